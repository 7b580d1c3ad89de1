/*
 * Checks the app-level flows against the test back end. These are launch and window setup, sign-in
 * by permission answer or QQ result, config and announcement handling, game entry once start is
 * pressed and sign-in is done, engine lifecycle, game answers, permission requests, the update
 * check and the device id.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bg.AccountManager;
import com.bg.CConstant;
import com.bg.ad.AdCodes;
import com.rxxx.bg.R;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends AppCase {
    /** The README's start command: the app starts, shows its splash, gets config and announcement, and signs in. */
    @Test
    public void launch() throws Exception {
        launch(true);

        // The ad SDK's init must be the first ATSDK log line, and it must carry CConstant's id and
        // key.
        assertTrue(ShadowLog.getLogsForTag("ATSDK").get(0).msg.equals("init " + CConstant.ad_id + " " + CConstant.ad_key));
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        for (int id : new int[]{R.id.game_container, R.id.express_container_150, R.id.express_container_500}) {
            assertNotNull(container(id));
        }
        // Shows that initCfg ran during launch.
        assertEquals(app.getString(R.string.backend_address), CConstant.ADDRESS);
        assertNotNull(AccountManager.instance().account);
    }

    @Test
    public void permissionAnswerSignsInWithTheDevice() throws Exception {
        launch(false);
        assertNull(AccountManager.instance().account);

        // Even a denied answer signs in, using the device id; the game still does not enter,
        // because start was not pressed.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> AccountManager.instance().account != null);
        assertEquals(0, container(R.id.game_container).getChildCount());
    }

    @Test
    public void configPreloadsTheAds() throws Exception {
        launch(false);

        assertEquals("video_1", AdCodes.getInstance().getCode(AdCodes.TYPE_VIDEO));
        // An unknown ad type gives null, not an exception.
        assertNull(AdCodes.getInstance().getCode(99));
        assertEquals(1, container(R.id.express_container_90).getChildCount());
        // Config preloads exactly one banner and one stream into their containers.
        assertEquals(1, container(R.id.express_container_400).getChildCount());
    }

    @Test
    public void announcementShowsAndCloses() throws Exception {
        launch(false);
        AnnounceDialog dialog = activity.mAnnounceDialog;

        assertTrue(((TextView) dialog.findViewById(R.id.txtContent)).getText().toString().contains("Welcome!"));
        // Back is consumed while the dialog stays open; only the close button dismisses it.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gameEntersOnceStartedAndSignedIn() throws Exception {
        launch(false);
        MainActivity.mSplashDialog.findViewById(R.id.btnStart).performClick();
        // Pressing start before sign-in enters nothing yet.
        assertEquals(0, container(R.id.game_container).getChildCount());

        // The grant leads to sign-in, and sign-in after start enters the game.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> container(R.id.game_container).getChildCount() == 1);
        // Exactly one engine init, carrying the game URL and a RuntimeProxy.
        assertEquals(1, ShadowLog.getLogsForTag("GameEngine").stream()
                .filter(l -> l.msg.contains("gameUrl=https://game-server.example/native/index.js") && l.msg.contains("RuntimeProxy")).count());

        controller.pause().resume().destroy();
        // Lifecycle calls must reach the engine in order, after its init.
        assertEquals(Arrays.asList("init", "pause", "resume", "destroy"), ShadowLog.getLogsForTag("GameEngine").stream()
                .map(l -> l.msg.split(" ")[0]).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void gameReadyHidesTheSplash() throws Exception {
        launch(false);
        activity.onGameReady();
        // The splash is not hidden at once, but within 500 ms of main-looper time.
        assertTrue(MainActivity.mSplashDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void callJsFuncAnswersTheStartedGameOnly() throws Exception {
        launch(true);
        activity.callJsFunc(1, 2, true, "");
        shadowOf(Looper.getMainLooper()).idle();
        // Signed in but not started: callJsFunc sends nothing to the game.
        assertTrue(ShadowLog.getLogsForTag("ConchJNI").isEmpty());

        MainActivity.mSplashDialog.findViewById(R.id.btnStart).performClick();
        activity.callJsFunc(3, 4, false, "it's \\o/");
        shadowOf(Looper.getMainLooper()).idle();
        // The ext it's \o/ becomes it's \\o\/ in JSON, since org.json escapes backslash and slash.
        // Then each backslash is doubled, and only after that ' becomes \', so the text fits the
        // single-quoted call.
        assertEquals("javascript:nativeCallJS('{\"eventId\":3,\"cbId\":4,\"isSuccess\":false,\"ext\":\"it\\'s \\\\\\\\o\\\\/\"}')",
                ShadowLog.getLogsForTag("ConchJNI").get(0).msg);
    }

    @Test
    public void qqResultSignsInWithTheOpenid() throws Exception {
        launch(false);

        // A QQ login result carrying an openid must lead to sign-in through the back end.
        activity.onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra(Tencent.KEY_RESPONSE, "{\"openid\":\"qq-1\"}"));
        waitFor(() -> AccountManager.instance().account != null);
    }

    @Test
    public void onlyMissingPermissionsAreAsked() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS[0], PERMISSIONS[3], PERMISSIONS[4], PERMISSIONS[5]);
        launch(false);

        // Only the permissions not yet granted, indices 1 and 2, may be requested.
        assertEquals(Arrays.asList(PERMISSIONS[1], PERMISSIONS[2]),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // isGrantExternalRW follows WRITE_EXTERNAL_STORAGE, index 2 alone.
        assertFalse(MainActivity.isGrantExternalRW(activity));
        shadowOf(app).grantPermissions(PERMISSIONS[2]);
        assertTrue(MainActivity.isGrantExternalRW(activity));
    }

    @Test
    public void updateCheckStartsTheEngineOrAsksForNetwork() throws Exception {
        launch(false);
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, Activity.RESULT_OK, null);
        // With a network, the update check result starts the engine view.
        assertEquals(1, container(R.id.game_container).getChildCount());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, Activity.RESULT_OK, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Without a network, an alert appears and no second engine view is added.
        assertEquals(1, container(R.id.game_container).getChildCount());
    }

    @Test
    public void deviceIdIsTheImeiWhereAllowed() throws Exception {
        launch(false);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-1");
        // The IMEI is ignored until READ_PHONE_STATE is granted.
        assertEquals("android-id-1", activity.getIMEINumber());

        shadowOf(app).grantPermissions(PERMISSIONS[4]);
        assertEquals("imei-1", activity.getIMEINumber());
    }
}
