// Stand-in for the engine's org.chromium.content_public.browser.WebContents: a page, as the tree
// calls it.
package org.chromium.content_public.browser;

import org.chromium.ui.OverscrollRefreshHandler;
import org.chromium.ui.base.EventForwarder;

public interface WebContents {
    /** The result of evaluateJavaScript. */
    interface JavaScriptCallback {
        void handleJavaScriptResult(String jsonResult);
    }

    boolean isDestroyed();

    void onShow();

    void onHide();

    void setSize(int width, int height);

    void setAudioMuted(boolean mute);

    void setOverscrollRefreshHandler(OverscrollRefreshHandler handler);

    EventForwarder getEventForwarder();

    void addObserver(WebContentsObserver observer);

    void removeObserver(WebContentsObserver observer);

    void scrollFocusedEditableNodeIntoView();

    void evaluateJavaScript(String script, JavaScriptCallback callback);
}
