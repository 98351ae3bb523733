/*
 * Implements the native interface by forwarding each call unchanged to the matching generated
 * static method in GEN_JNI. get() chooses the implementation: with testing enabled it returns the
 * registered mock, or throws when mocks are required and none is set; otherwise it checks that the
 * native library is loaded and returns a new forwarding instance. TEST_HOOKS is the only way to
 * register a mock, and it refuses unless testing is enabled.
 */
package com.tencent.xweb;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.content_public.browser.WebContents;

public class XWebSettingsJni implements XWebSettings.Natives{
    /**
     * Mock registered through TEST_HOOKS; get() consults it only when GEN_JNI.TESTING_ENABLED is
     * true.
     */
    private static XWebSettings.Natives testInstance;

    public static final JniStaticTestMocker<XWebSettings.Natives> TEST_HOOKS =
            new JniStaticTestMocker<XWebSettings.Natives>() {
                @Override
                public void setInstanceForTesting(XWebSettings.Natives instance) {
                    if (!GEN_JNI.TESTING_ENABLED) {
                        throw new RuntimeException(
                                "Tried to set a JNI mock when mocks aren't enabled!");
                    }
                    testInstance = instance;
                }
            };

    @Override
    public long init(XWebSettings caller, WebContents webContents) {
        return GEN_JNI.com_tencent_xweb_XWebSettings_init(caller, webContents);
    }

    @Override
    public void destroy(long nativeXWebSettings, XWebSettings caller) {
        GEN_JNI.com_tencent_xweb_XWebSettings_destroy(nativeXWebSettings, caller);
    }

    @Override
    public void populateWebPreferencesLocked(
            long nativeXWebSettings, XWebSettings caller, long nativeWebPreferences) {
        GEN_JNI.com_tencent_xweb_XWebSettings_populateWebPreferencesLocked(nativeXWebSettings, caller, nativeWebPreferences);
    }

    @Override
    public String getDefaultUserAgent() {
        return GEN_JNI.com_tencent_xweb_XWebSettings_getDefaultUserAgent();
    }

    /** Returns the Natives implementation, preferring the mock if set. */
    public static XWebSettings.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for"
                        + " com.tencent.xweb.XWebSettings.Natives. The current configuration requires"
                        + " all native implementations to have a mock instance.");
            }
        }
        // Check if native library is loaded and fail early if not.
        NativeLibraryLoadedStatus.checkLoaded();

        // A new instance per call; it has no fields, so all state lives on the native side.
        return new XWebSettingsJni();
    }

}
