// Stand-in for the engine's org.chromium.base.Log: formats and hands on to android.util.Log.
package org.chromium.base;

import java.util.Locale;

public class Log {
    private static String format(String message, Object... args) {
        // A trailing Throwable only fills the format here; the engine logs its stack.
        return args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
    }

    public static void d(String tag, String message, Object... args) {
        android.util.Log.d(tag, format(message, args));
    }

    public static void i(String tag, String message, Object... args) {
        android.util.Log.i(tag, format(message, args));
    }

    public static void w(String tag, String message, Object... args) {
        android.util.Log.w(tag, format(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        android.util.Log.e(tag, format(message, args));
    }
}
