// Stand-in for the device-id library's loader, which can't be had here: it does nothing.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
