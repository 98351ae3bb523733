// Stand-in for the engine's org.chromium.android_webview.AwSettings: a page's settings, held under
// one lock, bound to a WebContents and pushed to its native peer on each change.
package org.chromium.android_webview;

import android.content.Context;

import org.chromium.base.natives.GEN_JNI;
import org.chromium.content_public.browser.WebContents;

public class AwSettings {
    public static final int FORCE_DARK_OFF = 0;
    public static final int FORCE_DARK_AUTO = 1;
    public static final int FORCE_DARK_ON = 2;

    protected static boolean TRACE;

    /** The default user agent of the process. */
    public static class LazyDefaultUserAgent {
        public static String sInstance = "";
    }

    /** Pushes the settings to the native peer. */
    protected class EventHandler {
        public void bindUiThread() {}

        public void updateWebkitPreferencesLocked() {
            if (mNativeAwSettings != 0) {
                populateWebPreferences(GEN_JNI.org_chromium_android_1webview_AwSettings_updateWebkitPreferences(
                        mNativeAwSettings, AwSettings.this));
            }
        }
    }

    protected final Object mAwSettingsLock = new Object();
    protected final EventHandler mEventHandler = new EventHandler();
    protected final Context mContext;
    protected long mNativeAwSettings;
    protected boolean mDisplayZoomControls = true;
    protected String mUserAgent;
    protected int mForceDarkMode = FORCE_DARK_AUTO;
    protected int mForceDarkBehavior;
    private boolean mAllowMixedContentAutoupgrades;
    private int mDisabledActionModeMenuItems;

    public AwSettings(Context context, boolean javaScriptEnabled, boolean allowFileAccess,
            boolean zeroLayoutHeightDisablesViewportQuirk, boolean allowEmptyDocumentPersistence,
            boolean allowGeolocationOnInsecureOrigins) {
        mContext = context;
        mUserAgent = LazyDefaultUserAgent.sInstance;
    }

    /** Binds the settings to the page, or unbinds them with null. */
    public void setWebContents(WebContents webContents) {
        synchronized (mAwSettingsLock) {
            mNativeAwSettings = webContents == null ? 0
                    : GEN_JNI.org_chromium_android_1webview_AwSettings_init(this, webContents);
            if (mNativeAwSettings != 0) updateEverythingLocked();
        }
    }

    protected void updateEverythingLocked() {
        mEventHandler.updateWebkitPreferencesLocked();
    }

    /** Fills the engine's preferences; the engine calls it while the lock is held. */
    public void populateWebPreferences(long nativeWebPreferences) {}

    public int getForceDarkMode() {
        synchronized (mAwSettingsLock) {
            return mForceDarkMode;
        }
    }

    public boolean getAllowMixedContentAutoupgradesLocked() {
        return mAllowMixedContentAutoupgrades;
    }

    public void setDisabledActionModeMenuItems(int menuItems) {
        synchronized (mAwSettingsLock) {
            mDisabledActionModeMenuItems = menuItems;
        }
    }
}
