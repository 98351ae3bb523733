/*
 * Receives extend-plugin events as the binder-side implementation of the callback interface and
 * passes each one straight into native code. Each method takes the plugin id, key and session id,
 * plus a surface, size, bitmap or touch data. It calls the matching native function on the object
 * returned by XWebGpuProcessCallbackJni.get(). The nested Natives interface lists those native
 * entry points, and the Jni class implements it so tests can substitute a mock.
 */
package com.tencent.xweb.content.browser;

import android.graphics.Bitmap;
import android.view.Surface;

import com.tencent.xweb.content.common.IXWebGpuProcessCallback;

import org.chromium.base.annotations.JNINamespace;

/**
 * Tells the JNI generator to place the native counterparts of these methods in the xweb C++
 * namespace.
 */
@JNINamespace("xweb")
public class XWebGpuProcessCallback extends IXWebGpuProcessCallback.Stub {

    @Override
    public void forwardSurfaceForExtendPluginReady(
            int pluginId, String extendKey, int sessionId, Surface surface) {
        // A Natives object is fetched on every call. get() throws if a required mock is missing
        // under test configurations, and it checks that the native library is loaded before
        // returning the real bridge.
        XWebGpuProcessCallbackJni.get().completeExtendPluginReady(
                pluginId, extendKey, sessionId, surface);
    }

    @Override
    public void forwardSurfaceForExtendPluginDestroy(
            int pluginId, String extendKey, int sessionId) {
        XWebGpuProcessCallbackJni.get().completeExtendPluginDestroy(
                pluginId, extendKey, sessionId);
    }

    @Override
    public void forwardSurfaceForExtendPluginSizeChanged(
            int pluginId, String extendKey, int sessionId,
            int width, int height, Surface surface) {
        XWebGpuProcessCallbackJni.get().completeExtendPluginSizeChanged(
                pluginId, extendKey, sessionId, width, height, surface);
    }

    @Override
    public void forwardDataForExtendPluginScreenshot(
            int pluginId, String extendKey, int sessionId,
            Bitmap bitmap) {
        XWebGpuProcessCallbackJni.get().completeExtendPluginScreenshot(
                pluginId, extendKey, sessionId, bitmap);
    }

    @Override
    public void forwardSendTouchEventForExtendPlugin(
            int pluginId, String extendKey, int sessionId,
            int eventType, int pointerId, int x, int y, int time) {
        XWebGpuProcessCallbackJni.get().forwardSendTouchEventForExtendPlugin(
                pluginId, extendKey, sessionId, eventType, pointerId, x, y, time);
    }

    /**
     * Lists the native functions that the JNI generator binds; the names and parameter lists must
     * match the native side, because calls reach it through GEN_JNI methods named after them.
     */
    interface Natives {
        void mock();
        void completeExtendPluginReady(
                int pluginId, String extendKey, int sessionId, Surface surface);
        void completeExtendPluginDestroy(
                int pluginId, String extendKey, int sessionId);
        void completeExtendPluginSizeChanged(
                int pluginId, String extendKey, int sessionId,
                int width, int height, Surface surface);
        void completeExtendPluginScreenshot(
                int pluginId, String extendKey, int sessionId,
                Bitmap bitmap);
        void forwardSendTouchEventForExtendPlugin(
                int pluginId, String extendKey, int sessionId,
                int eventType, int pointerId, int x, int y, int time);
    }
}
