/*
 * Receives lifecycle events for embedded plugins, each identified by a unique ID string plus an
 * index: readiness and resizing hand over a SurfaceTexture, or a Surface in the GPU-process
 * variants, alongside destroy, touch, screenshot and manager-teardown notifications.
 */
package com.tencent.xweb.modules.same_layer.base;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;

public interface ExtendPluginCallback {
    void onPluginReady(String pluginUniqueID, int pluginIndex, SurfaceTexture surfaceTexture);
    void onPluginSizeChanged(String pluginUniqueID, int pluginIndex, int width, int height, SurfaceTexture surfaceTexture);
    void onPluginDestroy(String pluginUniqueID, int pluginIndex);
    void onPluginTouch(String pluginUniqueID, int pluginIndex, MotionEvent event);
    void onPluginManagerDestroy();
    void onPluginScreenshotTaken(String pluginUniqueID, int pluginIndex, Bitmap bitmap);

    void onPluginReadyForGPUProcess(String pluginUniqueID, int pluginIndex, Surface surface);
    void onPluginSizeChangedForGPUProcess(String pluginUniqueID, int pluginIndex, int width, int height, Surface surface);
}
