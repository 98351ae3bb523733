/*
 * Checks how XWebActivityWindowAndroid ties the engine window to an Activity in three cases: a
 * window made on a live Activity, a window made on the Application that waits until an Activity
 * event lets it find one, and a window whose MutableContextWrapper is pointed at a new Activity.
 * Each test builds a FullscreenTestHost over SdkStandIn, reads the window through windowOf, and
 * counts the native calls recorded in GEN_JNI.CALLS to see which lifecycle changes reach the
 * engine. tearDown resets the host's shared state after every test so that state does not carry
 * over into the next one.
 */
package com.tencent.xweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;

import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.base.ActivityState;
import org.chromium.base.natives.GEN_JNI;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The engine window bound to its Activity, found late, or changed with the context. */
@RunWith(RobolectricTestRunner.class)
public class XWebActivityWindowAndroidTest {
    /**
     * Keys of the recorded native calls for Activity start and stop; callsOf filters GEN_JNI.CALLS
     * by these names.
     */
    private static final String STARTED = "org_chromium_ui_base_WindowAndroid_onActivityStarted";
    private static final String STOPPED = "org_chromium_ui_base_WindowAndroid_onActivityStopped";

    /**
     * The cast is needed because getWindowAndroid returns the base window type; it throws if the
     * contents were given another window class.
     */
    private static XWebActivityWindowAndroid windowOf(FullscreenTestHost host, Context context) {
        return (XWebActivityWindowAndroid) host.contents.getWindowAndroid(context).getWindowAndroid();
    }

    @After
    public void tearDown() {
        FullscreenTestHost.tearDown();
    }

    @Test
    public void windowIsBoundToItsActivityAndForwardsItsStates() {
        SdkStandIn.install();
        FullscreenTestHost host = new FullscreenTestHost();
        XWebActivityWindowAndroid window = windowOf(host, host.activity);
        assertTrue(window.hasActivity());
        assertSame(host.activity, window.getActivity().get());

        // Cleared so the counts below include only the calls made by the stop and start, not those
        // made during construction.
        GEN_JNI.CALLS.clear();
        host.controller.pause().stop();
        // Pausing and then stopping gives exactly one stop call, and the window's own state
        // follows to STOPPED.
        assertEquals(1, GEN_JNI.callsOf(STOPPED).size());
        assertEquals(ActivityState.STOPPED, window.getActivityState());
        host.controller.start();
        assertEquals(1, GEN_JNI.callsOf(STARTED).size());
    }

    @Test
    public void windowMadeBeforeItsActivityIsBoundOnceOneAppears() {
        SdkStandIn sdk = SdkStandIn.install();
        // The static flag survives earlier tests in the same JVM, so it is reset before the host
        // is built with force_activity_check_on_acevent on.
        XWebActivityWindowAndroid.sActivityStatusChangeInitialized = false;
        sdk.pluginCommands.put("force_activity_check_on_acevent", "true");
        // The contents are built on the Application; the container, not yet shown, on an Activity.
        MutableContextWrapper context = new MutableContextWrapper(
                Robolectric.buildActivity(Activity.class).get().getApplication());
        FullscreenTestHost host = new FullscreenTestHost(context);
        XWebActivityWindowAndroid window = windowOf(host, context);
        // A window with no Activity behind its context is queued in the static wait list.
        assertTrue(XWebActivityWindowAndroid.sListWindowWaitforActivity.size() > 0);
        assertFalse(window.hasActivity());
        // Without an Activity the window reports DESTROYED rather than a started or stopped state.
        assertEquals(ActivityState.DESTROYED, window.getActivityState());

        // Any Activity event rescans the waiting windows.
        Robolectric.buildActivity(Activity.class).create();
        // The window binds to host.activity, reached through the container, not to the Activity
        // whose create triggered the rescan; once bound it leaves the wait list.
        assertSame(host.activity, window.getActivity().get());
        assertTrue(XWebActivityWindowAndroid.sListWindowWaitforActivity.isEmpty());
    }

    @Test
    public void baseContextChangeRebindsTheWindow() {
        SdkStandIn.install();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        MutableContextWrapper context = new MutableContextWrapper(first.get());
        FullscreenTestHost host = new FullscreenTestHost(context);
        XWebActivityWindowAndroid window = windowOf(host, context);
        assertSame(first.get(), window.getActivity().get());

        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        context.setBaseContext(second.get());
        // Cleared after the switch so that only the replayed start is counted.
        GEN_JNI.CALLS.clear();
        host.contents.onBaseContextChanged();
        assertSame(second.get(), window.getActivity().get());
        // The new Activity is already started: that is replayed; the old one is no longer heard.
        assertEquals(1, GEN_JNI.callsOf(STARTED).size());
        first.pause().stop();
        second.pause().stop();
        // Both Activities stop, yet only one stop call is recorded, so only the second Activity's
        // stop is forwarded.
        assertEquals(1, GEN_JNI.callsOf(STOPPED).size());
    }
}
