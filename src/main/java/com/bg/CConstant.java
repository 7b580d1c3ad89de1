/*
 * Holds the ad SDK's id and key, and the back-end address that initCfg loads from resources.
 */
package com.bg;

import com.rxxx.bg.R;

import demo.MainActivity;

public class CConstant {
    // TopOn app id and key, read by AppAplication before any activity exists
    public static String ad_id = "a00000000000001";
    public static String ad_key = "k00000000000000000000000000000001";

    // the back end's address, ending in '/'
    public static String ADDRESS;

    public static void initCfg() {
        // Needs a live MainActivity, and must run before any BgwlSdk request, which prefixes every
        // path with ADDRESS.
        ADDRESS = MainActivity.getInstance().getString(R.string.backend_address);
    }
}
