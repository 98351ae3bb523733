// Stand-in for the native engine: every entry point the tree calls, as a plain method. Each one
// records its name and arguments in CALLS, where a run or a test reads them, and returns a
// neutral value: a fresh non-zero handle from an init, otherwise 0, false or null. Calls from the
// engine into Java are made by the example or a test, acting as the engine.
package org.chromium.base.natives;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class GEN_JNI {
    public static boolean TESTING_ENABLED;
    public static boolean REQUIRE_MOCK;

    /** Each call, in order: the entry point's name, then its arguments. */
    public static final List<Object[]> CALLS = new ArrayList<>();
    private static final AtomicLong sNextHandle = new AtomicLong(1);

    private static synchronized void record(String name, Object... args) {
        Object[] call = new Object[args.length + 1];
        call[0] = name;
        System.arraycopy(args, 0, call, 1, args.length);
        CALLS.add(call);
    }

    private static long handle(String name, Object... args) {
        record(name, args);
        return sNextHandle.getAndIncrement();
    }

    /** The arguments of each recorded call of the entry point, oldest first. */
    public static synchronized List<Object[]> callsOf(String name) {
        List<Object[]> calls = new ArrayList<>();
        for (Object[] call : CALLS) {
            if (call[0].equals(name)) {
                calls.add(Arrays.copyOfRange(call, 1, call.length));
            }
        }
        return calls;
    }

    // Runtime base.

    public static boolean com_tencent_xweb_XWebCommJni_isLogInited() {
        record("com_tencent_xweb_XWebCommJni_isLogInited");
        return false;
    }

    public static void com_tencent_xweb_XWebCommJni_setCustomFontFD(int fd) {
        record("com_tencent_xweb_XWebCommJni_setCustomFontFD", fd);
    }

    public static void com_tencent_xweb_XWebCommJni_stopRemoteDebug() {
        record("com_tencent_xweb_XWebCommJni_stopRemoteDebug");
    }

    public static void com_tencent_xweb_XWebCommJni_startRemoteDebug(String socketName) {
        record("com_tencent_xweb_XWebCommJni_startRemoteDebug", socketName);
    }

    public static void com_tencent_xweb_XWebCommJni_invokeChannel(int funId, Object[] parameter) {
        record("com_tencent_xweb_XWebCommJni_invokeChannel", funId, parameter);
    }

    public static void com_tencent_xweb_XWebCommJni_xlog(int level, String tag, String content) {
        record("com_tencent_xweb_XWebCommJni_xlog", level, tag, content);
    }

    // Engine-facing services (issue 3).

    // End of the services' entry points.

    // Web contents (issue 4).

    // End of the web contents' entry points.

    // Profiling (issue 8).

    public static void com_tencent_xweb_modules_profile_FrameCostHandler_AppendEnabledCategory(String key, boolean forcedUpdate) {
        record("com_tencent_xweb_modules_profile_FrameCostHandler_AppendEnabledCategory", key, forcedUpdate);
    }

    public static void com_tencent_xweb_modules_profile_FrameCostHandler_RegisterNativeHandler(Object handler, String category, int mode) {
        record("com_tencent_xweb_modules_profile_FrameCostHandler_RegisterNativeHandler", handler, category, mode);
    }

    public static void com_tencent_xweb_modules_profile_FrameCostHandler_RemoveEnabledCategory(String category, boolean forcedUpdate) {
        record("com_tencent_xweb_modules_profile_FrameCostHandler_RemoveEnabledCategory", category, forcedUpdate);
    }

    public static void com_tencent_xweb_modules_profile_FrameCostHandler_UnRegisterNativeHandler(String category, int mode) {
        record("com_tencent_xweb_modules_profile_FrameCostHandler_UnRegisterNativeHandler", category, mode);
    }

    public static void com_tencent_xweb_modules_profile_FrameCostHandler_AppendForceFlushCategory(String category) {
        record("com_tencent_xweb_modules_profile_FrameCostHandler_AppendForceFlushCategory", category);
    }

    public static void com_tencent_xweb_modules_profile_TimingProfileHandler_AppendEnabledCategory(String key) {
        record("com_tencent_xweb_modules_profile_TimingProfileHandler_AppendEnabledCategory", key);
    }

    public static void com_tencent_xweb_modules_profile_TimingProfileHandler_RegisterNativeHandler(Object handler, String category, int mode) {
        record("com_tencent_xweb_modules_profile_TimingProfileHandler_RegisterNativeHandler", handler, category, mode);
    }

    public static void com_tencent_xweb_modules_profile_WindowPerformanceHandler_AppendEnabledCategory(String key) {
        record("com_tencent_xweb_modules_profile_WindowPerformanceHandler_AppendEnabledCategory", key);
    }

    public static void com_tencent_xweb_modules_profile_WindowPerformanceHandler_RegisterNativeHandler(Object handler, String category, int mode) {
        record("com_tencent_xweb_modules_profile_WindowPerformanceHandler_RegisterNativeHandler", handler, category, mode);
    }

    // End of the profiling entry points.
}
