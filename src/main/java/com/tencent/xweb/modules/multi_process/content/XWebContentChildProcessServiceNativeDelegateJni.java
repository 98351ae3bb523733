/*
 * Connects the Natives interface to the generated GEN_JNI static methods, and provides a test hook
 * that can install a mock in their place.
 */
package com.tencent.xweb.modules.multi_process.content;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class XWebContentChildProcessServiceNativeDelegateJni implements XWebContentChildProcessServiceNativeDelegate.Natives {
    /**
     * Installing a mock only works when GEN_JNI.TESTING_ENABLED is set; otherwise this throws
     * instead of replacing the native bridge.
     */
    public static final JniStaticTestMocker<XWebContentChildProcessServiceNativeDelegate.Natives> TEST_HOOKS = new JniStaticTestMocker<XWebContentChildProcessServiceNativeDelegate.Natives>() {
        @Override
        public void setInstanceForTesting(XWebContentChildProcessServiceNativeDelegate.Natives instance) {
            if (!GEN_JNI.TESTING_ENABLED) {
                throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
            }
            testInstance = instance;
        }
    };

    /**
     * Static, so one installed mock serves every get() call until it is replaced; it is only
     * consulted when testing is enabled.
     */
    private static XWebContentChildProcessServiceNativeDelegate.Natives testInstance;

    @Override
    public void mock() {
        GEN_JNI.com_tencent_xweb_modules_multi_1process_content_XWebContentChildProcessServiceNativeDelegate_mock();
    }

    @Override
    public void setPluginTextureScale(int instance, String pkg, int id, float scaleX, float scaleY) {
        GEN_JNI.com_tencent_xweb_modules_multi_1process_content_XWebContentChildProcessServiceNativeDelegate_setPluginTextureScale(
                instance, pkg, id, scaleX, scaleY);
    }

    @Override
    public void takePluginScreenshot(int instance, String pkg, int id) {
        GEN_JNI.com_tencent_xweb_modules_multi_1process_content_XWebContentChildProcessServiceNativeDelegate_takePluginScreenshot(
                instance, pkg, id);
    }

    /**
     * Resolution order: when testing is enabled, an installed mock wins, and if there is no mock
     * while REQUIRE_MOCK is set, the call throws. In every other case it calls
     * NativeLibraryLoadedStatus.checkLoaded and returns a new bridge instance, which has no fields
     * of its own.
     */
    public static XWebContentChildProcessServiceNativeDelegate.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for "
                                + "com.tencent.xweb.modules.multi_process.content.XWebContentChildProcessServiceNativeDelegate.Natives. The current configuration "
                                + "requires all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded();
        return new XWebContentChildProcessServiceNativeDelegateJni();
    }
}
