// Stand-in for androidx.core, which the registries here don't serve: the platform's permission request.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Calls Activity.requestPermissions, which exists only from API 23; androidx also answers
        // on older devices.
        activity.requestPermissions(permissions, requestCode);
    }
}
