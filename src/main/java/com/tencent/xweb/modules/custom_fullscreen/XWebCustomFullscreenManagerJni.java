/*
 * Connects the Natives interface to the generated static JNI functions and lets tests substitute a
 * mock. get() returns the mock installed through TEST_HOOKS when testing is enabled. If mocks are
 * required and none is set, it throws. Otherwise it checks that the native library is loaded and
 * returns a new forwarding instance, whose methods pass their arguments unchanged to the matching
 * GEN_JNI function.
 */
package com.tencent.xweb.modules.custom_fullscreen;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class XWebCustomFullscreenManagerJni implements XWebCustomFullscreenManager.Natives {
    /**
     * The mock installed through TEST_HOOKS. It is static, so it replaces the native
     * implementation for every caller of get().
     */
    private static XWebCustomFullscreenManager.Natives testInstance;
    public static final JniStaticTestMocker<XWebCustomFullscreenManager.Natives> TEST_HOOKS =
        new JniStaticTestMocker<XWebCustomFullscreenManager.Natives>() {
          @Override
          public void setInstanceForTesting(XWebCustomFullscreenManager.Natives instance) {
            // A mock can be installed only when GEN_JNI.TESTING_ENABLED is set; otherwise the call
            // throws and leaves testInstance unchanged.
            if (!GEN_JNI.TESTING_ENABLED) {
              throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
            }
            testInstance = instance;
          }
        };

    @Override
    public void doCustomFullscreenVideoPlay(long nativeCustomFullscreenManager) {
        GEN_JNI.com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoPlay(nativeCustomFullscreenManager);
    }

    @Override
    public void doCustomFullscreenVideoPause(long nativeCustomFullscreenManager) {
        GEN_JNI.com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoPause(nativeCustomFullscreenManager);
    }

    @Override
    public void doCustomFullscreenVideoChangeStatus(long nativeCustomFullscreenManager) {
        GEN_JNI.com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoChangeStatus(nativeCustomFullscreenManager);
    }

    @Override
    public void doCustomFullscreenVideoSeek(long nativeCustomFullscreenManager, double time) {
        GEN_JNI.com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoSeek(nativeCustomFullscreenManager, time);
    }

    @Override
    public void doCustomFullscreenVideoPlaybackRate(long nativeCustomFullscreenManager, double rate) {
        GEN_JNI.com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoPlaybackRate(nativeCustomFullscreenManager, rate);
    }

    @Override
    public void doCustomFullscreenVideoMute(long nativeCustomFullscreenManager, boolean mute) {
        GEN_JNI.com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoMute(nativeCustomFullscreenManager, mute);
    }

    /**
     * The checks run in a fixed order: mock, then required-mock failure, then the library check. A
     * test with a mock installed therefore never reaches checkLoaded.
     */
    public static XWebCustomFullscreenManager.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.tencent.xweb.modules.custom_fullscreen.XWebCustomFullscreenManager.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded();
        // The class has no instance fields, so a fresh instance on each call behaves the same as a
        // shared one.
        return new XWebCustomFullscreenManagerJni();
    }

}
