// Stand-in for the engine's org.chromium.ui.base.ActivityKeyboardVisibilityDelegate: the keyboard
// of an Activity's window.
package org.chromium.ui.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityKeyboardVisibilityDelegate {
    private final WeakReference<Activity> mActivity;

    public ActivityKeyboardVisibilityDelegate(WeakReference<Activity> activity) {
        mActivity = activity;
    }
}
