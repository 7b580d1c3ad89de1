/*
 * Drives each ad kind through AdHelper on a launched activity, where the stub banner view stands
 * for real ads. The tests check visibility and containers directly. They check back-end reports
 * through waitForEvent, and answers to the game through the ConchJNI log. Robolectric's main
 * looper advances only when a test idles it, so delayed steps are checked with explicit idleFor
 * calls.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bg.KSApiMsg;
import com.bg.ad.AdHelper;
import com.bg.sdk.BgwlSdk;
import com.rxxx.bg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdTest extends AppCase {
    @Test
    public void splashAdShowsThenGoesOnClickOrWhenThereIsNone() throws Exception {
        launch(false);
        AdHelper.getInstance().showSplashAd("open_screen_1");
        FrameLayout splash = activity.mOpenView.m_expressLayoutSplashAd;
        assertTrue(activity.mOpenView.isShowing());
        // The splash container must be stretched to the full screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, splash.getLayoutParams().width);

        // Showing reports id 0 with flag false; the click reports id 1 with flag true and removes
        // the ad view.
        waitForEvent("open_screen", 0, false);
        splash.getChildAt(0).performClick();
        waitForEvent("open_screen", 1, true);
        assertEquals(0, splash.getChildCount());
        // After the click the open view stays up until two seconds of main-looper time have
        // passed.
        assertTrue(activity.mOpenView.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.mOpenView.isShowing());

        AdHelper.getInstance().showSplashAd("");
        // idle runs the posted load first; with an empty placement nothing is added, and the view
        // is still closed after two seconds.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, splash.getChildCount());
        assertFalse(activity.mOpenView.isShowing());
    }

    @Test
    public void bannerShowsAndHidesOnClick() throws Exception {
        launch(false);
        AdHelper.getInstance().showBanner(0, 0, "", 0, 0, 0);
        View banner = container(R.id.express_container_90).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The report travels through a background request, so waitForEvent polls in real time
        // rather than asserting at once.
        waitForEvent("banner", 0, false);

        banner.performClick();
        // A click hides the banner rather than removing it, and is then reported with id 1 and
        // flag true.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        waitForEvent("banner", 1, true);
    }

    @Test
    public void streamShowsInItsOwnContainer() throws Exception {
        launch(false);
        AdHelper.getInstance().showStream(0, 0, "", 0, 0, 0);
        View stream = container(R.id.express_container_400).getChildAt(0);
        assertEquals(View.VISIBLE, stream.getVisibility());
        // Showing the stream hides the preloaded banner in container 90.
        assertEquals(View.INVISIBLE, container(R.id.express_container_90).getChildAt(0).getVisibility());

        AdHelper.getInstance().closeBannerAd();
        // AdStream extends AdBanner, so closeBannerAd hides the stream too.
        assertEquals(View.INVISIBLE, stream.getVisibility());

        activity.addExpressView(stream, 150);
        // addExpressView moves the view into the container for the given size, here 150.
        assertSame(container(R.id.express_container_150), stream.getParent());
    }

    @Test
    public void fullScreenVideoAnswersOnCloseOrFalseWhenNotReady() throws Exception {
        startGame();
        AdHelper.getInstance().showFullAd(1, 2, "", 5);
        waitFor(() -> answered(1, 2, true));
        // The test expects id 105 on close for the 5 passed, then an ad_complete report.
        waitForEvent("full_screen_video", 105, true);
        waitForEvent("ad_complete", 0, true);

        AdHelper.getInstance().showFullAd(3, 4, "", 5);
        AdHelper.getInstance().showFullAd(7, 8, "", 5);
        shadowOf(Looper.getMainLooper()).idle();
        // Two shows issued before the main looper runs: only the second is checked, and it must
        // answer false at once.
        assertTrue(answered(7, 8, false));
    }

    @Test
    public void rewardVideoAnswersOnCloseOrFalseWhenNotReady() throws Exception {
        startGame();
        AdHelper.getInstance().showRewardAd(1, 2, "", 7);
        waitFor(() -> answered(1, 2, true));
        // The reward ad reports its show with the passed 7 and flag false, then its close with 107
        // and flag true.
        waitForEvent("video", 7, false);
        waitForEvent("video", 107, true);

        AdHelper.getInstance().showRewardAd(3, 4, "", 7);
        AdHelper.getInstance().showRewardAd(5, 6, "", 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answered(5, 6, false));
    }

    @Test
    public void eventsReachTheBackEnd() throws Exception {
        launch(false);
        BgwlSdk.upReportBannerEvent(11, true);
        BgwlSdk.upReportFullScreenVideoEvent(12, false);
        BgwlSdk.upReportVideoEvent(13, true);
        BgwlSdk.upReportFullOpenEvent(14, false);
        KSApiMsg.Instance().sendKsApiAdComplete();

        // Each report is its own background request, so arrival order is not fixed and each one is
        // awaited separately.
        waitForEvent("banner", 11, true);
        waitForEvent("full_screen_video", 12, false);
        waitForEvent("video", 13, true);
        waitForEvent("open_screen", 14, false);
        waitForEvent("ad_complete", 0, true);
    }

    @Test
    public void destroyHidesAndRemovesBannerAndStream() throws Exception {
        launch(false);
        AdHelper.getInstance().showBanner(0, 0, "", 0, 0, 0);
        AdHelper.getInstance().showStream(0, 0, "", 0, 0, 0);
        View banner = container(R.id.express_container_90).getChildAt(0);

        AdHelper.getInstance().destroy();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // destroy must empty both containers, not merely hide their views.
        assertEquals(0, container(R.id.express_container_90).getChildCount());
        assertEquals(0, container(R.id.express_container_400).getChildCount());
    }
}
