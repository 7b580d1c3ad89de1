/*
 * Supplies the device id used for sign-in. Without READ_PHONE_STATE, and also when the telephony
 * service gives nothing, it falls back to the secure setting.
 */
package com.soldetia.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class AndroidManifestUtil {
    /**
     * The IMEI where the system lets the app read it, else ANDROID_ID.
     */
    public static String getIMEINumber(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                // A null or empty IMEI, as on devices without telephony, falls through to
                // ANDROID_ID.
                if (!TextUtils.isEmpty(imei)) {
                    return imei;
                }
            } catch (SecurityException e) {
                // Android 10 and later keep the IMEI from ordinary apps
            }
        }
        // Settings.Secure.getString gives null when the setting is unset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
