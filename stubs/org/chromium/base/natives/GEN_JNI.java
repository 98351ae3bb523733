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

    public static boolean org_chromium_base_FeatureMap_isEnabled(
            long nativeFeatureMap, String featureName) {
        record("org_chromium_base_FeatureMap_isEnabled", nativeFeatureMap, featureName);
        return false;
    }

    public static String org_chromium_base_FeatureMap_getFieldTrialParamByFeature(
            long nativeFeatureMap, String featureName, String paramName) {
        record("org_chromium_base_FeatureMap_getFieldTrialParamByFeature", nativeFeatureMap,
                featureName, paramName);
        return null;
    }

    public static int org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsInt(
            long nativeFeatureMap, String featureName, String paramName, int defaultValue) {
        record("org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsInt", nativeFeatureMap,
                featureName, paramName, defaultValue);
        return 0;
    }

    public static double org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsDouble(
            long nativeFeatureMap, String featureName, String paramName, double defaultValue) {
        record("org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsDouble",
                nativeFeatureMap, featureName, paramName, defaultValue);
        return 0;
    }

    public static boolean org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsBoolean(
            long nativeFeatureMap, String featureName, String paramName, boolean defaultValue) {
        record("org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsBoolean",
                nativeFeatureMap, featureName, paramName, defaultValue);
        return false;
    }

    public static String[] org_chromium_base_FeatureMap_getFlattedFieldTrialParamsForFeature(
            long nativeFeatureMap, String featureName) {
        record("org_chromium_base_FeatureMap_getFlattedFieldTrialParamsForFeature",
                nativeFeatureMap, featureName);
        return null;
    }

    public static void com_tencent_xweb_modules_hevc_1hls_1support_HEVCAndHLSSwitcher_EnableHEVCAndHLS() {
        record("com_tencent_xweb_modules_hevc_1hls_1support_HEVCAndHLSSwitcher_EnableHEVCAndHLS");
    }

    public static void com_tencent_xweb_content_browser_XWebGpuProcessCallback_mock() {
        record("com_tencent_xweb_content_browser_XWebGpuProcessCallback_mock");
    }

    public static void com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginReady(
            int pluginId, String extendKey, int sessionId, android.view.Surface surface) {
        record("com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginReady",
                pluginId, extendKey, sessionId, surface);
    }

    public static void com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginDestroy(
            int pluginId, String extendKey, int sessionId) {
        record("com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginDestroy",
                pluginId, extendKey, sessionId);
    }

    public static void com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginSizeChanged(
            int pluginId, String extendKey, int sessionId, int width, int height, android.view.Surface surface) {
        record("com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginSizeChanged",
                pluginId, extendKey, sessionId, width, height, surface);
    }

    public static void com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginScreenshot(
            int pluginId, String extendKey, int sessionId, android.graphics.Bitmap bitmap) {
        record("com_tencent_xweb_content_browser_XWebGpuProcessCallback_completeExtendPluginScreenshot",
                pluginId, extendKey, sessionId, bitmap);
    }

    public static void com_tencent_xweb_content_browser_XWebGpuProcessCallback_forwardSendTouchEventForExtendPlugin(
            int pluginId, String extendKey, int sessionId, int eventType, int pointerId, int x,
            int y, int time) {
        record("com_tencent_xweb_content_browser_XWebGpuProcessCallback_forwardSendTouchEventForExtendPlugin",
                pluginId, extendKey, sessionId, eventType, pointerId, x, y, time);
    }

    public static void com_tencent_xweb_modules_multi_1process_content_XWebContentChildProcessServiceNativeDelegate_mock() {
        record("com_tencent_xweb_modules_multi_1process_content_XWebContentChildProcessServiceNativeDelegate_mock");
    }

    public static void com_tencent_xweb_modules_multi_1process_content_XWebContentChildProcessServiceNativeDelegate_setPluginTextureScale(
            int instance, String pkg, int id, float scaleX, float scaleY) {
        record("com_tencent_xweb_modules_multi_1process_content_XWebContentChildProcessServiceNativeDelegate_setPluginTextureScale",
                instance, pkg, id, scaleX, scaleY);
    }

    public static void com_tencent_xweb_modules_multi_1process_content_XWebContentChildProcessServiceNativeDelegate_takePluginScreenshot(
            int instance, String pkg, int id) {
        record("com_tencent_xweb_modules_multi_1process_content_XWebContentChildProcessServiceNativeDelegate_takePluginScreenshot",
                instance, pkg, id);
    }

    public static boolean com_tencent_xweb_util_XWebBaseViewDelegate_IsLibraryBuiltForIA() {
        record("com_tencent_xweb_util_XWebBaseViewDelegate_IsLibraryBuiltForIA");
        return false;
    }

    public static void com_tencent_xweb_util_XWebBaseViewDelegate_SetAvailableFeatures(
            String[] features) {
        record("com_tencent_xweb_util_XWebBaseViewDelegate_SetAvailableFeatures", (Object) features);
    }

    public static void com_tencent_xweb_modules_statistics_MemoryDumperAndroid_StartMemoryDump() {
        record("com_tencent_xweb_modules_statistics_MemoryDumperAndroid_StartMemoryDump");
    }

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
