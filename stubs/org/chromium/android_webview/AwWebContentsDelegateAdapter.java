// Stand-in for the engine's org.chromium.android_webview.AwWebContentsDelegateAdapter: what the
// engine asks of the page's owner; fullscreen here.
package org.chromium.android_webview;

import android.content.Context;
import android.view.View;

public class AwWebContentsDelegateAdapter {
    private final AwContents mAwContents;

    public AwWebContentsDelegateAdapter(AwContents awContents, AwContentsClient contentsClient,
            AwSettings settings, Context context, View containerView) {
        mAwContents = awContents;
    }

    public void enterFullscreenModeForTab(boolean prefersNavigationBar, boolean prefersStatusBar) {}

    public void exitFullscreen() {}
}
