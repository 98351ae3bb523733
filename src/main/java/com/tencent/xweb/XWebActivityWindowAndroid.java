/*
 * Window that binds to an Android Activity, possibly some time after it is built. If the
 * constructor's context yields no Activity and waiting is turned on, the window goes onto a static
 * weak list. Application-wide lifecycle callbacks, registered once, then retry every waiting
 * window through checkContext. A retry first looks at the window context and then at the context
 * of the container view's root. Binding registers for that Activity's state changes, which
 * onActivityStateChange forwards to the WindowAndroid lifecycle hooks, and onBaseContextChanged
 * can move the window to a new Activity. The static list and flags are guarded by the class lock.
 */
package com.tencent.xweb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.xweb.base.report.XWebReportUtil;
import com.tencent.xweb.util.WeChatUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.chromium.base.ActivityState;
import org.chromium.base.ApplicationStatus;
import org.chromium.base.ContextUtils;
import org.chromium.base.Log;
import org.chromium.ui.base.ActivityKeyboardVisibilityDelegate;
import org.chromium.ui.base.ActivityWindowAndroid;
import org.chromium.ui.base.ImmutableWeakReference;
import org.chromium.ui.base.WindowAndroid;
import org.chromium.ui.permissions.ActivityAndroidPermissionDelegate;

public class XWebActivityWindowAndroid extends WindowAndroid implements ApplicationStatus.ActivityStateListener {
    private static final String TAG = "XWebActivityWindowAndroid";

    /**
     * Null means the window has never been bound, which is what hasActivityBefore tests. A
     * non-null reference with a cleared referent means it was bound but the Activity is gone or
     * was reset to null on destroy.
     */
    private WeakReference<Activity> mActivityRef;
    protected XWebContainerView mXWebContainerView; // for findActivity

    /**
     * Weak references so that queued windows are not kept alive by the list. Entries whose window
     * was collected, or that already has an activity, are pruned by checkContext; every access
     * holds the class lock.
     */
    public static ArrayList<WeakReference<XWebActivityWindowAndroid>> sListWindowWaitforActivity =
            new ArrayList<WeakReference<XWebActivityWindowAndroid>>();

    /**
     * An Activity found in the context binds at once; otherwise the window is queued, though only
     * while waiting is turned on.
     */
    public XWebActivityWindowAndroid(Context context, XWebContainerView xWebContainerView) {
        super(context);
        mXWebContainerView = xWebContainerView;
        Activity activity = ContextUtils.activityFromContext(context);

        if (activity == null) {
            addWindowToWaittingList(this);
        } else {
            bindToActivity(activity, false);
        }
    }

    /**
     * The state listener makes ApplicationStatus call onActivityStateChange for this activity.
     * Both delegates hold only weak references, so they do not keep the activity alive.
     */
    private void init(Activity activity) {
        Log.i(TAG,
                "init activity:" + activity + ", XWebContainerView:" + mXWebContainerView);

        ApplicationStatus.registerStateListenerForActivity(this, activity);

        setKeyboardDelegate(
                new ActivityKeyboardVisibilityDelegate(new WeakReference<Activity>(activity)));
        setAndroidPermissionDelegate(
                new ActivityAndroidPermissionDelegate(new WeakReference<Activity>(activity)));
    }
    /**
     * Only the state listener is removed; the keyboard and permission delegates stay until
     * bindToActivity calls init again and replaces them.
     */
    private void uninit(Activity preActivity, Activity newActivity) {
        // 还原掉init的工作
        Log.i(TAG,
                "uninit preActivity:" + preActivity + ", newActivity:" + newActivity
                        + ", XWebContainerView:" + mXWebContainerView);

        ApplicationStatus.unregisterActivityStateListener(this);
    }

    /**
     * Leaving the wait list and unregistering before super.destroy keeps later checkContext passes
     * and activity state callbacks from reaching a destroyed window.
     */
    @Override
    public void destroy() {
        Log.i(TAG, "destroy");
        removeFromWaitList();
        ApplicationStatus.unregisterActivityStateListener(this);

        super.destroy();
    }

    @Override
    public void onActivityStopped() {
        super.onActivityStopped();
    }
    @Override
    public void onActivityStarted() {
        super.onActivityStarted();
    }


    /**
     * False by default. While false, windows built without an activity are never queued, and
     * findCurActivity skips the root-view lookup.
     */
    static boolean sTurnOnActivityWaiting;
    public static void setTurnOnWaitingActivity(boolean turnOn) {
        Log.i(TAG, "setTurnOnWaitingActivity = " + turnOn);
        sTurnOnActivityWaiting = turnOn;
    }

