/*
 * Covers the small utilities: LocalStorage after launch, TimeUtil's local-day comparison under a
 * pinned time zone, and ExitHelper's posting of an exit runnable, checked on the main queue
 * without running it.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.bg.util.LocalStorage;
import com.bg.util.TimeUtil;
import com.zenbevio.lt.ExitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.OffsetDateTime;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilTest extends AppCase {
    @Test
    public void localStorageKeepsItems() throws Exception {
        launch(false);
        LocalStorage.saveItem("level", "12");

        assertEquals("12", LocalStorage.getItem("level"));
        // A key never saved reads as "", not null.
        assertEquals("", LocalStorage.getItem("never saved"));
    }

    @Test
    public void sameDayIsTheLocalDay() {
        TimeZone saved = TimeZone.getDefault();
        // Pins the zone to GMT+8 so day boundaries are fixed; finally restores it for the other
        // tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            long evening = millis("2026-12-16T23:59:00+08:00");
            // 23:59 and 00:01 on the same date are 23 h 58 min apart but share a day; 00:01 the
            // next day is only 2 min later yet counts as another day.
            assertTrue(TimeUtil.isSameDayOfMillis(evening, millis("2026-12-16T00:01:00+08:00")));
            assertFalse(TimeUtil.isSameDayOfMillis(evening, millis("2026-12-17T00:01:00+08:00")));
            assertFalse(TimeUtil.isSameDayOfMillis(evening, millis("2026-12-17T23:59:00+08:00")));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void exitPostsExitRunnableOnTheMainLooper() {
        ExitHelper.exit(app);

        // Reads the head of the main queue by reflection, so the exit runnable is seen without
        // running it.
        Message head = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        assertEquals("com.zenbevio.lt.ExitRunnable", head.getCallback().getClass().getName());
        // Drops the queued exit so that later idling in this process never runs it.
        shadowOf(Looper.getMainLooper().getQueue()).reset();
    }

    private static long millis(String time) {
        return OffsetDateTime.parse(time).toInstant().toEpochMilli();
    }
}
