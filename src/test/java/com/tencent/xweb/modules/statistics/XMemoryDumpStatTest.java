/*
 * Checks that touch-ups on the XWebContents view schedule a native StartMemoryDump after
 * XMemoryDumpStat.MEMORY_DUMP_DELAY_MS. A touch-up before the timer fires restarts the delay
 * instead of adding a dump, and no further dump follows once the single one has run.
 */
package com.tencent.xweb.modules.statistics;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.xweb.XWebContentsInputTest;

import org.chromium.base.natives.GEN_JNI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XMemoryDumpStatTest {
    private static final String START_MEMORY_DUMP =
            "com_tencent_xweb_modules_statistics_MemoryDumperAndroid_StartMemoryDump";

    @Test
    public void touchUpsLeadToOneDumpOnceTheTimerFires() {
        View contentView = new XWebContentsInputTest.Host().contents.getXWebContentView();
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // Runs whatever is already queued, so that only the touch-ups below set the timer.
        looper.idle();
        long delay = XMemoryDumpStat.MEMORY_DUMP_DELAY_MS;
        long now = SystemClock.uptimeMillis();

        contentView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        looper.idleFor(Duration.ofMillis(delay / 2));
        // A second touch-up re-arms the timer instead of adding a dump.
        contentView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The first up is at 0 and the second at delay/2, so the dump is due at delay/2 + delay;
        // after delay/2 + delay - 1 nothing has fired.
        looper.idleFor(Duration.ofMillis(delay - 1));
        assertEquals(0, GEN_JNI.callsOf(START_MEMORY_DUMP).size());

        // One more millisecond reaches the re-armed deadline.
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(1, GEN_JNI.callsOf(START_MEMORY_DUMP).size());
        // The first touch-up's deadline has long passed, and it adds no second dump.
        looper.idleFor(Duration.ofMillis(delay * 2));
        assertEquals(1, GEN_JNI.callsOf(START_MEMORY_DUMP).size());
    }
}
