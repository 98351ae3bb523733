/*
 * Implements XWebCommJni.Natives by forwarding each method to the matching static GEN_JNI native
 * entry point. The get factory picks between a registered test mock and a new forwarding instance.
 * Mocks can only be set when GEN_JNI testing is enabled.
 */
package com.tencent.xweb;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

class XWebCommJniJni implements XWebCommJni.Natives {
    /**
     * Setting an instance throws RuntimeException unless GEN_JNI.TESTING_ENABLED is true; the
     * instance is stored in testInstance for get to return.
     */
    public static final JniStaticTestMocker<com.tencent.xweb.XWebCommJni.Natives> TEST_HOOKS =
            new JniStaticTestMocker<com.tencent.xweb.XWebCommJni.Natives>() {
        @Override
        public void setInstanceForTesting(XWebCommJni.Natives instance) {
            if (!GEN_JNI.TESTING_ENABLED) {
                throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
            }
            testInstance = instance;
        }
    };
    private static XWebCommJni.Natives testInstance;

    @Override
    public boolean isLogInited() {
        return GEN_JNI.com_tencent_xweb_XWebCommJni_isLogInited();
    }

    @Override
    public void setCustomFontFD(int fd) {
        GEN_JNI.com_tencent_xweb_XWebCommJni_setCustomFontFD(fd);
    }

    @Override
    public void stopRemoteDebug() {
        GEN_JNI.com_tencent_xweb_XWebCommJni_stopRemoteDebug();
    }

    @Override
    public void startRemoteDebug(String socketName) {
        GEN_JNI.com_tencent_xweb_XWebCommJni_startRemoteDebug(socketName);
    }

    @Override
    public void invokeChannel(int funID, Object[] parameter) {
        GEN_JNI.com_tencent_xweb_XWebCommJni_invokeChannel(funID, parameter);
    }

    @Override
    public void xlog(int level, String tag, String content) {
        GEN_JNI.com_tencent_xweb_XWebCommJni_xlog(level, tag, content);
    }

    /**
     * With testing enabled, a set mock wins, and a missing mock throws when GEN_JNI.REQUIRE_MOCK
     * is set. Otherwise the native library must already be loaded before a new forwarding instance
     * is returned.
     */
    public static com.tencent.xweb.XWebCommJni.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for com.tencent.xweb.XWebCommJni.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        NativeLibraryLoadedStatus.checkLoaded();
        return new XWebCommJniJni();
    }
}
