// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had here: it lets the app's ad code run.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId + " " + appKey);
    }

    /**
     * Empty here, so the ad SDK's debug logging is never switched on, unlike the SDK's own method,
     * which turns it on for true.
     */
    public static void setNetworkLogDebug(boolean debug) {
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }
}