    /**
     * The lifecycle callbacks are registered before queueing so that a later activity event will
     * retry this window.
     */
    private static void addWindowToWaittingList(XWebActivityWindowAndroid window) {
        if (!sTurnOnActivityWaiting) {
            return;
        }

        initializeActivityStatusChange();

        synchronized (XWebActivityWindowAndroid.class) {
            sListWindowWaitforActivity.add(new WeakReference<XWebActivityWindowAndroid>(window));
        }
    }

    /**
     * Set only after an Application is obtained. If WeChatUtil.getApplication returns null the
     * flag stays false, so the next queued window tries the registration again.
     */
    static boolean sActivityStatusChangeInitialized;
    static void initializeActivityStatusChange() {
        synchronized (XWebActivityWindowAndroid.class) {
            if (sActivityStatusChangeInitialized) {
                return;
            }

            Application application = WeChatUtil.getApplication();
            if (application == null) {
                Log.e(TAG, "initializeActivityStatusChange application == null ");
                return;
            }

            Log.i(TAG, "initializeActivityStatusChange suc");
            sActivityStatusChangeInitialized = true;

            // Create, start, resume, pause and stop each trigger a pass over the waiting windows;
            // save-state and destroy do not.
            application.registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                            checkContext(true);
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                            checkContext(true);
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                            checkContext(true);
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                            checkContext(true);
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            checkContext(true);
                        }

                        @Override
                        public void onActivitySaveInstanceState(
                                Activity activity, Bundle outState) {}

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            Log.i(TAG, "some activity onActivityDestroyed");
                        }
                    });
        }
    }

    /**
     * The index advances only when an entry stays, because remove shifts later entries down. For
     * example, [A fails, B collected, C succeeds] gives: i=0 A stays, i=1; B removed, C moves to
     * 1; C binds and is removed; the list ends as [A].
     */
    private static void checkContext(boolean removeAfterAddContext) {
        synchronized (XWebActivityWindowAndroid.class) {
            // Only logs; with an empty list the loop below does nothing.
            if (sListWindowWaitforActivity.size() < 1) {
                Log.i(TAG, "checkContext no window is waitting");
            }

            for (int i = 0; i < sListWindowWaitforActivity.size(); ) {
                XWebActivityWindowAndroid window = sListWindowWaitforActivity.get(i).get();
                if (window != null && !window.hasActivity()) {
                    boolean sucess = window.recheckBindActivity(removeAfterAddContext);
                    if (sucess) {
                        Log.i(TAG, "find activity from  checkContext " + window.hashCode());
                        sListWindowWaitforActivity.remove(i);
                        XWebReportUtil.getInstance().idKeyStat(903L, 27L, 1L);
                    } else {
                        i++;
                    }
                } else {
                    sListWindowWaitforActivity.remove(i);
                }
            }
        }
    }

    /**
     * Removes at most one entry, the first whose referent is this window; the constructor queues
     * each window at most once.
     */
    void removeFromWaitList() {
        synchronized (XWebActivityWindowAndroid.class) {
            for (int i = 0; i < sListWindowWaitforActivity.size(); i++) {
                XWebActivityWindowAndroid window = sListWindowWaitforActivity.get(i).get();
                if (window == this) {
                    sListWindowWaitforActivity.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Lookup order is the window's own context, then, only while waiting is on, the context of
     * mXWebContainerView's root view. Returns null if the container view or its root is null, or
     * if neither context yields an Activity.
     */
    private Activity findCurActivity() {
        Activity findActivity = ContextUtils.activityFromContext(getContext().get());
        if (findActivity != null) {
            Log.i(TAG, "findCurActivity by  activityFromContext");
            return findActivity;
        }

        if (mXWebContainerView == null) {
            Log.e(TAG, "findCurActivity mXWebContainerView null");
            return null;
        }

        if (sTurnOnActivityWaiting) {
            View rootView = mXWebContainerView.getRootView();
            if (rootView == null) {
                Log.e(TAG, "findCurActivity rootView null");
                return null;
            }

            Context rootViewContext = rootView.getContext();
            findActivity = ContextUtils.activityFromContext(rootViewContext);
            if (findActivity != null) {
                Log.i(TAG, "findCurActivity by rootView.getContext");
                XWebReportUtil.getInstance().idKeyStat(903L, 183L, 1L);
            }
        }

        return findActivity;
    }

    /**
     * Returns true only after binding to an activity found by findCurActivity, which is what lets
     * checkContext drop the entry.
     */
    boolean recheckBindActivity(boolean isRemoveFromWaittingList) {
        Activity findActivity = findCurActivity();

        if (findActivity == null) {
            Log.i(TAG, "recheckBindActivity  failed " + this.hashCode());
            return false;
        }

        Log.i(TAG, "recheckBindActivity sucsess " + this.hashCode());
        bindToActivity(findActivity, isRemoveFromWaittingList);
        return true;
    }

    /**
     * A null activity skips init but still replaces mActivityRef, so afterwards hasActivity is
     * false while hasActivityBefore stays true.
     */
    void bindToActivity(Activity activity, boolean isRemoveFromWaittingList) {
        if (activity != null) {
            init(activity);
        }

        mActivityRef = new WeakReference<>(activity);
    }

    public boolean hasActivity() {
        return getBoundActivity() != null;
    }

    Activity getBoundActivity() {
        if (mActivityRef == null) return null;
        return mActivityRef.get();
    }

    boolean hasActivityBefore() {
        return mActivityRef != null;
    }

    /**
     * Tries to bind only if the window was never bound. A window whose activity was destroyed has
     * a non-null mActivityRef, so this call does not rebind it.
     */
    public void tryBindToActivity() {
        synchronized (ActivityWindowAndroid.class) {
            if (hasActivityBefore()) return;
            recheckBindActivity(false);
        }
    }

    /**
     * Activities are compared by reference. A different non-null activity takes the window off the
     * wait list, drops the old listener and binds the new activity. A null new activity leaves the
     * current binding untouched.
     */
    public void onBaseContextChanged() {
        Log.i(TAG, "onBaseContextChanged  onBaseContextChanged  " + this.hashCode());
        Activity curBindActivity = getBoundActivity();
        Activity newActivity = ContextUtils.activityFromContext(getContext().get());
        if (curBindActivity == newActivity) {
            Log.i(TAG, "onBaseContextChanged  activity not changed ");
            return;
        }

        if (newActivity != null) {
            if (curBindActivity == null) {
                Log.i(TAG, "onBaseContextChanged find activity " + this.hashCode());
            } else {
                Log.i(TAG,
                        "onBaseContextChanged  find new activity replace before "
                                + this.hashCode());
            }

            removeFromWaitList();

            uninit(curBindActivity, newActivity);
            bindToActivity(newActivity, false);

            // The new activity may already be started or resumed before this window registered for
            // its state changes, so the start is passed on directly here.
            int activityState = ApplicationStatus.getStateForActivity(newActivity);
            if (activityState == ActivityState.STARTED
                    || activityState == ActivityState.RESUMED) {
                Log.i(TAG, "onBaseContextChanged the new activity is started informstarted");
                onActivityStarted();
            }
        } else {
            Log.i(TAG, "onBaseContextChanged  newActivity == null");
        }
    }

    @Override
    public ActivityKeyboardVisibilityDelegate getKeyboardDelegate() {
        return (ActivityKeyboardVisibilityDelegate) super.getKeyboardDelegate();
    }

    /**
     * Builds a new ImmutableWeakReference on each call; its referent is null when no activity is
     * bound.
     */
    @Override
    public WeakReference<Activity> getActivity() {
        return new ImmutableWeakReference<Activity>(getBoundActivity());
    }

    /**
     * STOPPED, STARTED, PAUSED, RESUMED and DESTROYED map to the WindowAndroid hooks, and any
     * other state is ignored. On DESTROYED the binding is reset to null after onActivityDestroyed,
     * so hasActivity turns false.
     */
    @Override
    public void onActivityStateChange(Activity activity, int newState) {
        if (newState == ActivityState.STOPPED) {
            onActivityStopped();
        } else if (newState == ActivityState.STARTED) {
            onActivityStarted();
        } else if (newState == ActivityState.PAUSED) {
            onActivityPaused();
        } else if (newState == ActivityState.RESUMED) {
            onActivityResumed();
        } else if (newState == ActivityState.DESTROYED) {
            onActivityDestroyed();
            bindToActivity(null, true);
        }
    }

    /**
     * Reports the state of the bound activity as tracked by ApplicationStatus.
     */
    @Override
    public int getActivityState() {
        return ApplicationStatus.getStateForActivity(getActivity().get());
    }
}
