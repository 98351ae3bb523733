package com.tencent.xweb.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.xweb.base.XWebSysUtils;

import java.util.HashMap;
import java.util.Map;

import org.chromium.base.ContextUtils;

/**
 * What the runtime knows of the app that hosts it.
 */
public class WeChatUtil {
    /**
     * The app's main process is the one named after its package.
     */
    public static boolean isMainProcess() {
        Context context = ContextUtils.getApplicationContext();
        if (context == null) {
            return false;
        }
        String processName = XWebSysUtils.detectCurrentProcessName();
        return !TextUtils.isEmpty(processName) && processName.equals(context.getPackageName());
    }

    /**
     * Null until the application context is known or when it is not an Application.
     */
    public static Application getApplication() {
        Context context = ContextUtils.getApplicationContext();
        return context instanceof Application ? (Application) context : null;
    }

    /**
     * The mini-program values of a page, as its settings hold them; none when they hold none.
     */
    public static class AppBrandInfo {
        public final Map<String, String> values;

        public AppBrandInfo(Map<String, String> info) {
            values = info == null ? new HashMap<>() : new HashMap<>(info);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
