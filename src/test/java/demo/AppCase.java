/*
 * Base for the Robolectric tests. Before each test it starts the test back end, clears its
 * recorded events, clears the account singleton and fixes ANDROID_ID. launch builds the manifest's
 * launcher activity and waits for its first replies. waitFor polls in real time while idling the
 * main looper, which is needed because BgwlSdk requests run on real threads and post their replies
 * back to that looper. answered checks what the game was sent by matching ConchJNI log lines.
 */
package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.bg.AccountManager;
import com.bg.AppExt;
import com.rxxx.bg.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import backend.BackEnd;

/**
 * Launches the app as the system does, against the back-end stand-in on the port of its address setting.
 */
public abstract class AppCase {
    /**
     * Tests refer to these by index, e.g. granting 0, 3, 4 and 5 leaves 1 and 2 to be asked.
     */
    static final String[] PERMISSIONS = {"android.permission.INTERNET", "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE"};

    Application app;
    BackEnd backEnd;
    ActivityController<? extends MainActivity> controller;
    MainActivity activity;

    @Before
    public void startBackEnd() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The port comes from the same string resource that CConstant.initCfg reads, so the app's
        // requests reach this back end.
        backEnd = BackEnd.start(Uri.parse(app.getString(R.string.backend_address)).getPort());
        // Clearing ensures waitForEvent only sees reports made during this test.
        backEnd.events.clear();
        // AccountManager is process-wide, so an earlier sign-in would otherwise satisfy
        // launch(true) at once.
        AccountManager.instance().account = null;
        // A known ANDROID_ID, the id getIMEINumber falls back to without READ_PHONE_STATE.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
    }

    /** Starts the manifest's launcher; waits for its config and announcement, and, with every permission granted, its sign-in. */
    void launch(boolean granted) throws Exception {
        if (granted) {
            // Granted before creation, so the activity finds these permissions already held.
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starts the manifest's launcher class, which may be a subclass of MainActivity; setup
        // runs create, start and resume.
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class), intent).setup();
        activity = controller.get();
        // The shown announcement and a child in container 90 mean the announcement and config
        // replies have arrived. With granted false, Robolectric leaves the permission request
        // unanswered, so no sign-in is awaited.
        waitFor(() -> activity.mAnnounceDialog.isShowing() && container(R.id.express_container_90).getChildCount() > 0
                && (!granted || AccountManager.instance().account != null));
    }

    /** Launches with every permission granted and presses the splash's start button. */
    void startGame() throws Exception {
        launch(true);
        // Pressing start after sign-in enters the game.
        MainActivity.mSplashDialog.findViewById(R.id.btnStart).performClick();
    }

    FrameLayout container(int id) {
        return activity.findViewById(id);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
        // that replies posted from request threads run.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the back end to record the event. */
    void waitForEvent(String kind, int id, boolean flag) throws InterruptedException {
        // optInt and optBoolean give 0 and false for missing keys, so a body lacking id or flag
        // matches id 0 or flag false.
        waitFor(() -> backEnd.events.stream().map(AppCase::json).anyMatch(e ->
                kind.equals(e.optString("kind")) && e.optInt("id") == id && e.optBoolean("flag") == flag));
    }

    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            // Turns a malformed recorded body into a test failure that shows the text.
            throw new AssertionError(text, e);
        }
    }

    /** Whether the game got this answer through ConchJNI. */
    static boolean answered(int eventId, int cbId, boolean isSuccess) {
        // Rebuilds the exact line logged under ConchJNI; with ext "" only eventId, cbId and
        // isSuccess vary.
        String js = "javascript:nativeCallJS('" + AppExt.genJsonStr(eventId, cbId, isSuccess, "") + "')";
        return ShadowLog.getLogsForTag("ConchJNI").stream().anyMatch(l -> l.msg.equals(js));
    }
}
