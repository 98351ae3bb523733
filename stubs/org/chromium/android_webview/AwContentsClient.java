// Stand-in for the engine's org.chromium.android_webview.AwContentsClient: what the app is told of
// its page; the fullscreen custom view here.
package org.chromium.android_webview;

import android.os.Looper;
import android.view.View;

public abstract class AwContentsClient {
    /** Ends the custom view. */
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    private final Looper mUiThreadLooper;

    public AwContentsClient(Looper uiThreadLooper) {
        mUiThreadLooper = uiThreadLooper;
    }

    public abstract void onShowCustomView(View view, CustomViewCallback callback);

    public abstract void onHideCustomView();
}
