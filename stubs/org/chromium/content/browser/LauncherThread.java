// Stand-in for the engine's org.chromium.content.browser.LauncherThread: tasks run later on the
// main looper, which stands in for the launcher thread.
package org.chromium.content.browser;

import android.os.Handler;
import android.os.Looper;

public class LauncherThread {
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
