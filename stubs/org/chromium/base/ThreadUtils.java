// Stand-in for the engine's org.chromium.base.ThreadUtils: the UI thread is the main looper's.
package org.chromium.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    /**
     * A new main-looper Handler per call; Chromium's ThreadUtils caches one UI-thread handler.
     */
    private static Handler getUiThreadHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static boolean runningOnUiThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void assertOnUiThread() {
        assert runningOnUiThread() : "Must be called on the UI thread.";
    }

    public static void postOnUiThread(Runnable task) {
        getUiThreadHandler().post(task);
    }

    public static void postOnUiThreadDelayed(Runnable task, long delayMillis) {
        getUiThreadHandler().postDelayed(task, delayMillis);
    }
}
