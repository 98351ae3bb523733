// Stand-in for the engine's org.chromium.components.embedder_support.view.ContentViewRenderViewJni:
// the render view's calls into the engine, each to its GEN_JNI entry point.
package org.chromium.components.embedder_support.view;

import android.view.Surface;

import org.chromium.base.natives.GEN_JNI;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.WindowAndroid;

public class ContentViewRenderViewJni {
    private static final ContentViewRenderViewJni sInstance = new ContentViewRenderViewJni();

    /**
     * Always returns the one shared instance, without the test-instance override or the
     * native-library-loaded check that the engine's generated accessor makes.
     */
    public static ContentViewRenderViewJni get() {
        return sInstance;
    }

    public long init(ContentViewRenderView caller, WindowAndroid rootWindow) {
        return GEN_JNI.org_chromium_components_embedder_1support_view_ContentViewRenderView_init(caller, rootWindow);
    }

    public void destroy(long nativeContentViewRenderView, ContentViewRenderView caller) {
        GEN_JNI.org_chromium_components_embedder_1support_view_ContentViewRenderView_destroy(
                nativeContentViewRenderView, caller);
    }

    public void setCurrentWebContents(long nativeContentViewRenderView, ContentViewRenderView caller,
            WebContents webContents) {
        GEN_JNI.org_chromium_components_embedder_1support_view_ContentViewRenderView_setCurrentWebContents(
                nativeContentViewRenderView, caller, webContents);
    }

    public void onPhysicalBackingSizeChanged(long nativeContentViewRenderView,
            ContentViewRenderView caller, WebContents webContents, int width, int height) {
        GEN_JNI.org_chromium_components_embedder_1support_view_ContentViewRenderView_onPhysicalBackingSizeChanged(
                nativeContentViewRenderView, caller, webContents, width, height);
    }

    public void surfaceCreated(long nativeContentViewRenderView, ContentViewRenderView caller) {
        GEN_JNI.org_chromium_components_embedder_1support_view_ContentViewRenderView_surfaceCreated(
                nativeContentViewRenderView, caller);
    }

    public void surfaceDestroyed(long nativeContentViewRenderView, ContentViewRenderView caller) {
        GEN_JNI.org_chromium_components_embedder_1support_view_ContentViewRenderView_surfaceDestroyed(
                nativeContentViewRenderView, caller);
    }

    public void surfaceChanged(long nativeContentViewRenderView, ContentViewRenderView caller,
            int format, int width, int height, Surface surface) {
        GEN_JNI.org_chromium_components_embedder_1support_view_ContentViewRenderView_surfaceChanged(
                nativeContentViewRenderView, caller, format, width, height, surface);
    }

    public void setOverlayVideoMode(long nativeContentViewRenderView, ContentViewRenderView caller,
            boolean enabled) {
        GEN_JNI.org_chromium_components_embedder_1support_view_ContentViewRenderView_setOverlayVideoMode(
                nativeContentViewRenderView, caller, enabled);
    }

    public void onWindowVisibilityChanged(long nativeContentViewRenderView,
            ContentViewRenderView caller, boolean visible) {
        GEN_JNI.org_chromium_components_embedder_1support_view_ContentViewRenderView_onWindowVisibilityChanged(
                nativeContentViewRenderView, caller, visible);
    }
}
