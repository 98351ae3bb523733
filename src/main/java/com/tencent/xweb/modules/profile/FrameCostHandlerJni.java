/*
 * Supplies FrameCostHandler.Natives by passing each call's arguments unchanged to the matching
 * static GEN_JNI method, while get() chooses between a test instance and a real forwarder.
 */
package com.tencent.xweb.modules.profile;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class FrameCostHandlerJni implements FrameCostHandler.Natives {

    /**
     * Shared by every caller of get(); only TEST_HOOKS sets it, and only while
     * GEN_JNI.TESTING_ENABLED is true.
     */
    private static FrameCostHandler.Natives testInstance;

    public static final JniStaticTestMocker<FrameCostHandler.Natives> TEST_HOOKS =
            new JniStaticTestMocker<FrameCostHandler.Natives>() {
                @Override
                public void setInstanceForTesting(FrameCostHandler.Natives instance) {
                    // get() reads testInstance only in testing mode, so setting one outside it
                    // throws instead of being silently ignored.
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    @Override
    public void AppendEnabledCategory(String key, boolean forcedUpdate) {
        GEN_JNI.com_tencent_xweb_modules_profile_FrameCostHandler_AppendEnabledCategory(key, forcedUpdate);
    }

    @Override
    public void RegisterNativeHandler(FrameCostHandler instance, String category, int mode) {
        GEN_JNI.com_tencent_xweb_modules_profile_FrameCostHandler_RegisterNativeHandler(instance, category, mode);
    }

    @Override
    public void RemoveEnabledCategory(String category, boolean forcedUpdate) {
        GEN_JNI.com_tencent_xweb_modules_profile_FrameCostHandler_RemoveEnabledCategory(category, forcedUpdate);
    }

    @Override
    public void UnRegisterNativeHandler(String category, int mode) {
        GEN_JNI.com_tencent_xweb_modules_profile_FrameCostHandler_UnRegisterNativeHandler(category, mode);
    }

    @Override
    public void AppendForceFlushCategory(String category) {
        GEN_JNI.com_tencent_xweb_modules_profile_FrameCostHandler_AppendForceFlushCategory(category);
    }

    /**
     * In testing mode a set test instance always wins, and with REQUIRE_MOCK and none set it
     * throws rather than reaching native code. Otherwise it checks that the native library is
     * loaded and returns a new forwarder on every call; the forwarder holds no state.
     */
    public static FrameCostHandler.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for "
                        + "com.tencent.xweb.modules.profile.FrameCostHandler.Natives. "
                        + "The current configuration requires all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded();
        return new FrameCostHandlerJni();
    }
}
