/*
 * Singleton that, after init stores the activity, reports an ad_complete event with id 0 and flag
 * true through that activity's handler.
 */
package com.bg;

import com.bg.sdk.BgwlSdk;
import com.soldetia.sdk.BingoAppCompatActivity;

public class KSApiMsg {
    private static KSApiMsg s_instance = new KSApiMsg();

    public static KSApiMsg Instance() {
        return s_instance;
    }

    private BingoAppCompatActivity mActivity;

    public void init(BingoAppCompatActivity activity) {
        mActivity = activity;
    }

    public void sendKsApiAdComplete() {
        // init must have run first, or mActivity is null here.
        BgwlSdk.upReportEvent(mActivity.getHandler(), "ad_complete", 0, true);
    }
}
