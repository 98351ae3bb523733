/*
 * Abstract web contents client adding one callback that receives a bitmap when fullscreen video is
 * exited.
 */
package com.tencent.xweb;

import android.graphics.Bitmap;
import android.os.Looper;

import org.chromium.android_webview.AwContentsClient;

public abstract class XWebContentsClient extends AwContentsClient {
    public XWebContentsClient(Looper uiThreadLooper) {
        super(uiThreadLooper);
    }

    public abstract void onExitFullscreenVideo(Bitmap bitmap);
}
