/*
 * Application startup. It initialises the JLibrary entry, where errors are only printed, and on
 * Android 9 and later gives each non-main process its own WebView data directory. It then
 * initialises ATSDK with the configured id and key, turns on its network debug logging and logs
 * its version. Finally it asks AdHelper to set up ads.
 */
package demo;

import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.bg.CConstant;
import com.bg.ad.AdHelper;
import com.bun.miitmdid.core.JLibrary;

public class AppAplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                // WebView refuses to share one data directory across processes from Android 9, so
                // the process name is used as the suffix.
                WebView.setDataDirectorySuffix(processName);
            }
        }

        ATSDK.init(getApplicationContext(), CConstant.ad_id, CConstant.ad_key);
        ATSDK.setNetworkLogDebug(true);
        String version = ATSDK.getSDKVersionName();
        Log.e("ATSDK.getSDKVersionName", version);

        AdHelper.getInstance().initAd();
    }
}
