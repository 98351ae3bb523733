// Stand-in for the engine's org.chromium.content_public.browser.GlobalRenderFrameHostId: a frame's
// process and routing ids.
package org.chromium.content_public.browser;

public class GlobalRenderFrameHostId {
    private final int mChildId;
    private final int mFrameRoutingId;

    public GlobalRenderFrameHostId(int childId, int frameRoutingId) {
        mChildId = childId;
        mFrameRoutingId = frameRoutingId;
    }

    public int frameRoutingId() {
        return mFrameRoutingId;
    }
}
