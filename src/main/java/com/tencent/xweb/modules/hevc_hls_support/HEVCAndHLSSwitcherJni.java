/*
 * Generated JNI binding that forwards the switcher's single native method to GEN_JNI and lets
 * tests substitute a mock implementation.
 */
package com.tencent.xweb.modules.hevc_hls_support;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class HEVCAndHLSSwitcherJni implements HEVCAndHLSSwitcher.Natives {
    @Override
    public void EnableHEVCAndHLS() {
        GEN_JNI.com_tencent_xweb_modules_hevc_1hls_1support_HEVCAndHLSSwitcher_EnableHEVCAndHLS();
    }

    /**
     * Tests install a mock here; it throws unless GEN_JNI testing is enabled, so production code
     * cannot swap out the native path.
     */
    public static final JniStaticTestMocker<HEVCAndHLSSwitcher.Natives> TEST_HOOKS =
            new JniStaticTestMocker<HEVCAndHLSSwitcher.Natives>() {
        @Override
        public void setInstanceForTesting(HEVCAndHLSSwitcher.Natives instance) {
            if (!GEN_JNI.TESTING_ENABLED) {
                throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
            }
            testInstance = instance;
        }
    };

    private static HEVCAndHLSSwitcher.Natives testInstance;

    /**
     * Returns the test mock when testing is on and one is set; with testing on, no mock and mocks
     * required, it throws; otherwise it checks that the native library is loaded and returns a
     * fresh, stateless instance on each call.
     */
    public static HEVCAndHLSSwitcher.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation"
                        + " for com.tencent.xweb.modules.hevc_hls_support.HEVCAndHLSSwitcher.Natives."
                        + " The current configuration requires all native implementations to have a"
                        + " mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded();
        return new HEVCAndHLSSwitcherJni();
    }
}
