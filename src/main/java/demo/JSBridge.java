/*
 * Hides MainActivity's splash on the UI thread; mMainActivity must be set before hideSplash runs.
 */
package demo;

public class JSBridge {
    public static MainActivity mMainActivity;

    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                MainActivity.mSplashDialog.hideSplash();
            }
        });
    }
}
