/*
 * Finds the current process name and turns it into a suffix for local storage paths, unless a
 * suffix was set explicitly. The static suffix field is shared by the setter and the getter, and a
 * non-empty set value always wins over the detected name.
 */
package com.tencent.xweb.base;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.chromium.base.ContextUtils;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.build.annotations.MainDex;

@JNINamespace("base::android")
@MainDex
public class XWebSysUtils {
    private static final String TAG = "XWebSysUtils";
    /**
     * Stays null until set. Null and empty both make the getter fall back to the process name.
     */
    private static String sLocalStgPathSuffix = null;

    /**
     * Matches this process's pid against the running app processes. Returns an empty string, never
     * null, when no entry matches, the list is unavailable, or the system throws
     * SecurityException.
     */
    public static String detectCurrentProcessName() {
        int pid = 0;
        try {
            pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) ContextUtils.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
            Log.e(TAG,"detectCurrentProcessName empty pid:" + pid);
            return "";
        } catch (java.lang.SecurityException e) {
            Log.e(TAG,"detectCurrentProcessName empty pid:" + pid + ", exception:" + e);
            return "";
        }
    }

    public static void setLocalStoragePatthSuffix(String suffix) {
        Log.i(TAG,"setLocalStoragePatthSuffix = " + suffix);
        sLocalStgPathSuffix = suffix;
    }

    public static String getLocalStoragePathSuffix() {
        if (!TextUtils.isEmpty(sLocalStgPathSuffix)) {
            return sLocalStgPathSuffix;
        }
        String processName = detectCurrentProcessName();
        if (TextUtils.isEmpty(processName)) {
            return "";
        }
        // Colons become dots, so "app:sandbox" gives "app.sandbox". The result is recomputed on
        // each call, not stored.
        return processName.replace(":", ".");
    }
}
