/*
 * Extends the base WebView settings with extra per-view flags for media playback, text selection,
 * clipboard access, mixed content, long-press timing and an app-brand mode, and owns a native peer
 * through XWebSettingsJni. Each setter takes mAwSettingsLock and changes its field, and for most
 * flags asks mEventHandler to push preferences, which are rebuilt through populateWebPreferences
 * handing this object to the native peer. setWebContents creates or replaces that peer and resends
 * every setting, so values stored before contents are bound still take effect. Static force-dark
 * defaults are copied into an instance only when it is constructed.
 */
package com.tencent.xweb;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.xweb.modules.selection_popup.XWebSelectionPopupControllerImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.chromium.android_webview.AwSettings;
import org.chromium.base.Log;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.content.browser.selection.SelectionPopupControllerImpl;
import org.chromium.content_public.browser.WebContents;

@JNINamespace("xweb")
public class XWebSettings extends AwSettings{

    private static final String LOGTAG = "AwSettings";

    /**
     * The only key setSettings acts on; every other key is ignored.
     */
    private static final String kXWebSetSelectionHandlerTouchEvent = "selection_handler_touch_event";

    /**
     * Returns the customized long press timeout requested by the app.
     */
    public int getCustomizedLongPressTimeout() {
        // Reads under the lock so the result matches the last enable or disable call; it is
        // INVALID_LONGPRESS_TIMEOUT (-1) whenever no custom timeout is enabled.
        synchronized (mAwSettingsLock) {
            return getCustomizedLongPressTimeoutLocked();
        }
    }

    /*
     * kUsingForAppBrand enumration
     */
    public static final int APP_BRAND_TYPE_NONE = 0;
    public static final int APP_BRAND_TYPE_WE_APP = 1;
    public static final int APP_BRAND_TYPE_WE_APP_EMBEDDED_HTML = 2;

    // Determines whether to enable support for smart pick word.
    private boolean mSupportSmartPickWord;
    /**
     * Holds exactly what setUsingForAppBrand was given, so a value outside the three constants is
     * kept as is.
     */
    private int mUsingForAppBrand = APP_BRAND_TYPE_NONE;
    // True only when mUsingForAppBrand is APP_BRAND_TYPE_WE_APP.
    private boolean mUsingForAppBrandWeApp;
    /**
     * Private copy of the map passed to setAppBrandInfo; null until one is set or after it is
     * cleared.
     */
    private HashMap<String, String> mAppBrandInfoMap;
    // Determines whether background audio should be paused as soon as the app going to background.
    private boolean mBackgroundAudioPause;
    // Save if we are using custom fullscreen video feature.
    private boolean mUsingCustomFullscreenVideo;
    // Determines whether javascript in the context is allowed to access cliboard,
    // true by default.
    private boolean mJavaScriptCanAccessClipboard = true;
    private boolean mVideoPlaybackRequiresUserGesture;
    /**
     * Its initial value is replaced in the constructor by XWebCmdHelper's setting.
     */
    private boolean mVideoDisablePlayWhenBackground;
    private boolean mVideoHideDownloadUi;
    /**
     * Unlike the other media flags here, this one starts true.
     */
    private boolean mAudioPlaybackRequiresUserGesture = true;
    private boolean mIsLongPressTimeoutCustomized;
    /**
     * Sentinel kept in mCustomizedLongPressTimeout whenever mIsLongPressTimeoutCustomized is
     * false.
     */
    private static final int INVALID_LONGPRESS_TIMEOUT = -1;
    private int mCustomizedLongPressTimeout = INVALID_LONGPRESS_TIMEOUT;
    private boolean mSelectionShowHandle = true;
    private boolean mSelectionHandlerTouchEvent;
    private WebContents mWebContents;

    // Whether the mixed content check ignores IP addresses.
    // Default value is false
    private boolean mMixedContentCheckIgnoreIpLocked;


    /**
     * Process-wide defaults read only by the constructor; changing them later leaves existing
     * instances as they are.
     */
    private static int sWeChatDefaultForceDarkBehavior = 2;
    private static boolean sIsWeChatDefaultForceDarkMode = false;

    /**
     * When true, getAllowMixedContentAutoupgradesLocked returns true whatever the base setting
     * says.
     */
    private boolean mAllowMixedContentAutoupgrades;

