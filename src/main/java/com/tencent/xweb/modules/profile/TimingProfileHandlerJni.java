/*
 * Routes each TimingProfileHandler.Natives call straight to its static GEN_JNI counterpart, and
 * lets tests install a replacement through TEST_HOOKS.
 */
package com.tencent.xweb.modules.profile;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class TimingProfileHandlerJni implements TimingProfileHandler.Natives {

    /**
     * Static and shared by all get() calls; it is set only through TEST_HOOKS while testing is on.
     */
    private static TimingProfileHandler.Natives testInstance;

    public static final JniStaticTestMocker<TimingProfileHandler.Natives> TEST_HOOKS =
            new JniStaticTestMocker<TimingProfileHandler.Natives>() {
                @Override
                public void setInstanceForTesting(TimingProfileHandler.Natives instance) {
                    // Outside testing mode get() never reads testInstance, so setting one here
                    // throws instead.
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    @Override
    public void AppendEnabledCategory(String key) {
        GEN_JNI.com_tencent_xweb_modules_profile_TimingProfileHandler_AppendEnabledCategory(key);
    }

    @Override
    public void RegisterNativeHandler(TimingProfileHandler instance, String category, int mode) {
        GEN_JNI.com_tencent_xweb_modules_profile_TimingProfileHandler_RegisterNativeHandler(instance, category, mode);
    }

    /**
     * Returns the test instance when testing is on and one is set, and throws if REQUIRE_MOCK
     * demands one that is missing. Otherwise it confirms the native library is loaded before
     * handing out a new forwarder.
     */
    public static TimingProfileHandler.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for "
                        + "com.tencent.xweb.modules.profile.TimingProfileHandler.Natives. "
                        + "The current configuration requires all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded();
        return new TimingProfileHandlerJni();
    }
}
