// Stand-in for the engine's org.chromium.components.embedder_support.view.ContentViewRenderView:
// the view a page is drawn into, with its surface bridge (made by createSurfaceBridge and
// initialized in the constructor) and its native peer.
package org.chromium.components.embedder_support.view;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.WindowAndroid;

public class ContentViewRenderView extends FrameLayout {
    /** Hands the view's drawing surface to the native peer. */
    public static class SurfaceBridge {
        private SurfaceView mSurfaceView;

        public void initialize(ContentViewRenderView contentViewRenderView) {
            mSurfaceView = new SurfaceView(contentViewRenderView.getContext());
            contentViewRenderView.addView(mSurfaceView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public void disconnect() {}

        public View getSurfaceView() {
            return mSurfaceView;
        }
    }

    protected long mNativeContentViewRenderView;
    protected WebContents mWebContents;
    protected WindowAndroid mWindowAndroid;
    private final SurfaceBridge mSurfaceBridge;

    public ContentViewRenderView(Context context) {
        super(context);
        mSurfaceBridge = createSurfaceBridge();
        mSurfaceBridge.initialize(this);
    }

    public SurfaceBridge createSurfaceBridge() {
        return new SurfaceBridge();
    }

    public void onNativeLibraryLoaded(WindowAndroid rootWindow) {
        mNativeContentViewRenderView = ContentViewRenderViewJni.get().init(this, rootWindow);
        mWindowAndroid = rootWindow;
    }

    public boolean isInitialized() {
        return mSurfaceBridge.getSurfaceView() != null;
    }

    public void setCurrentWebContents(WebContents webContents) {
        mWebContents = webContents;
        if (mNativeContentViewRenderView != 0) {
            ContentViewRenderViewJni.get().setCurrentWebContents(
                    mNativeContentViewRenderView, this, webContents);
        }
    }

    public void setOverlayVideoMode(boolean enabled) {
        if (mNativeContentViewRenderView != 0) {
            ContentViewRenderViewJni.get().setOverlayVideoMode(mNativeContentViewRenderView, this, enabled);
        }
    }

    /** Called by the engine once the surface can be drawn. */
    public void onReadyToRender() {}

    /** Called by the engine after each frame is swapped. */
    public void didSwapFrame() {}

    public void destroy() {
        mSurfaceBridge.disconnect();
        if (mNativeContentViewRenderView != 0) {
            ContentViewRenderViewJni.get().destroy(mNativeContentViewRenderView, this);
            mNativeContentViewRenderView = 0;
        }
        mWindowAndroid = null;
        mWebContents = null;
    }

    /** The engine stops drawing for a window that is not visible and resumes when it is. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mNativeContentViewRenderView != 0) {
            ContentViewRenderViewJni.get().onWindowVisibilityChanged(
                    mNativeContentViewRenderView, this, visibility == VISIBLE);
        }
    }
}
