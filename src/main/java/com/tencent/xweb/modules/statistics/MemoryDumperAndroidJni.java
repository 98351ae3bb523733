/*
 * Routes MemoryDumperAndroid's native call either to the generated JNI entry point or to a test
 * mock. get() chooses which: when testing is enabled, a mock registered through TEST_HOOKS wins,
 * and a missing mock throws if mocks are required; otherwise the native library is checked and a
 * new bridge is returned.
 */
package com.tencent.xweb.modules.statistics;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

// JNI bridge for the native methods of MemoryDumperAndroid
class MemoryDumperAndroidJni implements MemoryDumperAndroid.Natives {

    /**
     * Mock returned by get() while testing is enabled; null means none is registered.
     */
    private static MemoryDumperAndroid.Natives testInstance;

    public static final JniStaticTestMocker<MemoryDumperAndroid.Natives> TEST_HOOKS =
            new JniStaticTestMocker<MemoryDumperAndroid.Natives>() {
        @Override
        public void setInstanceForTesting(MemoryDumperAndroid.Natives instance) {
            // Mocks can only be registered when testing is enabled.
            if (!GEN_JNI.TESTING_ENABLED) {
                throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
            }
            testInstance = instance;
        }
    };

    @Override
    public void StartMemoryDump() {
        // Forwards straight to the generated native entry point, with no arguments or result.
        GEN_JNI.com_tencent_xweb_modules_statistics_MemoryDumperAndroid_StartMemoryDump();
    }

    public static MemoryDumperAndroid.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            MemoryDumperAndroid.Natives instance = testInstance;
            if (instance != null) {
                return instance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.tencent.xweb.modules.statistics.MemoryDumperAndroid.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        // Reached when no mock applies; confirms the native library is loaded before the bridge is
        // handed out.
        NativeLibraryLoadedStatus.checkLoaded();
        // The bridge holds no state, so a new one is returned on each call.
        return new MemoryDumperAndroidJni();
    }
}
