package com.tencent.xweb.content.browser;

import android.graphics.Bitmap;
import android.view.Surface;

import com.tencent.xweb.content.common.IXWebGpuProcessCallback;

import org.chromium.base.annotations.JNINamespace;

/**
 * Receives plugin surface, screenshot and touch callbacks through Binder and hands each call's
 * arguments unchanged to native code through the generated JNI bridge.
 */
@JNINamespace("xweb")
public class XWebGpuProcessCallback extends IXWebGpuProcessCallback.Stub {

    /**
     * Calls from another process arrive on a Binder thread. Callers in the same process get this
     * object from asInterface and call it directly on their own thread.
     */
    @Override
    public void forwardSurfaceForExtendPluginReady(
            int pluginId, String key, int foregroundService, Surface surface) {
        XWebGpuProcessCallbackJni.get().completeExtendPluginReady(
                pluginId, key, foregroundService, surface);
    }

    @Override
    public void forwardSurfaceForExtendPluginDestroy(
            int pluginId, String key, int foregroundService) {
        XWebGpuProcessCallbackJni.get().completeExtendPluginDestroy(
                pluginId, key, foregroundService);
    }

    @Override
    public void forwardSurfaceForExtendPluginSizeChanged(
            int pluginId, String key, int foregroundService,
            int width, int height, Surface surface) {
        XWebGpuProcessCallbackJni.get().completeExtendPluginSizeChanged(
                pluginId, key, foregroundService, width, height, surface);
    }

    @Override
    public void forwardDataForExtendPluginScreenshot(
            int pluginId, String key, int foregroundService,
            Bitmap bitmap) {
        XWebGpuProcessCallbackJni.get().completeExtendPluginScreenshot(
                pluginId, key, foregroundService, bitmap);
    }

    @Override
    public void forwardSendTouchEventForExtendPlugin(
            int pluginId, String key, int foregroundService,
            int eventType, int pointerId, int x, int y, int time) {
        XWebGpuProcessCallbackJni.get().forwardSendTouchEventForExtendPlugin(
                pluginId, key, foregroundService, eventType, pointerId, x, y, time);
    }

    /**
     * Native signatures implemented by XWebGpuProcessCallbackJni. Only mock has no Binder
     * counterpart, and nothing here calls it.
     */
    interface Natives {
        void mock();
        void completeExtendPluginReady(
                int pluginId, String pluginName, int foregroundService, Surface surface);
        void completeExtendPluginDestroy(
                int pluginId, String pluginName, int foregroundService);
        void completeExtendPluginSizeChanged(
                int pluginId, String pluginName, int foregroundService,
                int width, int height, Surface surface);
        void completeExtendPluginScreenshot(
                int pluginId, String pluginName, int foregroundService,
                Bitmap bitmap);
        void forwardSendTouchEventForExtendPlugin(
                int pluginId, String pluginName, int foregroundService,
                int eventType, int pointerId, int x, int y, int time);
    }
}
