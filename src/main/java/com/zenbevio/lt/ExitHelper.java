package com.zenbevio.lt;

import android.content.Context;

public class ExitHelper {
    public static void exit(Context context) {
    }
}