    public XWebSettings(Context context, boolean
            javaScriptEnabled,
                        boolean allowFileAccess,
                        boolean zeroLayoutHeightDisablesViewportQuirk,
                        boolean allowEmptyDocumentPersistence,
                        boolean allowGeolocationOnInsecureOrigins) {

        super(context, javaScriptEnabled, allowFileAccess, zeroLayoutHeightDisablesViewportQuirk, allowEmptyDocumentPersistence, allowGeolocationOnInsecureOrigins);
        mDisplayZoomControls = false;
        // Println for debug.
        TRACE = true;

        // Every construction overwrites the base class's shared default user agent with the one
        // reported by the native library, and this instance adopts it; XWebSettingsJni.get checks
        // that the native library is loaded before the call.
        AwSettings.LazyDefaultUserAgent.sInstance = XWebSettingsJni.get().getDefaultUserAgent();
        mUserAgent = LazyDefaultUserAgent.sInstance;

        synchronized (mAwSettingsLock) {
            // Example: once the static default-mode setter has been called with true, each new
            // instance starts with FORCE_DARK_ON; with false, it starts with FORCE_DARK_OFF.
            if (sIsWeChatDefaultForceDarkMode) {
                mForceDarkMode = FORCE_DARK_ON;
            } else {
                mForceDarkMode = FORCE_DARK_OFF;
            }
            // The behavior is copied from the static default without any check, so the default of
            // 2 arrives here as is.
            mForceDarkBehavior = sWeChatDefaultForceDarkBehavior;

            // These start from XWebCmdHelper's values; later setter calls replace them.
            mBackgroundAudioPause = XWebCmdHelper.GetBackgroundAudioPause();
            mVideoDisablePlayWhenBackground = XWebCmdHelper.getXWebVideoDisablePlayWhenBackground();
        }
    }
    
    @Override
    public void setWebContents(WebContents webContents) {
        synchronized (mAwSettingsLock) {
            // Any existing native peer is destroyed first, so rebinding never leaves an old peer
            // attached to this object.
            if (mNativeAwSettings != 0) {
                XWebSettingsJni.get().destroy(mNativeAwSettings, this);
                mNativeAwSettings = 0;
            }
            mWebContents = webContents;
            // With null contents the pointer stays 0 and nothing is pushed; otherwise bindUiThread
            // runs before the peer is created, and updateEverythingLocked then sends all stored
            // settings to the new peer.
            if (mWebContents != null){
                mEventHandler.bindUiThread();
                mNativeAwSettings = XWebSettingsJni.get().init(this, webContents);
                updateEverythingLocked();
            }
        }
    }

    /**
     * Public getters here take mAwSettingsLock and delegate to a *Locked variant that reads the
     * field without locking, for callers that already hold the lock.
     */
    public boolean getSelectionHandlerTouchEvent() {
        synchronized (mAwSettingsLock) {
            return getSelectionHandlerTouchEventLocked();
        }
    }

    /**
     * See {@link #getSelectionHandlerTouchEvent()}
     */
    public boolean getSelectionHandlerTouchEventLocked() {
        return mSelectionHandlerTouchEvent;
    }

