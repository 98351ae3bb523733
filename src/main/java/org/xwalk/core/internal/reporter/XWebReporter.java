/*
 * idkeyStat and setKVLog hand their values straight to the XWebReportUtil singleton. Every other
 * method funnels into event, which passes the name and an Object array of values to
 * RuntimeToSdkChannel.invoke. Without an SDK channel those events are dropped, and any reply from
 * the SDK is discarded.
 */
package org.xwalk.core.internal.reporter;

import com.tencent.xweb.RuntimeToSdkChannel;
import com.tencent.xweb.base.report.XWebReportUtil;
import com.tencent.xweb.util.WeChatUtil;

/**
 * The runtime's reports. Id/key counters and KV records go to XWebReportUtil, and so to the
 * reporter the SDK installs; a named event goes to the SDK under its own name, with its values.
 */
public class XWebReporter {
    public static void idkeyStat(long id, long key, long value) {
        XWebReportUtil.getInstance().idKeyStat(id, key, value);
    }

    public static void setKVLog(long id, String value) {
        XWebReportUtil.getInstance().kvStat(id, value);
    }

    /**
     * Varargs: an event with no values still sends an empty array rather than null, and primitive
     * values arrive boxed, as Integer, Long or Boolean.
     */
    private static void event(String name, Object... values) {
        RuntimeToSdkChannel.invoke(name, values);
    }

    public static void doReportOOMKV(int what) {
        event("doReportOOMKV", what);
    }

    public static void onPluginReadyForKV(String embedType, String title, String url, WeChatUtil.AppBrandInfo appBrandInfo) {
        // appBrandInfo goes into the array as its object, so the receiver reads its values map, or
        // a null element if none was given.
        event("onPluginReadyForKV", embedType, title, url, appBrandInfo);
    }

    public static void onGetImageBitmapToFile() {
        event("onGetImageBitmapToFile");
    }

    public static void onGetImageBitmapToFileSuccessful() {
        event("onGetImageBitmapToFileSuccessful");
    }

    public static void onGetImageBitmapToFileFinish(long elapsedMs) {
        // The elapsed time arrives in the array as a Long.
        event("onGetImageBitmapToFileFinish", elapsedMs);
    }

    public static void onGetImageBitmapToFileFailed() {
        event("onGetImageBitmapToFileFailed");
    }

    public static void onGetImageBitmapToFileForKV(int errorCode, long elapsedMs) {
        event("onGetImageBitmapToFileForKV", errorCode, elapsedMs);
    }

    public static void onScreenshotForSameLayerRequest() {
        event("onScreenshotForSameLayerRequest");
    }

    public static void onScreenshotForSameLayerTaken(boolean success) {
        event("onScreenshotForSameLayerTaken", success);
    }

    public static void onPluginReadyForVideo() {
        event("onPluginReadyForVideo");
    }

    public static void onPluginReadyForMap() {
        event("onPluginReadyForMap");
    }

    public static void onPluginReadyForCanvas() {
        event("onPluginReadyForCanvas");
    }

    public static void onPluginReady() {
        event("onPluginReady");
    }

    public static void onPluginDestroy() {
        event("onPluginDestroy");
    }
}
