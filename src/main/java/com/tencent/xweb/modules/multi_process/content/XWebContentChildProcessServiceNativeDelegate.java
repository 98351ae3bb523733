/*
 * Static entry points that the child's binder stub uses to reach native code: each call fetches a
 * Natives implementation from the generated Jni class and forwards its arguments unchanged.
 */
package com.tencent.xweb.modules.multi_process.content;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace("xweb")
public class XWebContentChildProcessServiceNativeDelegate {
    public static void setPluginTextureScale(int instance, String pkg, int id, float scaleX, float scaleY) {
        XWebContentChildProcessServiceNativeDelegateJni.get().setPluginTextureScale(instance, pkg, id, scaleX, scaleY);
    }

    public static void takePluginScreenshot(int instance, String pkg, int id) {
        XWebContentChildProcessServiceNativeDelegateJni.get().takePluginScreenshot(instance, pkg, id);
    }

    /**
     * Declares the native methods that the generated Jni class implements; mock has no Java caller
     * among these static entry points.
     */
    interface Natives {
        void mock();

        void setPluginTextureScale(int instance, String pkg, int id, float scaleX, float scaleY);

        void takePluginScreenshot(int instance, String pkg, int id);
    }
}
