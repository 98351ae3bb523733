/*
 * Forwards XWebBaseViewDelegate's native calls to the generated GEN_JNI entry points. get() picks
 * the implementation. In test builds, a mock installed through TEST_HOOKS wins, and if mocks are
 * required but none is set, get() throws. Otherwise it checks that the native library is loaded
 * and returns a fresh forwarder.
 */
package com.tencent.xweb.util;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class XWebBaseViewDelegateJni implements XWebBaseViewDelegate.Natives {

    public static final JniStaticTestMocker<XWebBaseViewDelegate.Natives> TEST_HOOKS =
            new JniStaticTestMocker<XWebBaseViewDelegate.Natives>() {
                @Override
                public void setInstanceForTesting(XWebBaseViewDelegate.Natives instance) {
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException("Tried to set a JNI mock when mocks aren't"
                                + " enabled!");
                    }
                    XWebBaseViewDelegateJni.testInstance = instance;
                }
            };
    /**
     * Written only through TEST_HOOKS and read only by get(); once set, it stays in place until
     * replaced.
     */
    private static XWebBaseViewDelegate.Natives testInstance;

    @Override
    public boolean IsLibraryBuiltForIA() {
        return GEN_JNI.com_tencent_xweb_util_XWebBaseViewDelegate_IsLibraryBuiltForIA();
    }

    @Override
    public void SetAvailableFeatures(String[] features) {
        GEN_JNI.com_tencent_xweb_util_XWebBaseViewDelegate_SetAvailableFeatures(features);
    }

    public static XWebBaseViewDelegate.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for "
                        + "com.tencent.xweb.util.XWebBaseViewDelegate.Natives. "
                        + "The current configuration requires all native "
                                + "implementations to have a mock instance.");
            }
        }
        // Reached outside testing, or in testing when no mock is set and mocks are optional. Each
        // call returns a new stateless forwarder.
        NativeLibraryLoadedStatus.checkLoaded();
        return new XWebBaseViewDelegateJni();
    }
}
