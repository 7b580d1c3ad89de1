// Stand-in for the LayaAir engine's APK updater: there is never an update, so it answers 1.
package layaair.autoupdateversion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(1));
    }
}
