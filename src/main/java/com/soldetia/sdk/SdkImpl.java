/*
 * Eager singleton owning the single BgwlSdk instance, whose callbacks and handleMessage are
 * non-static.
 */
package com.soldetia.sdk;

import com.bg.sdk.BgwlSdk;

public class SdkImpl {
    private static SdkImpl s_instance = new SdkImpl();

    public static SdkImpl getInstance() {
        return s_instance;
    }

    private BgwlSdk mSdk = new BgwlSdk();

    public BgwlSdk getSdk() {
        return mSdk;
    }
}
