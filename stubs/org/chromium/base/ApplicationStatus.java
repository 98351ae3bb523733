// Stand-in for the engine's org.chromium.base.ApplicationStatus: the state of each Activity, from
// the Application's lifecycle callbacks, told to the listeners registered for that Activity.
package org.chromium.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ApplicationStatus {
    public interface ActivityStateListener {
        void onActivityStateChange(Activity activity, int newState);
    }

    private static final Map<Activity, Integer> sStates = new WeakHashMap<>();
    private static final Map<ActivityStateListener, Activity> sListeners = new WeakHashMap<>();
    private static final List<Application> sWatched = new ArrayList<>();

    public static synchronized void registerStateListenerForActivity(
            ActivityStateListener listener, Activity activity) {
        // Lifecycle callbacks are hooked lazily from the Activity's Application on the first
        // registration, so earlier transitions are never seen; the engine's ApplicationStatus is
        // initialised with the Application up front.
        watch(activity.getApplication());
        sListeners.put(listener, activity);
    }

    public static synchronized void unregisterActivityStateListener(ActivityStateListener listener) {
        sListeners.remove(listener);
    }

    /** The last state seen for the Activity; DESTROYED for null or one never seen. */
    public static synchronized int getStateForActivity(Activity activity) {
        Integer state = activity == null ? null : sStates.get(activity);
        if (state != null) return state;
        // An Activity never seen counts as CREATED unless it is destroyed; the engine's class
        // reports DESTROYED for any Activity it does not track.
        return activity == null || activity.isDestroyed() ? ActivityState.DESTROYED
                                                          : ActivityState.CREATED;
    }

    private static void onStateChange(Activity activity, int state) {
        List<ActivityStateListener> listeners = new ArrayList<>();
        synchronized (ApplicationStatus.class) {
            sStates.put(activity, state);
            for (Map.Entry<ActivityStateListener, Activity> entry : sListeners.entrySet()) {
                if (entry.getValue() == activity) listeners.add(entry.getKey());
            }
        }
        for (ActivityStateListener listener : listeners) {
            listener.onActivityStateChange(activity, state);
        }
    }

    private static void watch(Application application) {
        if (application == null || sWatched.contains(application)) return;
        sWatched.add(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onStateChange(activity, ActivityState.CREATED);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onStateChange(activity, ActivityState.STARTED);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onStateChange(activity, ActivityState.RESUMED);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onStateChange(activity, ActivityState.PAUSED);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onStateChange(activity, ActivityState.STOPPED);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {
                onStateChange(activity, ActivityState.DESTROYED);
            }
        });
    }
}
