/*
 * Implements XWebExtendPluginManager.Natives by passing each call and its arguments unchanged to
 * the matching GEN_JNI static method. get() decides which implementation serves a call. With
 * testing enabled it returns a registered mock, or throws when a mock is required but none is set.
 * Otherwise it checks that the native library is loaded and returns a new instance.
 */
package com.tencent.xweb.modules.same_layer;

import com.tencent.xweb.modules.same_layer.base.ExtendPluginManagerInterface;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.content.browser.webcontents.WebContentsImpl;

class XWebExtendPluginManagerJni implements XWebExtendPluginManager.Natives {

    @Override
    public void setPluginTextureScale(
            long nativeExtendPluginManager, ExtendPluginManagerInterface caller,
            String embed_type, int embed_id,
            float xScale, float yScale) {
        // The argument order must match the GEN_JNI signature exactly, because values are passed
        // through positionally.
        GEN_JNI.com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_setPluginTextureScale(
                nativeExtendPluginManager, caller, embed_type, embed_id,
                xScale, yScale);
    }

    @Override
    public void takePluginScreenshot(
            long nativeExtendPluginManager, ExtendPluginManagerInterface caller,
            String embed_type, int embed_id) {
        GEN_JNI.com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_takePluginScreenshot(
                nativeExtendPluginManager, caller, embed_type, embed_id);
    }

    @Override
    public void onRenderFrameCreated(long nativeExtendPluginManager, ExtendPluginManagerInterface caller, int routing_id) {
        GEN_JNI.com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_onRenderFrameCreated(
                nativeExtendPluginManager, caller, routing_id);
    }

    @Override
    public void onRenderFrameDeleted(long nativeExtendPluginManager, ExtendPluginManagerInterface caller, int routing_id) {
        GEN_JNI.com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_onRenderFrameDeleted(
                nativeExtendPluginManager, caller, routing_id);
    }

    @Override
    public long init(ExtendPluginManagerInterface caller, WebContentsImpl webContentsImpl) {
        // Returns the native handle that XWebExtendPluginManager stores and passes back on later
        // calls.
        return GEN_JNI.com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_init(caller, webContentsImpl);
    }

    /**
     * Registering a mock throws unless GEN_JNI testing is enabled, so production builds always use
     * the real bridge.
     */
    public static final JniStaticTestMocker<XWebExtendPluginManager.Natives> TEST_HOOKS =
            new JniStaticTestMocker<XWebExtendPluginManager.Natives>() {
                @Override
                public void setInstanceForTesting(XWebExtendPluginManager.Natives instance) {
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    /**
     * Single static mock shared by every caller of get().
     */
    private static XWebExtendPluginManager.Natives testInstance;

    /**
     * Checks run in order: a registered mock wins in test mode, a missing required mock throws,
     * and only then is the library load checked and a fresh uncached instance returned.
     */
    public static XWebExtendPluginManager.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for com.tencent.xweb.modules.same_layer.XWebExtendPluginManager.Natives. "
                                + "The current configuration requires all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded();
        return new XWebExtendPluginManagerJni();
    }
}
