// Stand-in for the engine's org.chromium.content_public.browser.WebContentsObserver: told of a
// WebContents' frames.
package org.chromium.content_public.browser;

public abstract class WebContentsObserver {
    public void renderFrameCreated(GlobalRenderFrameHostId id) {}

    public void renderFrameDeleted(GlobalRenderFrameHostId id) {}
}
