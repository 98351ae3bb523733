/*
 * Checks how XWebExtendPluginManager, attached to a WebContentsImpl's EventForwarder, hands
 * touches to an extend plugin. Each touch goes to the engine first and is held. An engine reply
 * with key -1 releases nothing to the SDK. A reply carrying the DOWN's key, taken from the fourth
 * argument of the engine's onTouchEvent call, sends the held events to the SDK's onPluginTouch in
 * plugin coordinates. Later events of that gesture then follow straight away.
 */
package com.tencent.xweb.modules.same_layer;

import static com.tencent.xweb.XWebContentsInputTest.callsNamed;
import static com.tencent.xweb.XWebContentsInputTest.engine;
import static com.tencent.xweb.XWebContentsInputTest.recorder;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.tencent.xweb.modules.same_layer.base.ExtendPluginCallback;

import org.chromium.base.ContextUtils;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.ui.base.EventForwarder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XWebExtendPluginManagerTest {
    @Test
    public void touchesWaitForTheEngineThenFollowTheirGestureToThePlugin() throws Exception {
        // Clearing GEN_JNI makes index 0 of the engine's touch calls the DOWN below.
        GEN_JNI.CALLS.clear();
        WebContentsImpl webContents = new WebContentsImpl(7, null);
        EventForwarder forwarder = webContents.getEventForwarder();
        XWebExtendPluginManager plugins = new XWebExtendPluginManager(webContents,
                ContextUtils.getApplicationContext(), forwarder, null);
        List<Object[]> sdk = new ArrayList<>();
        plugins.setExtendPluginCallback(recorder(ExtendPluginCallback.class, sdk));

        forwarder.onTouchEvent(MotionEvent.obtain(10, 10, MotionEvent.ACTION_DOWN, 150, 300, 0));
        forwarder.onTouchEvent(MotionEvent.obtain(10, 20, MotionEvent.ACTION_MOVE, 160, 310, 0));
        List<Object[]> sent = GEN_JNI.callsOf("org_chromium_ui_base_EventForwarder_onTouchEvent");
        // The reply's key is -1, which matches no held touch, so the SDK receives nothing.
        engine(plugins, "onSendTouchEvent", "map", 2, -1, 0, 0, 10, 10);
        assertEquals(0, sdk.size());

        // The DOWN's key places the gesture on the plugin: the cached events go in its coordinates.
        engine(plugins, "onSendTouchEvent", "map", 2, sent.get(0)[3], 100, 200, 50, 50);
        forwarder.onTouchEvent(MotionEvent.obtain(10, 30, MotionEvent.ACTION_UP, 170, 320, 0));
        // A fresh DOWN starts a gesture the engine has not placed, so it is held back and only
        // three touches arrive.
        forwarder.onTouchEvent(MotionEvent.obtain(40, 40, MotionEvent.ACTION_DOWN, 150, 300, 0));
        List<Object[]> touches = callsNamed(sdk, "onPluginTouch");
        assertEquals(3, touches.size());
        // These are the x,y pairs of DOWN, MOVE and UP, each minus (100, 200): (150, 300) gives
        // (50, 100), (160, 310) gives (60, 110), and (170, 320) gives (70, 120).
        float[] expected = {50, 100, 60, 110, 70, 120};
        for (int i = 0; i < 3; i++) {
            // The plugin id is the second argument of onPluginTouch, and the event is the fourth.
            MotionEvent event = (MotionEvent) touches.get(i)[3];
            assertEquals("map", touches.get(i)[1]);
            assertEquals(expected[2 * i], event.getX(), 0);
            assertEquals(expected[2 * i + 1], event.getY(), 0);
        }
    }
}
