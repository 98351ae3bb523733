/*
 * Checks that XWebGpuProcessCallback, reached through the IXWebGpuProcessCallback stub over
 * RemoteBinder, passes each extend-plugin event to one native entry with the same arguments in the
 * same order. Native calls are read back from GEN_JNI, keyed by their JNI names. The second test
 * shows that asInterface returns the object itself for a local binder and null for null.
 */
package com.tencent.xweb.content.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.tencent.xweb.content.common.IXWebGpuProcessCallback;
import com.tencent.xweb.process.RemoteBinder;
import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.base.natives.GEN_JNI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XWebGpuProcessCallbackTest {
    /**
     * This is the JNI name prefix of the class, with package and class joined by underscores; each
     * entry appends the native method name to it.
     */
    private static final String PREFIX = "com_tencent_xweb_content_browser_XWebGpuProcessCallback_";

    @Test
    public void pluginEventsCrossTheBinderToTheEngine() throws Exception {
        SdkStandIn.install();
        // GEN_JNI.CALLS is shared static state. Clearing it makes the index-0 lookups and the
        // final count of five refer only to this test's calls.
        GEN_JNI.CALLS.clear();
        XWebGpuProcessCallback browserSide = new XWebGpuProcessCallback();
        // RemoteBinder.of keeps asInterface from returning the local object, so the events below
        // go through the stub's proxy, as assertNotSame confirms.
        IXWebGpuProcessCallback child =
                IXWebGpuProcessCallback.Stub.asInterface(RemoteBinder.of(browserSide));
        assertNotSame(browserSide, child);

        child.forwardSurfaceForExtendPluginReady(1, "video", 2, null);
        child.forwardSurfaceForExtendPluginSizeChanged(1, "video", 2, 640, 480, null);
        // The screenshot is compared only by its 4x3 size, so the check holds whether or not the
        // engine receives the same Bitmap instance.
        child.forwardDataForExtendPluginScreenshot(
                1, "video", 2, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        // Unlike the other four events, which map forward* to complete*, the touch event keeps its
        // name forwardSendTouchEventForExtendPlugin on the native side.
        child.forwardSendTouchEventForExtendPlugin(1, "video", 2, 10, 11, 12, 13, 14);
        child.forwardSurfaceForExtendPluginDestroy(1, "video", 2);

        assertArrayEquals(new Object[] {1, "video", 2, null},
                GEN_JNI.callsOf(PREFIX + "completeExtendPluginReady").get(0));
        assertArrayEquals(new Object[] {1, "video", 2, 640, 480, null},
                GEN_JNI.callsOf(PREFIX + "completeExtendPluginSizeChanged").get(0));
        Object[] screenshot = GEN_JNI.callsOf(PREFIX + "completeExtendPluginScreenshot").get(0);
        assertEquals(4, ((Bitmap) screenshot[3]).getWidth());
        assertEquals(3, ((Bitmap) screenshot[3]).getHeight());
        assertArrayEquals(new Object[] {1, "video", 2, 10, 11, 12, 13, 14},
                GEN_JNI.callsOf(PREFIX + "forwardSendTouchEventForExtendPlugin").get(0));
        assertArrayEquals(new Object[] {1, "video", 2},
                GEN_JNI.callsOf(PREFIX + "completeExtendPluginDestroy").get(0));
        // Five events give exactly five native calls, with no extra entries.
        assertEquals(5, GEN_JNI.CALLS.size());
    }

    @Test
    public void asInterfaceKeepsLocalCallsLocal() {
        XWebGpuProcessCallback browserSide = new XWebGpuProcessCallback();
        // Passing the local object straight in returns the object itself, so same-process callers
        // use no proxy.
        assertSame(browserSide, IXWebGpuProcessCallback.Stub.asInterface(browserSide));
        assertNull(IXWebGpuProcessCallback.Stub.asInterface(null));
    }
}
