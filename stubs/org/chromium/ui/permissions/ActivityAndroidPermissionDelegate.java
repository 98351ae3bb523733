// Stand-in for the engine's org.chromium.ui.permissions.ActivityAndroidPermissionDelegate: the
// permissions of an Activity's window.
package org.chromium.ui.permissions;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityAndroidPermissionDelegate {
    private final WeakReference<Activity> mActivity;

    public ActivityAndroidPermissionDelegate(WeakReference<Activity> activity) {
        mActivity = activity;
    }
}
