/*
 * Forwards the navigation controller's native calls to generated JNI entry points and lets tests
 * substitute a mock implementation. get() returns the installed test instance when testing is
 * enabled, and throws if mocks are required but none was set. Otherwise it checks that the native
 * library is loaded and returns a new forwarding instance. Each instance method passes the native
 * pointer and the caller unchanged to the matching GEN_JNI static method.
 */
package com.tencent.xweb;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;

    class XWebNavigationControllerImplJni implements XWebNavigationControllerImpl.Natives {
        public static final JniStaticTestMocker<XWebNavigationControllerImpl.Natives> TEST_HOOKS =
                new JniStaticTestMocker<XWebNavigationControllerImpl.Natives>() {
                    @Override
                    public void setInstanceForTesting(XWebNavigationControllerImpl.Natives instance) {
                        // Rejecting the mock here means a test instance cannot replace the native
                        // bindings unless testing is enabled.
                        if (!GEN_JNI.TESTING_ENABLED) {
                            throw new RuntimeException(
                                    "Tried to set a JNI mock when mocks aren't enabled!");
                        }
                        testInstance = instance;
                    }
                };

        /**
         * This field is static, so an instance installed through TEST_HOOKS is returned by every
         * later get() call until it is replaced.
         */
        private static XWebNavigationControllerImpl.Natives testInstance;

        @Override
        public void mock( long nativeXWebNavigationControllerImpl,
                 XWebNavigationControllerImpl caller) {
                    GEN_JNI.com_tencent_xweb_XWebNavigationControllerImpl_mock(nativeXWebNavigationControllerImpl, caller);
        }

        @Override
        public void removeEntriesInRange( long nativeXWebNavigationControllerImpl, XWebNavigationControllerImpl caller, int start, int end) {
                    // The start and end values are passed to native code without any range check
                    // on the Java side.
                    GEN_JNI.com_tencent_xweb_XWebNavigationControllerImpl_removeEntriesInRange(nativeXWebNavigationControllerImpl, caller, start, end);
        }

        public static XWebNavigationControllerImpl.Natives get() {
            if (GEN_JNI.TESTING_ENABLED) {
                if (testInstance != null) {
                    return testInstance;
                }
                if (GEN_JNI.REQUIRE_MOCK) {
                    throw new UnsupportedOperationException("No mock found for the native implementation for "
                            + "com.tencent.xweb.XWebNavigationControllerImpl.Natives. "
                            + "The current configuration requires all native implementations to have a mock instance.");
                }
            }
            // This point is reached only when no test instance applies, and the library check runs
            // before the forwarding instance is handed out.
            NativeLibraryLoadedStatus.checkLoaded();
            return new XWebNavigationControllerImplJni();
        }
    }
