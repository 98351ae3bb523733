/*
 * Generated JNI binding for the initializer's one native method, routing it to GEN_JNI, with a
 * hook that lets tests supply a mock.
 */
package com.tencent.xweb.modules.hevc_hls_support;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class MediaPlayerExtensionInitialzerJni implements MediaPlayerExtensionInitialzer.Natives {
    @Override
    public void SetMediaErrorNeedReport() {
        GEN_JNI.com_tencent_xweb_modules_hevc_1hls_1support_MediaPlayerExtensionInitialzer_SetMediaErrorNeedReport();
    }

    /**
     * Rejects mock installation with a RuntimeException unless GEN_JNI testing is enabled.
     */
    public static final JniStaticTestMocker<MediaPlayerExtensionInitialzer.Natives> TEST_HOOKS =
            new JniStaticTestMocker<MediaPlayerExtensionInitialzer.Natives>() {
        @Override
        public void setInstanceForTesting(MediaPlayerExtensionInitialzer.Natives instance) {
            if (!GEN_JNI.TESTING_ENABLED) {
                throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
            }
            testInstance = instance;
        }
    };

    /**
     * Static and shared by all callers of get; it is set only through TEST_HOOKS.
     */
    private static MediaPlayerExtensionInitialzer.Natives testInstance;

    /**
     * A set mock wins only while testing is enabled; testing with REQUIRE_MOCK and no mock throws;
     * every other case verifies the native library is loaded and returns a new instance, which
     * holds no state.
     */
    public static MediaPlayerExtensionInitialzer.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation"
                        + " for com.tencent.xweb.modules.hevc_hls_support.MediaPlayerExtensionInitialzer.Natives."
                        + " The current configuration requires all native implementations to have a"
                        + " mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded();
        return new MediaPlayerExtensionInitialzerJni();
    }
}
