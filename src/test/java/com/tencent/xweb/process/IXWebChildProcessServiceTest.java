/*
 * Sends calls through IXWebChildProcessService as a caller in another process would. A
 * ChildService stub is wrapped by RemoteBinder so that asInterface finds no local object and must
 * return a proxy that sends each call by transact. The two plugin calls pass through the
 * child-process delegate to GEN_JNI, which records them, and the memory value comes back as the
 * reply. SdkStandIn.install and clearing GEN_JNI.CALLS come first so only this test's native calls
 * are counted.
 */
package com.tencent.xweb.process;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.tencent.xweb.modules.multi_process.content.XWebContentChildProcessServiceNativeDelegate;
import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.base.natives.GEN_JNI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IXWebChildProcessServiceTest {
    /**
     * In this JNI-mangled prefix, "_1" encodes the underscore in multi_process, as JNI name
     * mangling requires.
     */
    private static final String PREFIX = "com_tencent_xweb_modules_multi_1process_content_"
            + "XWebContentChildProcessServiceNativeDelegate_";

    /** The child's service, as the child-process delegate makes it. */
    private static class ChildService extends IXWebChildProcessService.Stub {
        @Override
        public void setPluginTextureScale(
                int instance, String pkg, int pluginId, float scaleX, float scaleY) {
            XWebContentChildProcessServiceNativeDelegate.setPluginTextureScale(
                    instance, pkg, pluginId, scaleX, scaleY);
        }

        @Override
        public void takePluginScreenshot(int instance, String pkg, int pluginId) {
            XWebContentChildProcessServiceNativeDelegate.takePluginScreenshot(
                    instance, pkg, pluginId);
        }

        @Override
        public int getRenderSandboxProcessMemory() {
            // A fixed value, so the test can check that the reply reaches the browser side
            // unchanged.
            return 123456;
        }
    }

    @Test
    public void callsCrossTheBinderAndTheMemoryComesBack() throws Exception {
        SdkStandIn.install();
        GEN_JNI.CALLS.clear();
        ChildService child = new ChildService();
        IXWebChildProcessService browserSide =
                IXWebChildProcessService.Stub.asInterface(RemoteBinder.of(child));
        // A different object shows that asInterface returned a proxy rather than the stub itself,
        // which happens because RemoteBinder answers queryLocalInterface with null.
        assertNotSame(child, browserSide);

        browserSide.setPluginTextureScale(3, "map", 9, 1.5f, 0.5f);
        browserSide.takePluginScreenshot(3, "map", 9);
        assertEquals(123456, browserSide.getRenderSandboxProcessMemory());

        assertArrayEquals(new Object[] {3, "map", 9, 1.5f, 0.5f},
                GEN_JNI.callsOf(PREFIX + "setPluginTextureScale").get(0));
        assertArrayEquals(new Object[] {3, "map", 9},
                GEN_JNI.callsOf(PREFIX + "takePluginScreenshot").get(0));
        // Exactly two recorded calls: getRenderSandboxProcessMemory answers in Java and reaches no
        // native method.
        assertEquals(2, GEN_JNI.CALLS.size());
    }
}
