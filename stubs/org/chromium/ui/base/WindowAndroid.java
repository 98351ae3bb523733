// Stand-in for the engine's org.chromium.ui.base.WindowAndroid: the window a page is shown in; its
// Activity's start and stop reach the engine.
package org.chromium.ui.base;

import android.app.Activity;
import android.content.Context;

import org.chromium.base.ActivityState;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.ui.permissions.ActivityAndroidPermissionDelegate;

import java.lang.ref.WeakReference;

public class WindowAndroid {
    private final WeakReference<Context> mContextRef;
    private ActivityKeyboardVisibilityDelegate mKeyboardDelegate;
    private ActivityAndroidPermissionDelegate mPermissionDelegate;

    public WindowAndroid(Context context) {
        mContextRef = new ImmutableWeakReference<>(context);
    }

    public WeakReference<Context> getContext() {
        return mContextRef;
    }

    public WeakReference<Activity> getActivity() {
        return new ImmutableWeakReference<>(null);
    }

    public int getActivityState() {
        return ActivityState.DESTROYED;
    }

    protected void setKeyboardDelegate(ActivityKeyboardVisibilityDelegate keyboardDelegate) {
        mKeyboardDelegate = keyboardDelegate;
    }

    public ActivityKeyboardVisibilityDelegate getKeyboardDelegate() {
        return mKeyboardDelegate;
    }

    public void setAndroidPermissionDelegate(ActivityAndroidPermissionDelegate delegate) {
        mPermissionDelegate = delegate;
    }

    /**
     * This stub calls the engine with only this object and never checks for a native window,
     * unlike the engine's class, which skips the call when its native pointer is zero.
     */
    public void onActivityStarted() {
        GEN_JNI.org_chromium_ui_base_WindowAndroid_onActivityStarted(this);
    }

    public void onActivityStopped() {
        GEN_JNI.org_chromium_ui_base_WindowAndroid_onActivityStopped(this);
    }

    protected void onActivityPaused() {}

    protected void onActivityResumed() {}

    protected void onActivityDestroyed() {}

    public void destroy() {
        GEN_JNI.org_chromium_ui_base_WindowAndroid_destroy(this);
    }
}