    /**
     * Takes mAwSettingsLock itself; Java monitors are reentrant, so a caller already holding it
     * can call this too.
     */
    public void setSelectionHandlerTouchEventLocked(boolean on) {
        if (TRACE) {
            Log.i(LOGTAG, "setSelectionHandlerTouchEventLocked=" + on);
        }
        synchronized (mAwSettingsLock) {
            if (mSelectionHandlerTouchEvent != on) {
                mSelectionHandlerTouchEvent = on;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }

    /**
     * The value is applied only for the selection handler touch event key; any other key has no
     * effect.
     */
    public void setSettings(String key, boolean value, String reason) {
        if (kXWebSetSelectionHandlerTouchEvent.equals(key)) {
            setSelectionHandlerTouchEventLocked(value);
        }
    }

    @Override
    public boolean getAllowMixedContentAutoupgradesLocked() {
        // Example: local flag false and base false gives false; local flag true gives true without
        // consulting the base.
        synchronized (mAwSettingsLock) {
            if (mAllowMixedContentAutoupgrades) {
                return true;
            }

            return super.getAllowMixedContentAutoupgradesLocked();
        }
    }

    @Override
    public void setDisabledActionModeMenuItems(int menuItems) {
        // Without bound contents only the base setting is recorded. The casts assume the popup
        // controller of these contents is an XWebSelectionPopupControllerImpl, otherwise a
        // ClassCastException is thrown.
        if (mWebContents != null) {
            if (menuItems == Integer.MAX_VALUE) {
                // Integer.MAX_VALUE disables every menu item, so the action mode is turned off.
                SelectionPopupControllerImpl selectionPopup = SelectionPopupControllerImpl.fromWebContents(mWebContents);
                ((XWebSelectionPopupControllerImpl) selectionPopup).setActionModeEnabled(false);
            } else {
                // Every value other than Integer.MAX_VALUE, including 0, turns action mode back
                // on.
                SelectionPopupControllerImpl selectionPopup = SelectionPopupControllerImpl.fromWebContents(mWebContents);
                ((XWebSelectionPopupControllerImpl) selectionPopup).setActionModeEnabled(true);
            }
        }
        // Runs on both branches and when no contents are bound, so the base always holds the
        // latest mask.
        super.setDisabledActionModeMenuItems(menuItems);
    }

    @Override
    public void populateWebPreferences(long nativeWebPreferences) {
        synchronized (mAwSettingsLock) {
            // Hands this object and its own native peer pointer, set in setWebContents, to the
            // native side.
            XWebSettingsJni.get().populateWebPreferencesLocked(mNativeAwSettings, this, nativeWebPreferences);
        }
    }


    /**
     * set enumration kUsingForAppBrand for webpage (e.g. WebView)
     * @param appBrand: APP_BRAND_TYPE_NONE, APP_BRAND_TYPE_WE_APP, APP_BRAND_TYPE_WE_APP_EMBEDDED_HTML
     */
    public void setUsingForAppBrand(int appBrand) {
        // Logging treats every value other than 1 and 2 as NONE, yet the value is stored unchanged
        // below; e.g. 5 logs APP_BRAND_TYPE_NONE, stores 5 and clears mUsingForAppBrandWeApp.
        if (appBrand == APP_BRAND_TYPE_WE_APP) {
            Log.i(LOGTAG, "setUsingForAppBrand:APP_BRAND_TYPE_WE_APP");
        } else if (appBrand == APP_BRAND_TYPE_WE_APP_EMBEDDED_HTML) {
            Log.i(LOGTAG, "setUsingForAppBrand:APP_BRAND_TYPE_WE_APP_EMBEDDED_HTML");
        } else {
            Log.i(LOGTAG, "setUsingForAppBrand:APP_BRAND_TYPE_NONE");
        }

        synchronized (mAwSettingsLock) {
            if (mUsingForAppBrand != appBrand) {
                mUsingForAppBrand = appBrand;
            }

            // The WeApp flag is recomputed on every call, and unlike most setters no preference
            // push follows.
            if (appBrand == APP_BRAND_TYPE_WE_APP) {
                mUsingForAppBrandWeApp = true;
            } else {
                mUsingForAppBrandWeApp = false;
            }
        }
    }

    /**
     * get enumration kUsingForAppBrand for webpage (e.g. WebView)
     * @return APP_BRAND_TYPE_NONE, APP_BRAND_TYPE_WE_APP, APP_BRAND_TYPE_WE_APP_EMBEDDED_HTML
     */
    public int getUsingForAppBrand() {
        synchronized (mAwSettingsLock) {
            return mUsingForAppBrand;
        }
    }

    public boolean getUsingForAppBrandWeApp() {
        synchronized (mAwSettingsLock) {
            return getUsingForAppBrandWeAppLocked();
        }
    }

    /**
     * See {@link #getUsingForAppBrandWeApp()}
     */
    public boolean getUsingForAppBrandWeAppLocked() {
        return mUsingForAppBrandWeApp;
    }

    /**
     * set WeApp info for webpage (e.g. WebView)
     * @param info: WeApp info entries, or null to clear them
     */
    public void setAppBrandInfo(Map<String, String> info) {
        synchronized (mAwSettingsLock) {
            if (info == null) {
                mAppBrandInfoMap = null;
            } else {
                // Copies the entries, so later changes to the caller's map do not reach the stored
                // info.
                mAppBrandInfoMap = new HashMap<String, String>();
                mAppBrandInfoMap.putAll(info);

                // Builds a single log message with each entry on its own CRLF-prefixed row; an
                // empty map logs only the prefix.
                String logmsg = "";
                Iterator<HashMap.Entry<String, String>> iter = mAppBrandInfoMap.entrySet().iterator();
                while (iter.hasNext()) {
                    HashMap.Entry<String, String> entry = iter.next();
                    logmsg += "\r\n" + entry.getKey() + ":" + entry.getValue();
                }
                Log.i(LOGTAG, "setAppBrandInfo:" + logmsg);
            }
        }
    }

    /**
     * get WeApp info for webpage (e.g. WebView)
     * @return Map<String, String>
     */
    public Map<String, String> getAppBrandInfo() {
        synchronized (mAwSettingsLock) {
            // Returns the stored map itself, or null when never set or after it was cleared.
            return mAppBrandInfoMap;
        }
    }

    /**
     * Simple wrapper to toggle background audio pause setting.
     */
    public void setBackgroundAudioPause(boolean backgroundAudioPause) {
        Log.i(LOGTAG, "setBackgroundAudioPause=" + backgroundAudioPause);
        synchronized (mAwSettingsLock) {
            // As in most setters here, preferences are pushed only when the value changes, so
            // repeating the same value does nothing.
            if (mBackgroundAudioPause != backgroundAudioPause) {
                mBackgroundAudioPause = backgroundAudioPause;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }

    public boolean getBackgroundAudioPause() {
        synchronized (mAwSettingsLock) {
            return getBackgroundAudioPauseLocked();
        }
    }

    /**
     * See {@link #setBackgroundAudioPause(boolean)}.
     */
    private boolean getBackgroundAudioPauseLocked() {
        return mBackgroundAudioPause;
    }

    /**
     * Simple wrapper to let application request a fullscreen video view.
     * Without this function, the application have to implement it's own fullscreen
     * video view. So it will be customized session.
     */
    public void setUsingCustomFullscreenVideo(boolean use) {
        Log.i(LOGTAG, "setUsingCustomFullscreenVideo require:" + use);
        synchronized (mAwSettingsLock) {
            if (mUsingCustomFullscreenVideo != use) {
                mUsingCustomFullscreenVideo = use;
            }

            // Unlike the other setters, this pushes preferences on every call, even when the value
            // is unchanged.
            mEventHandler.updateWebkitPreferencesLocked();
        }
    }

    public boolean getUsingCustomFullscreenVideo() {
        synchronized (mAwSettingsLock) {
            return getUsingCustomFullscreenVideoLocked();
        }
    }

    /**
     * See {@link #setUsingCustomFullscreenVideo(boolean)}.
     */
    public boolean getUsingCustomFullscreenVideoLocked() {
        return mUsingCustomFullscreenVideo;
    }

    public boolean getVideoPlaybackRequiresUserGesture() {
        synchronized (mAwSettingsLock) {
            return getVideoPlaybackRequiresUserGestureLocked();
        }
    }

    /**
     * See {@link #getVideoPlaybackRequiresUserGesture()}
     */
    public boolean getVideoPlaybackRequiresUserGestureLocked() {
        return mVideoPlaybackRequiresUserGesture;
    }

    public void setVideoPlaybackRequiresUserGesture(boolean on) {
        if (TRACE) {
            Log.i(LOGTAG, "setVideoPlaybackRequiresUserGesture=" + on);
        }
        synchronized (mAwSettingsLock) {
            if (mVideoPlaybackRequiresUserGesture != on) {
                mVideoPlaybackRequiresUserGesture = on;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }

    public boolean getVideoDisablePlayWhenBackground() {
        synchronized (mAwSettingsLock) {
            return getVideoDisablePlayWhenBackgroundLocked();
        }
    }

    public boolean getVideoDisablePlayWhenBackgroundLocked() {
        return mVideoDisablePlayWhenBackground;
    }

    public void setVideoDisablePlayWhenBackgroundLocked(boolean on) {
        if (TRACE) {
            Log.i(LOGTAG, "setVideoDisablePlayWhenBackgroundLocked=" + on);
        }
        synchronized (mAwSettingsLock) {
            if (mVideoDisablePlayWhenBackground != on) {
                mVideoDisablePlayWhenBackground = on;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }



    public void setSupportSmartPickWord(boolean support) {
        Log.i(LOGTAG, "setSupportSmartPickWord=" + support);
        synchronized (mAwSettingsLock) {
            if (mSupportSmartPickWord != support) {
                mSupportSmartPickWord = support;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }

    public boolean getSupportSmartPickWord() {
        synchronized (mAwSettingsLock) {
            return getSupportSmartPickWordLocked();
        }
    }

    /**
     * See {@link #setSupportSmartPickWord(boolean)}
     */
    private boolean getSupportSmartPickWordLocked() {
        return mSupportSmartPickWord;
    }

    /**
     * Clipboard access starts true, so this setter mainly matters for turning it off.
     */
    public void setJavaScriptCanAccessClipboard(boolean allow) {
        if (TRACE) {
            Log.i(LOGTAG, "[jdoe] setJavaScriptCanAccessClipboard=" + allow);
        }
        synchronized (mAwSettingsLock) {
            if (mJavaScriptCanAccessClipboard != allow) {
                mJavaScriptCanAccessClipboard = allow;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }

    /**
     * See {@link #setJavaScriptCanAccessClipboard(boolean)}.
     */
    public boolean getJavaScriptCanAccessClipboard() {
        synchronized (mAwSettingsLock) {
            return getJavaScriptCanAccessClipboardLocked();
        }
    }

    /**
     * See {@link #getJavaScriptCanAccessClipboard()}.
     */
    private boolean getJavaScriptCanAccessClipboardLocked() {
        return mJavaScriptCanAccessClipboard;
    }

    public void setVideoHideDownloadUi(boolean on) {
        if (TRACE) {
            Log.i(LOGTAG, "setVideoHideDownloadUi =" + on);
        }
        synchronized (mAwSettingsLock) {
            if (mVideoHideDownloadUi != on) {
                mVideoHideDownloadUi = on;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }

    /**
     * See {@link #setVideoHideDownloadUi(boolean)}
     */
    public boolean getVideoHideDownloadUi() {
        synchronized (mAwSettingsLock) {
            return getVideoHideDownloadUiLocked();
        }
    }

    /**
     * See {@link #getVideoHideDownloadUi()}
     */
    public boolean getVideoHideDownloadUiLocked() {
        return mVideoHideDownloadUi;
    }

    public void setAudioPlaybackRequiresUserGesture(boolean on) {
        synchronized (mAwSettingsLock) {
            if (mAudioPlaybackRequiresUserGesture != on) {
                mAudioPlaybackRequiresUserGesture = on;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }

    public boolean getAudioPlaybackRequiresUserGesture() {
        synchronized (mAwSettingsLock) {
            return getAudioPlaybackRequiresUserGestureLocked();
        }
    }

    /**
     * See {@link #getAudioPlaybackRequiresUserGesture()}.
     */
    public boolean getAudioPlaybackRequiresUserGestureLocked() {
        return mAudioPlaybackRequiresUserGesture;
    }

    /**
     * Simple wrapper to toggle long press timeout setting.
     */
    public void enableCustomizedLongPressTimeout(int timeoutMs) {
        synchronized (mAwSettingsLock) {
            // The second test covers enabling with the value already stored; e.g. from the
            // disabled state (-1, false), enable(-1) still sets the flag and pushes preferences.
            if (mCustomizedLongPressTimeout != timeoutMs || !mIsLongPressTimeoutCustomized) {
                mIsLongPressTimeoutCustomized = true;
                mCustomizedLongPressTimeout = timeoutMs;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }

    public void disableCustomizedLongPressTimeout() {
        synchronized (mAwSettingsLock) {
            // Resets both fields together, keeping the timeout at -1 whenever the flag is false;
            // when already disabled it does nothing.
            if (mIsLongPressTimeoutCustomized || mCustomizedLongPressTimeout
                    != INVALID_LONGPRESS_TIMEOUT) {
                mIsLongPressTimeoutCustomized = false;
                mCustomizedLongPressTimeout = INVALID_LONGPRESS_TIMEOUT;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }

    public boolean getIsLongPressTimeoutCustomized() {
        synchronized (mAwSettingsLock) {
            return getIsLongPressTimeoutCustomizedLocked();
        }
    }

    /**
     * See {@link #getIsLongPressTimeoutCustomized()}.
     */
    public boolean getIsLongPressTimeoutCustomizedLocked() {
        return mIsLongPressTimeoutCustomized;
    }

    /**
     * See {@link #getCustomizedLongPressTimeout()}.
     */
    public int getCustomizedLongPressTimeoutLocked() {
        return mCustomizedLongPressTimeout;
    }

    static public void setWeChatDefaultForceDarkBehavior(int behavior) {
        Log.i(LOGTAG, "setWeChatDefaultForceDarkBehavior:" + behavior);
        // Affects only instances constructed afterwards; no lock guards these static fields.
        sWeChatDefaultForceDarkBehavior = behavior;
    }

    static public int getWeChatDefaultForceDarkBehavior() {
        return sWeChatDefaultForceDarkBehavior;
    }

    static public void setWeChatDefaultForceDarkMode(boolean enable) {
        Log.i(LOGTAG, "setWeChatDefaultForceDarkMode:" + enable);
        sIsWeChatDefaultForceDarkMode = enable;
    }

    static public boolean getWeChatDefaultFOrceDarkMode() {
        return sIsWeChatDefaultForceDarkMode;
    }

    public void initDarkModeCfgForUI() {
        synchronized (mAwSettingsLock) {
            // Reads mForceDarkMode under the lock and applies it to the context's resources.
            updateDarkModeCfgForUI(mForceDarkMode);
        }
    }

    public void updateDarkModeCfgForUI(int force_dark_mode) {
        Resources resources = mContext.getResources();
        // Works on a copy of the current configuration; the whole uiMode field is replaced by a
        // night flag, and any mode other than FORCE_DARK_ON yields night-no.
        Configuration config = new Configuration(resources.getConfiguration());

        if (force_dark_mode == FORCE_DARK_ON) {
            config.uiMode = Configuration.UI_MODE_NIGHT_YES;
        } else {
            config.uiMode = Configuration.UI_MODE_NIGHT_NO;
        }

        // Updates the Resources object of mContext, so resources resolved from that context
        // afterwards use the new night mode.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Sets whether to support Handle while select text.
     */
    public void setSelectionShowHandle(boolean on) {
        if (TRACE) {
            Log.i(LOGTAG, "setSelectionShowHandle=" + on);
        }
        synchronized (mAwSettingsLock) {
            if (mSelectionShowHandle != on) {
                mSelectionShowHandle = on;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }

    public boolean getSelectionShowHandle() {
        synchronized (mAwSettingsLock) {
            return getSelectionShowHandleLocked();
        }
    }

    /**
     * See {@link #getSelectionShowHandle()}.
     */
    private boolean getSelectionShowHandleLocked() {
        return mSelectionShowHandle;
    }


    public void setXWebAllowMixedContentAutoupgrades(boolean on) {
        if (TRACE) {
            Log.i(LOGTAG, "setXWebAllowMixedContentAutoupgrades =" + on);
        }
        synchronized (mAwSettingsLock) {
            // Changes the override consulted by getAllowMixedContentAutoupgradesLocked and pushes
            // preferences only on an actual change.
            if (mAllowMixedContentAutoupgrades != on) {
                mAllowMixedContentAutoupgrades = on;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }

    public boolean getMixedContentCheckIgnoreIpLocked() {
        // Reads without locking, like the other *Locked getters, so it relies on the caller
        // holding mAwSettingsLock.
        return mMixedContentCheckIgnoreIpLocked;
    }

    public void setMixedContentCheckIgnoreIp(boolean ignore_ip) {
        Log.i(LOGTAG, "setMixedContentCheckIgnoreIp =" + ignore_ip);
        synchronized (mAwSettingsLock) {
            if (mMixedContentCheckIgnoreIpLocked != ignore_ip) {
                mMixedContentCheckIgnoreIpLocked = ignore_ip;
                mEventHandler.updateWebkitPreferencesLocked();
            }
        }
    }


    /**
     * init returns the native peer pointer kept in mNativeAwSettings, which destroy and
     * populateWebPreferencesLocked take back as their first argument.
     */
    public interface Natives {
        long init(XWebSettings caller, WebContents webContents);
        void destroy(long nativeXWebSettings, XWebSettings caller);
        void populateWebPreferencesLocked(long nativeXWebSettings, XWebSettings caller,
                                          long nativeWebPreferences);
        String getDefaultUserAgent();
    }
}
