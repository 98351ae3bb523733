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
    /**
     * Nothing in this stub reads either flag; in the engine the generated Jni wrappers read them
     * to pick a test mock or to insist on one.
     */
    public static boolean TESTING_ENABLED;
    public static boolean REQUIRE_MOCK;

    /** Each call, in order: the entry point's name, then its arguments. */
    public static final List<Object[]> CALLS = new ArrayList<>();
    private static final AtomicLong sNextHandle = new AtomicLong(1);

    private static synchronized void record(String name, Object... args) {
        // Slot 0 holds the entry point's name and the arguments follow, so a call with two
        // arguments becomes a three-element array.
        Object[] call = new Object[args.length + 1];
        call[0] = name;
        System.arraycopy(args, 0, call, 1, args.length);
        CALLS.add(call);
    }

    private static long handle(String name, Object... args) {
        record(name, args);
        // The counter starts at 1, so the first init returns 1 and the next 2, and no init returns
        // 0, the value callers treat as unbound; the engine's inits return pointers to native
        // objects instead.
        return sNextHandle.getAndIncrement();
    }

    /** The arguments of each recorded call of the entry point, oldest first. */
    public static synchronized List<Object[]> callsOf(String name) {
        List<Object[]> calls = new ArrayList<>();
        for (Object[] call : CALLS) {
            if (call[0].equals(name)) {
                // Each result drops slot 0, so a recorded {"name", 5, "a"} comes back as {5, "a"};
                // the engine's class keeps no such log.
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

    // Engine-facing services.

    public static boolean org_chromium_base_FeatureMap_isEnabled(
            long nativeFeatureMap, String featureName) {
        record("org_chromium_base_FeatureMap_isEnabled", nativeFeatureMap, featureName);
        // Every feature reads as disabled, whatever its name; the engine answers from its feature
        // state.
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
        // Returns 0 and ignores defaultValue, while the engine returns defaultValue when the param
        // is not set.
        return 0;
    }

    public static double org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsDouble(
            long nativeFeatureMap, String featureName, String paramName, double defaultValue) {
        record("org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsDouble",
                nativeFeatureMap, featureName, paramName, defaultValue);
        // Returns 0 and ignores defaultValue, while the engine returns defaultValue when the param
        // is not set.
        return 0;
    }

    public static boolean org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsBoolean(
            long nativeFeatureMap, String featureName, String paramName, boolean defaultValue) {
        record("org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsBoolean",
                nativeFeatureMap, featureName, paramName, defaultValue);
        // Returns false and ignores defaultValue, while the engine returns defaultValue when the
        // param is not set.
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
        // The cast keeps the array as one recorded argument; without it Java would spread its
        // elements as the varargs.
        record("com_tencent_xweb_util_XWebBaseViewDelegate_SetAvailableFeatures", (Object) features);
    }

    public static void com_tencent_xweb_modules_statistics_MemoryDumperAndroid_StartMemoryDump() {
        record("com_tencent_xweb_modules_statistics_MemoryDumperAndroid_StartMemoryDump");
    }

    // End of the services' entry points.

    // Web contents.

    public static void com_tencent_xweb_XWebContents_setXWebWebContentsDelegate(long nativeXWebContents, Object xWebWebContentsDelegateManager) {
        record("com_tencent_xweb_XWebContents_setXWebWebContentsDelegate", nativeXWebContents, xWebWebContentsDelegateManager);
    }

    public static void com_tencent_xweb_XWebContents_setXWebCustomFullscreen(long nativeXWebContents, Object customFullscreenManager) {
        record("com_tencent_xweb_XWebContents_setXWebCustomFullscreen", nativeXWebContents, customFullscreenManager);
    }

    public static long com_tencent_xweb_XWebWebContentsImpl_init(Object caller, Object content) {
        return handle("com_tencent_xweb_XWebWebContentsImpl_init", caller, content);
    }

    public static boolean com_tencent_xweb_XWebWebContentsImpl_savePage(long nativePtr, String url, String filePath, int saveType) {
        record("com_tencent_xweb_XWebWebContentsImpl_savePage", nativePtr, url, filePath, saveType);
        return false;
    }

    public static void com_tencent_xweb_XWebWebContentsImpl_v8MemoryDump(long nativePtr, String url) {
        record("com_tencent_xweb_XWebWebContentsImpl_v8MemoryDump", nativePtr, url);
    }

    public static void com_tencent_xweb_XWebWebContentsImpl_getImageBitmapToFile(long nativePtr, String url, String fileType, String filePath, String extraInfo, Object callback) {
        record("com_tencent_xweb_XWebWebContentsImpl_getImageBitmapToFile", nativePtr, url, fileType, filePath, extraInfo, callback);
    }

    public static void com_tencent_xweb_XWebWebContentsImpl_setShowScrollbarEnable(long nativePtr, int type, boolean enabled) {
        record("com_tencent_xweb_XWebWebContentsImpl_setShowScrollbarEnable", nativePtr, type, enabled);
    }

    public static void com_tencent_xweb_XWebWebContentsImpl_didReceivedXwebSelectionInfo(long nativePtr, String text, int offset, int length, String extentNodeId, String focusNodeId, int touchFlag, long averageTime) {
        record("com_tencent_xweb_XWebWebContentsImpl_didReceivedXwebSelectionInfo", nativePtr, text, offset, length, extentNodeId, focusNodeId, touchFlag, averageTime);
    }

    public static void com_tencent_xweb_XWebWebContentsImpl_scrollLostFocusedEditableNode(long nativePtr, double keyboardHeight) {
        record("com_tencent_xweb_XWebWebContentsImpl_scrollLostFocusedEditableNode", nativePtr, keyboardHeight);
    }

    public static void com_tencent_xweb_XWebWebContentsImpl_dispatchOnSizeChanged(long nativePtr) {
        record("com_tencent_xweb_XWebWebContentsImpl_dispatchOnSizeChanged", nativePtr);
    }

    public static void com_tencent_xweb_XWebNavigationControllerImpl_mock(long nativeXWebNavigationControllerImpl, Object caller) {
        record("com_tencent_xweb_XWebNavigationControllerImpl_mock", nativeXWebNavigationControllerImpl, caller);
    }

    public static void com_tencent_xweb_XWebNavigationControllerImpl_removeEntriesInRange(long nativeXWebNavigationControllerImpl, Object caller, int start, int end) {
        record("com_tencent_xweb_XWebNavigationControllerImpl_removeEntriesInRange", nativeXWebNavigationControllerImpl, caller, start, end);
    }

    public static long com_tencent_xweb_XWebSettings_init(Object caller, Object webContents) {
        return handle("com_tencent_xweb_XWebSettings_init", caller, webContents);
    }

    public static void com_tencent_xweb_XWebSettings_destroy(long nativeXWebSettings, Object caller) {
        record("com_tencent_xweb_XWebSettings_destroy", nativeXWebSettings, caller);
    }

    public static void com_tencent_xweb_XWebSettings_populateWebPreferencesLocked(long nativeXWebSettings, Object caller, long nativeWebPreferences) {
        record("com_tencent_xweb_XWebSettings_populateWebPreferencesLocked", nativeXWebSettings, caller, nativeWebPreferences);
    }

    public static String com_tencent_xweb_XWebSettings_getDefaultUserAgent() {
        record("com_tencent_xweb_XWebSettings_getDefaultUserAgent");
        return null;
    }

    public static long com_tencent_xweb_XWebContentViewRenderView_init(Object obj, Object rootWindow) {
        return handle("com_tencent_xweb_XWebContentViewRenderView_init", obj, rootWindow);
    }

    public static void com_tencent_xweb_XWebContentViewRenderView_setBackgroundColor(long nativeContentViewRenderViewV, Object obj, int color) {
        record("com_tencent_xweb_XWebContentViewRenderView_setBackgroundColor", nativeContentViewRenderViewV, obj, color);
    }

    public static void com_tencent_xweb_XWebContentViewRenderView_setSwapCompletionCallbackEnabled(long nativeContentViewRenderViewV, Object obj, boolean enabled) {
        record("com_tencent_xweb_XWebContentViewRenderView_setSwapCompletionCallbackEnabled", nativeContentViewRenderViewV, obj, enabled);
    }

    public static void com_tencent_xweb_XWebContentViewRenderView_setNeedsRedraw(long nativeContentViewRenderViewV, Object obj) {
        record("com_tencent_xweb_XWebContentViewRenderView_setNeedsRedraw", nativeContentViewRenderViewV, obj);
    }

    public static void com_tencent_xweb_XWebContentViewRenderView_looperPollAll(long nativeContentViewRenderViewV, Object obj, int timeoutMs) {
        record("com_tencent_xweb_XWebContentViewRenderView_looperPollAll", nativeContentViewRenderViewV, obj, timeoutMs);
    }

    public static void com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoPlay(long nativeCustomFullscreenManager) {
        record("com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoPlay", nativeCustomFullscreenManager);
    }

    public static void com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoPause(long nativeCustomFullscreenManager) {
        record("com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoPause", nativeCustomFullscreenManager);
    }

    public static void com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoChangeStatus(long nativeCustomFullscreenManager) {
        record("com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoChangeStatus", nativeCustomFullscreenManager);
    }

    public static void com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoSeek(long nativeCustomFullscreenManager, double time) {
        record("com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoSeek", nativeCustomFullscreenManager, time);
    }

    public static void com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoPlaybackRate(long nativeCustomFullscreenManager, double rate) {
        record("com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoPlaybackRate", nativeCustomFullscreenManager, rate);
    }

    public static void com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoMute(long nativeCustomFullscreenManager, boolean mute) {
        record("com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_doCustomFullscreenVideoMute", nativeCustomFullscreenManager, mute);
    }

    public static void com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_setPluginTextureScale(long nativeExtendPluginManager, Object caller, String embed_type, int embed_id, float xScale, float yScale) {
        record("com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_setPluginTextureScale", nativeExtendPluginManager, caller, embed_type, embed_id, xScale, yScale);
    }

    public static void com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_takePluginScreenshot(long nativeExtendPluginManager, Object caller, String embed_type, int embed_id) {
        record("com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_takePluginScreenshot", nativeExtendPluginManager, caller, embed_type, embed_id);
    }

    public static void com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_onRenderFrameCreated(long nativeExtendPluginManager, Object caller, int routing_id) {
        record("com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_onRenderFrameCreated", nativeExtendPluginManager, caller, routing_id);
    }

    public static void com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_onRenderFrameDeleted(long nativeExtendPluginManager, Object caller, int routing_id) {
        record("com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_onRenderFrameDeleted", nativeExtendPluginManager, caller, routing_id);
    }

    public static long com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_init(Object caller, Object webContentsImpl) {
        return handle("com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_init", caller, webContentsImpl);
    }

    public static long org_chromium_android_1webview_AwContents_init(Object browserContext) {
        return handle("org_chromium_android_1webview_AwContents_init", browserContext);
    }

    public static void org_chromium_android_1webview_AwContents_setJavaPeers(long nativeAwContents, Object caller, Object webContentsDelegate, Object ioThreadClient) {
        record("org_chromium_android_1webview_AwContents_setJavaPeers", nativeAwContents, caller, webContentsDelegate, ioThreadClient);
    }

    public static void org_chromium_android_1webview_AwContents_destroy(long nativeAwContents) {
        record("org_chromium_android_1webview_AwContents_destroy", nativeAwContents);
    }

    public static String org_chromium_android_1webview_AwContents_getTitle(long nativeAwContents) {
        record("org_chromium_android_1webview_AwContents_getTitle", nativeAwContents);
        return null;
    }

    public static String org_chromium_android_1webview_AwContents_getUrl(long nativeAwContents) {
        record("org_chromium_android_1webview_AwContents_getUrl", nativeAwContents);
        return null;
    }

    public static void org_chromium_android_1webview_AwContents_setBackgroundColor(long nativeAwContents, int color) {
        record("org_chromium_android_1webview_AwContents_setBackgroundColor", nativeAwContents, color);
    }

    public static void org_chromium_android_1webview_AwContents_setPageScaleFactorAndLimits(long nativeAwContents, float pageScaleFactor, float minPageScaleFactor, float maxPageScaleFactor) {
        record("org_chromium_android_1webview_AwContents_setPageScaleFactorAndLimits", nativeAwContents, pageScaleFactor, minPageScaleFactor, maxPageScaleFactor);
    }

    public static void org_chromium_android_1webview_AwContents_smoothScroll(long nativeAwContents, Object caller, int targetX, int targetY, long durationMs) {
        record("org_chromium_android_1webview_AwContents_smoothScroll", nativeAwContents, caller, targetX, targetY, durationMs);
    }

    public static void org_chromium_android_1webview_AwContents_requestExitFullscreen(long nativeAwContents) {
        record("org_chromium_android_1webview_AwContents_requestExitFullscreen", nativeAwContents);
    }

    public static long org_chromium_android_1webview_AwSettings_init(Object caller, Object webContents) {
        return handle("org_chromium_android_1webview_AwSettings_init", caller, webContents);
    }

    public static long org_chromium_android_1webview_AwSettings_updateWebkitPreferences(long nativeAwSettings, Object caller) {
        record("org_chromium_android_1webview_AwSettings_updateWebkitPreferences", nativeAwSettings, caller);
        return 0;
    }

    public static void org_chromium_base_memory_MemoryPressureListener_onMemoryPressure(int pressure) {
        record("org_chromium_base_memory_MemoryPressureListener_onMemoryPressure", pressure);
    }

    public static long org_chromium_components_embedder_1support_view_ContentViewRenderView_init(Object caller, Object rootWindow) {
        return handle("org_chromium_components_embedder_1support_view_ContentViewRenderView_init", caller, rootWindow);
    }

    public static void org_chromium_components_embedder_1support_view_ContentViewRenderView_destroy(long nativeContentViewRenderView, Object caller) {
        record("org_chromium_components_embedder_1support_view_ContentViewRenderView_destroy", nativeContentViewRenderView, caller);
    }

    public static void org_chromium_components_embedder_1support_view_ContentViewRenderView_setCurrentWebContents(long nativeContentViewRenderView, Object caller, Object webContents) {
        record("org_chromium_components_embedder_1support_view_ContentViewRenderView_setCurrentWebContents", nativeContentViewRenderView, caller, webContents);
    }

    public static void org_chromium_components_embedder_1support_view_ContentViewRenderView_onPhysicalBackingSizeChanged(long nativeContentViewRenderView, Object caller, Object webContents, int width, int height) {
        record("org_chromium_components_embedder_1support_view_ContentViewRenderView_onPhysicalBackingSizeChanged", nativeContentViewRenderView, caller, webContents, width, height);
    }

    public static void org_chromium_components_embedder_1support_view_ContentViewRenderView_surfaceCreated(long nativeContentViewRenderView, Object caller) {
        record("org_chromium_components_embedder_1support_view_ContentViewRenderView_surfaceCreated", nativeContentViewRenderView, caller);
    }

    public static void org_chromium_components_embedder_1support_view_ContentViewRenderView_surfaceDestroyed(long nativeContentViewRenderView, Object caller) {
        record("org_chromium_components_embedder_1support_view_ContentViewRenderView_surfaceDestroyed", nativeContentViewRenderView, caller);
    }

    public static void org_chromium_components_embedder_1support_view_ContentViewRenderView_surfaceChanged(long nativeContentViewRenderView, Object caller, int format, int width, int height, Object surface) {
        record("org_chromium_components_embedder_1support_view_ContentViewRenderView_surfaceChanged", nativeContentViewRenderView, caller, format, width, height, surface);
    }

    public static void org_chromium_components_embedder_1support_view_ContentViewRenderView_setOverlayVideoMode(long nativeContentViewRenderView, Object caller, boolean enabled) {
        record("org_chromium_components_embedder_1support_view_ContentViewRenderView_setOverlayVideoMode", nativeContentViewRenderView, caller, enabled);
    }

    public static void org_chromium_components_viz_service_frame_1sinks_ExternalBeginFrameSourceAndroid_recoverAllVizThreadMonitor() {
        record("org_chromium_components_viz_service_frame_1sinks_ExternalBeginFrameSourceAndroid_recoverAllVizThreadMonitor");
    }

    public static boolean org_chromium_content_browser_input_ImeAdapterImpl_performEditorAction(Object caller, int actionCode) {
        record("org_chromium_content_browser_input_ImeAdapterImpl_performEditorAction", caller, actionCode);
        return false;
    }

    public static void org_chromium_content_browser_webcontents_WebContentsImpl_onShow(long nativeWebContentsAndroid) {
        record("org_chromium_content_browser_webcontents_WebContentsImpl_onShow", nativeWebContentsAndroid);
    }

    public static void org_chromium_content_browser_webcontents_WebContentsImpl_onHide(long nativeWebContentsAndroid) {
        record("org_chromium_content_browser_webcontents_WebContentsImpl_onHide", nativeWebContentsAndroid);
    }

    public static void org_chromium_content_browser_webcontents_WebContentsImpl_setSize(long nativeWebContentsAndroid, int width, int height) {
        record("org_chromium_content_browser_webcontents_WebContentsImpl_setSize", nativeWebContentsAndroid, width, height);
    }

    public static void org_chromium_content_browser_webcontents_WebContentsImpl_setAudioMuted(long nativeWebContentsAndroid, boolean mute) {
        record("org_chromium_content_browser_webcontents_WebContentsImpl_setAudioMuted", nativeWebContentsAndroid, mute);
    }

    public static void org_chromium_content_browser_webcontents_WebContentsImpl_scrollFocusedEditableNodeIntoView(long nativeWebContentsAndroid) {
        record("org_chromium_content_browser_webcontents_WebContentsImpl_scrollFocusedEditableNodeIntoView", nativeWebContentsAndroid);
    }

    public static void org_chromium_content_browser_webcontents_WebContentsImpl_evaluateJavaScript(long nativeWebContentsAndroid, String script, Object callback) {
        record("org_chromium_content_browser_webcontents_WebContentsImpl_evaluateJavaScript", nativeWebContentsAndroid, script, callback);
    }

    public static boolean org_chromium_ui_base_EventForwarder_onTouchEvent(long nativeEventForwarder, Object caller, Object event, int cacheKey) {
        record("org_chromium_ui_base_EventForwarder_onTouchEvent", nativeEventForwarder, caller, event, cacheKey);
        // Every touch reads as not consumed, while the engine returns whether it handled the
        // event.
        return false;
    }

    public static void org_chromium_ui_base_EventForwarder_scrollBy(long nativeEventForwarder, Object caller, float dxPix, float dyPix) {
        record("org_chromium_ui_base_EventForwarder_scrollBy", nativeEventForwarder, caller, dxPix, dyPix);
    }

    public static void org_chromium_ui_base_EventForwarder_scrollTo(long nativeEventForwarder, Object caller, float xPix, float yPix) {
        record("org_chromium_ui_base_EventForwarder_scrollTo", nativeEventForwarder, caller, xPix, yPix);
    }

    public static void org_chromium_ui_base_WindowAndroid_onActivityStarted(Object caller) {
        record("org_chromium_ui_base_WindowAndroid_onActivityStarted", caller);
    }

    public static void org_chromium_ui_base_WindowAndroid_onActivityStopped(Object caller) {
        record("org_chromium_ui_base_WindowAndroid_onActivityStopped", caller);
    }

    public static void org_chromium_ui_base_WindowAndroid_destroy(Object caller) {
        record("org_chromium_ui_base_WindowAndroid_destroy", caller);
    }

    // End of the web contents' entry points.

    // Fullscreen and rendering.

    public static void org_chromium_components_embedder_1support_view_ContentViewRenderView_onWindowVisibilityChanged(long nativeContentViewRenderView, Object caller, boolean visible) {
        record("org_chromium_components_embedder_1support_view_ContentViewRenderView_onWindowVisibilityChanged", nativeContentViewRenderView, caller, visible);
    }

    // End of the fullscreen and rendering entry points.

    // Profiling.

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
