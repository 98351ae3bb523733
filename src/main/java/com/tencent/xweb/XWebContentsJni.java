/*
 * Forwards XWebContents native calls, one to install the delegate manager and one to install the
 * custom fullscreen manager, to generated GEN_JNI entry points with their arguments unchanged.
 * get() returns a registered mock in testing, throws when a mock is required but missing, and
 * otherwise returns a new instance after confirming the native library is loaded.
 */
package com.tencent.xweb;

import com.tencent.xweb.modules.custom_fullscreen.base.CustomFullscreenManager;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class XWebContentsJni implements XWebContents.Natives {
    private static XWebContents.Natives testInstance;

    /**
     * Mock registration is allowed only when testing is enabled, and the mock is kept in a static
     * field.
     */
    public static final JniStaticTestMocker<XWebContents.Natives> TEST_HOOKS =
            new JniStaticTestMocker<XWebContents.Natives>() {
                @Override
                public void setInstanceForTesting(XWebContents.Natives instance) {
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    @Override
    public void setXWebWebContentsDelegate(long nativeXWebContents, XWebWebContentsDelegateManager xWebWebContentsDelegateManager) {
        GEN_JNI.com_tencent_xweb_XWebContents_setXWebWebContentsDelegate(nativeXWebContents, xWebWebContentsDelegateManager);
    }

    @Override
    public void setXWebCustomFullscreen(long nativeXWebContents, CustomFullscreenManager customFullscreenManager) {
        GEN_JNI.com_tencent_xweb_XWebContents_setXWebCustomFullscreen(nativeXWebContents, customFullscreenManager);
    }

    /**
     * Each call checks the mock state first, so a mock set later takes effect on the next call.
     */
    public static XWebContents.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.tencent.xweb.XWebContents.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded();
        return new XWebContentsJni();
    }
}
