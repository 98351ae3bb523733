/*
 * Connects the Natives interface to the generated static JNI bridge. Each method forwards its
 * arguments unchanged to a GEN_JNI static method whose name encodes the package, class and method.
 * get() chooses the implementation to return. That is an installed test instance when testing is
 * enabled, an exception when mocks are required but none is set, or otherwise a new bridge object
 * after the native library's loaded status has been checked.
 */
package com.tencent.xweb.content.browser;

import android.graphics.Bitmap;
import android.view.Surface;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class XWebGpuProcessCallbackJni implements XWebGpuProcessCallback.Natives {
    /**
     * Lets tests install a fake Natives; installing one throws a RuntimeException unless
     * GEN_JNI.TESTING_ENABLED is true.
     */
    public static final JniStaticTestMocker<XWebGpuProcessCallback.Natives>TEST_HOOKS =
            new JniStaticTestMocker<XWebGpuProcessCallback.Natives>() {
                @Override
                public void setInstanceForTesting(XWebGpuProcessCallback.Natives instance) {
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    XWebGpuProcessCallbackJni.testInstance = instance;
                }
            };
    /**
     * Written only through TEST_HOOKS and read only by get(). While it is null, get() falls
     * through to the mock-required check or to the real bridge.
     */
    private static XWebGpuProcessCallback.Natives testInstance;

    @Override
    public void mock() {
        GEN_JNI.com_tencent_xweb_content_browser_XWebGpuProcessCallback_mock();
    }

    @Override
    public void completeExtendPluginReady(
            int pluginId, String extendKey, int sessionId, Surface surface) {
        GEN_JNI.com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginReady(
                pluginId, extendKey, sessionId, surface);
    }

    @Override
    public void completeExtendPluginDestroy(
            int pluginId, String extendKey, int sessionId) {
        GEN_JNI.com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginDestroy(
                pluginId, extendKey, sessionId);
    }

    @Override
    public void completeExtendPluginSizeChanged(
            int pluginId, String extendKey, int sessionId,
            int width, int height, Surface surface) {
        GEN_JNI.com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginSizeChanged(
                pluginId, extendKey, sessionId, width, height, surface);
    }

    @Override
    public void completeExtendPluginScreenshot(
            int pluginId, String extendKey, int sessionId,
            Bitmap bitmap) {
        GEN_JNI.com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginScreenshot(
                pluginId, extendKey, sessionId, bitmap);
    }

    @Override
    public void forwardSendTouchEventForExtendPlugin(
            int pluginId, String extendKey, int sessionId,
            int eventType, int pointerId, int x, int y, int time) {
        GEN_JNI.com_tencent_xweb_content_browser_XWebGpuProcessCallback_forwardSendTouchEventForExtendPlugin(
                pluginId, extendKey, sessionId,
                eventType, pointerId, x, y, time);
    }

    /**
     * Worked cases: if TESTING_ENABLED is true, no mock is set and REQUIRE_MOCK is true, the call
     * throws UnsupportedOperationException. If REQUIRE_MOCK is false, it goes on to the loaded
     * check and returns a real bridge. If TESTING_ENABLED is false, the mock is never consulted.
     */
    public static XWebGpuProcessCallback.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) return testInstance;
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation of "
                                + "XWebGpuProcessCallback.Natives. The current configuration requires"
                                + " implementations be mocked.");
            }
        }
        // Checks the native library's loaded status before a real bridge is handed out, so native
        // calls are not set up against an unloaded library.
        NativeLibraryLoadedStatus.checkLoaded();
        return new XWebGpuProcessCallbackJni();
    }
}
