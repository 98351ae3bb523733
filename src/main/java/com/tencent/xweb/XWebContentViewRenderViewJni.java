/*
 * Forwards each Natives call to its generated GEN_JNI static entry point, passing the handle and
 * arguments unchanged. get() picks the implementation on each call: a registered mock when testing
 * is enabled, an exception when a mock is required but none is set, otherwise a new instance once
 * the native library is confirmed loaded.
 */
package com.tencent.xweb;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.ui.base.WindowAndroid;

public class XWebContentViewRenderViewJni implements XWebContentViewRenderView.Natives {
    private static XWebContentViewRenderView.Natives testInstance;

    /**
     * Stores the mock statically for every later get() call, and refuses unless testing is
     * enabled.
     */
    public static final JniStaticTestMocker<XWebContentViewRenderView.Natives> TEST_HOOKS =
            new JniStaticTestMocker<XWebContentViewRenderView.Natives>() {
                @Override
                public void setInstanceForTesting(XWebContentViewRenderView.Natives instance) {
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    @Override
    public long init(XWebContentViewRenderView obj, WindowAndroid rootWindow) {
        return GEN_JNI.com_tencent_xweb_XWebContentViewRenderView_init(obj, rootWindow);
    }

    @Override
    public void setBackgroundColor(long nativeContentViewRenderViewV, XWebContentViewRenderView obj, int color) {
        GEN_JNI.com_tencent_xweb_XWebContentViewRenderView_setBackgroundColor(nativeContentViewRenderViewV, obj, color);
    }

    @Override
    public void setSwapCompletionCallbackEnabled(long nativeContentViewRenderViewV, XWebContentViewRenderView obj, boolean enabled) {
        GEN_JNI.com_tencent_xweb_XWebContentViewRenderView_setSwapCompletionCallbackEnabled(nativeContentViewRenderViewV, obj, enabled);
    }

    @Override
    public void setNeedsRedraw(long nativeContentViewRenderViewV, XWebContentViewRenderView obj) {
        GEN_JNI.com_tencent_xweb_XWebContentViewRenderView_setNeedsRedraw(nativeContentViewRenderViewV, obj);
    }

    @Override
    public void looperPollAll(long nativeContentViewRenderViewV, XWebContentViewRenderView obj, int timeoutMs) {
        GEN_JNI.com_tencent_xweb_XWebContentViewRenderView_looperPollAll(nativeContentViewRenderViewV, obj, timeoutMs);
    }

    /**
     * A fresh forwarding instance is returned per call; the loaded check runs first, before any
     * native call is made.
     */
    public static XWebContentViewRenderView.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.tencent.xweb.XWebContentViewRenderView.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded();
        return new XWebContentViewRenderViewJni();
    }
}
