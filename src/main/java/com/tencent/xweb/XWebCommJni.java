/*
 * Native code calls these static methods to log, report stats, read plugin commands and signal GPU
 * timeouts. Java code passes font descriptors, channel calls and log lines down through
 * XWebCommJniJni.get(). Logging relies on shared state: a callback object and its reflected
 * onLogMessage method are installed together. Xlog then chooses between that callback and native
 * logging based on standalone mode and whether native logging is initialised.
 */
package com.tencent.xweb;

import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

import org.chromium.base.annotations.JNINamespace;
import org.xwalk.core.internal.reporter.XWebReporter;

/**
 * Static entry points called from the xweb_comm native namespace, plus the native methods that
 * code calls back into, reached through XWebCommJniJni.
 */
@JNINamespace("xweb_comm")
public class XWebCommJni {
    private static final String TAG = "XWebCommJni";
    /**
     * Set together by SetLogCallBack; sLogCallback is cleared when the method lookup fails, and
     * that null is what onLogMessageCallBack checks.
     */
    private static Object sLogCallback;
    private static Method sLogCallbackMethod;
    private static boolean sIsStandAloneMode;

    public static void setStandAloneMode(boolean isStandAloneMode) {
        sIsStandAloneMode = isStandAloneMode;
    }

    public static boolean isStandAloneMode() {
        return sIsStandAloneMode;
    }

    public static void SetLogCallBack(Object logCallback) {
        if (logCallback == null) {
            return;
        }
        sLogCallback = logCallback;
        try {
            Class clazz = logCallback.getClass();
            // getDeclaredMethod finds only a method declared on the object's own class, not an
            // inherited one, with exactly the signature (int, String, int, String); otherwise the
            // callback is dropped.
            sLogCallbackMethod = clazz.getDeclaredMethod("onLogMessage", new Class[]{int.class, String.class, int.class, String.class});
        } catch (Exception e) {
            Log.e(TAG, "SetLogCallBack error:" + e.getMessage());
            sLogCallback = null;
        }
    }

    public static void onLogMessageCallBack(int level, String tag, int line, String message) {
        // The callback is read once into a local, so the null check and the invoke use the same
        // object. Without a callback only the message is logged, and level, tag and line are
        // dropped.
        Object callback = sLogCallback;
        if (callback == null) {
            Log.i("XWeb.Core", "" + message);
            return;
        }
        try {
            sLogCallbackMethod.invoke(callback, level, tag, line, message);
        } catch (Exception e) {
            Log.e(TAG, "onLogMessageCallBack error:" + e.getMessage());
        }

    }

    public static void onIdKeyReport(int id, int key) {
        XWebReporter.idkeyStat(id, key, 1L);
    }

    public static void onKVReport(int id, String message) {
        XWebReporter.setKVLog(id, message);
    }


    public static void InvokeToRuntime(int what) {
        // Only these three codes are forwarded as OOM reports; any other value is ignored.
        switch (what) {
            case 50100:
            case 50101:
            case 50102:
                XWebReporter.doReportOOMKV(what);
                break;
        }
    }

    public static boolean getPluginCmdBoolValue(String key, boolean defaultVale) {
        return XWebCmdHelper.getPluginCmdBooleanValue(key, defaultVale);
    }

    public static void InvokeChannel(int funID, Object[] param) {
        XWebCommJniJni.get().invokeChannel(funID, param);

    }

    public static void Xlog(int level, String tag, String message) {
        if (XWebCommJni.isStandAloneMode()) {
            onLogMessageCallBack(level, tag, 0, message);
            return;
        }
        if (!XWebCommJniJni.get().isLogInited()) {
            onLogMessageCallBack(level, tag, 0, message);
            return;
        }
        XWebCommJniJni.get().xlog(level, tag, message);
    }

    public static void SetCustomFontFD(int fd){
        XWebCommJniJni.get().setCustomFontFD(fd);
    }
    public static void reportRequestIP(String url , String ip){
        Bundle bundle = new Bundle();
        // The url argument is stored under the "host" key.
        bundle.putString("host", url);
        bundle.putString("ip", ip);
        RuntimeToSdkChannel.invoke("KEY_REPORT_REQUEST_IP", bundle);
    }

    public static void onGpuChannelTimeOut(String errinfo) {
        RuntimeToSdkChannel.onGpuChannelTimeOut(errinfo);
    }


    interface Natives {
        boolean isLogInited();

        void setCustomFontFD(int fd);

        void stopRemoteDebug();

        void startRemoteDebug(String socketName);

        void invokeChannel(int funID, Object[] parameter);

        void xlog(int level, String tag, String content);
    }
}
