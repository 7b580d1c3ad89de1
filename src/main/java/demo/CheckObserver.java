package demo;

import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

/**
 * Lifecycle observer whose two methods each log a background or foreground debug line.
 */
class CheckObserver implements LifecycleObserver {

    public void onAppBackgrounded() {
        Log.d("cxg", "后台 $time");
    }

    public void onAppForegrounded() {
        Log.d("cxg", "前台 $time");
    }

}
