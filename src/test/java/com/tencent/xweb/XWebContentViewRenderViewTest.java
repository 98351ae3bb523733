/*
 * Drives XWebContentViewRenderView through a FullscreenTestHost and reads the native calls it
 * makes from GEN_JNI.CALLS. startSwapping sets the force-swap commands, gives the texture a
 * 320×414 surface, marks a first frame and installs an engine that swaps a frame on each poll.
 * resize then fires Android's size-change callback and counts the looperPollAll calls that the
 * wait made. The tests cover surface and colour forwarding, hide and show, the visibility lock,
 * the wait for a frame of the new size with its time limit and white-frame checks, and vsync
 * recovery.
 */
package com.tencent.xweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.base.natives.GEN_JNI;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextureView;

import java.util.List;

/**
 * The render view's surface, colour, hide/show and visibility lock; waiting
 * for a frame of the new size; vsync recovery.
 */
@RunWith(RobolectricTestRunner.class)
public class XWebContentViewRenderViewTest {
    /**
     * Prefixes for native call names: BASE for the base ContentViewRenderView, OWN for this
     * subclass.
     */
    private static final String BASE = "org_chromium_components_embedder_1support_view_ContentViewRenderView_";
    private static final String OWN = "com_tencent_xweb_XWebContentViewRenderView_";

    /** Frames drawn all white, as a page not yet painted. */
    @Implements(TextureView.class)
    public static class WhiteTextureView extends ShadowTextureView {
        /**
         * Robolectric runs this instead of the real getBitmap, so every frame that is read looks
         * unpainted.
         */
        @Implementation
        protected Bitmap getBitmap(Bitmap bitmap) {
            bitmap.eraseColor(Color.WHITE);
            return bitmap;
        }
    }

    /**
     * Kept in a field so that enterPageFullscreen and tearDown-time helpers can reach the
     * contents.
     */
    private FullscreenTestHost mHost;
    /**
     * The surface given to the texture, handed back in each size-change callback.
     */
    private SurfaceTexture mSurface;

    @After
    public void tearDown() {
        FullscreenTestHost.tearDown();
        XWebContents.setShouldShowHideOnVisibleChange(false);
    }

    /** A shown contents with a surface, a first frame, and an engine that swaps on each poll. */
    private XWebContentViewRenderView startSwapping(String forceSwap) {
        SdkStandIn sdk = SdkStandIn.install();
        sdk.pluginCommands.put("force_swap", forceSwap);
        sdk.pluginCommands.put("fullscreen_force_swap", "600,0");
        mHost = new FullscreenTestHost();
        XWebContentViewRenderView renderView = mHost.renderView();
        mSurface = FullscreenTestHost.giveSurface(renderView.getView(), 320, 414);
        // A first frame counts as already drawn before any resize.
        renderView.didSwapFrame();
        // Each engine poll now delivers a swapped frame, so the number of polls equals the number
        // of frames the wait used.
        FullscreenTestHost.installEngine(view -> view.didSwapFrame());
        return renderView;
    }

    /** Android resizes the surface; gives the number of engine polls the wait took. */
    private int resize(XWebContentViewRenderView renderView, int width, int height) {
        GEN_JNI.CALLS.clear();
        ((TextureView) renderView.getView()).getSurfaceTextureListener()
                .onSurfaceTextureSizeChanged(mSurface, width, height);
        List<Object[]> callback = GEN_JNI.callsOf(OWN + "setSwapCompletionCallbackEnabled");
        // The wait always ends by turning the swap completion callback off; element 2 of the
        // recorded call holds that flag.
        assertEquals(false, callback.get(callback.size() - 1)[2]);
        return GEN_JNI.callsOf(OWN + "looperPollAll").size();
    }

    private void enterPageFullscreen() {
        // Enters fullscreen with every flag false and a zero size, which counts as the contents
        // being in use.
        mHost.contents.getXWebWebContentsDelegateManager().enterFullscreenModeForTab(
                false, false, false, false, 0, 0);
    }

    @Test
    public void surfaceColourAndHideShowReachTheEngine() {
        SdkStandIn.install();
        GEN_JNI.CALLS.clear();
        FullscreenTestHost host = mHost = new FullscreenTestHost();
        XWebContentViewRenderView renderView = host.renderView();
        View texture = renderView.getView();
        FullscreenTestHost.giveSurface(texture, 320, 414);
        assertEquals(1, GEN_JNI.callsOf(BASE + "surfaceCreated").size());
        // Recorded arguments are positional: the width is at index 3 of surfaceChanged and the
        // height at index 4 of onPhysicalBackingSizeChanged.
        assertEquals(320, GEN_JNI.callsOf(BASE + "surfaceChanged").get(0)[3]);
        assertEquals(414, GEN_JNI.callsOf(BASE + "onPhysicalBackingSizeChanged").get(0)[4]);
        // Ready to render: the contents' colour goes to the compositor.
        assertEquals(1, GEN_JNI.callsOf(OWN + "setBackgroundColor").size());

        host.contents.setBackgroundColor(Color.BLACK);
        assertEquals(2, GEN_JNI.callsOf(OWN + "setBackgroundColor").size());
        enterPageFullscreen();
        host.contents.setBackgroundColor(Color.GRAY);
        // In page fullscreen a new colour is not forwarded, so the count stays at 2.
        assertEquals(2, GEN_JNI.callsOf(OWN + "setBackgroundColor").size());

        // Detached by onHide, the texture loses its surface; onShow puts it back.
        renderView.onHide();
        // onHide takes the texture out of the view tree, which destroys its surface.
        assertNull(texture.getParent());
        assertEquals(1, GEN_JNI.callsOf(BASE + "surfaceDestroyed").size());
        renderView.onShow();
        assertSame(renderView, texture.getParent());
    }

    @Test
    public void lockedWindowVisibilityKeepsGoneFromTheBase() {
        SdkStandIn.install();
        FullscreenTestHost host = new FullscreenTestHost();
        GEN_JNI.CALLS.clear();
        host.contents.lockRenderViewWindowVisibilityChange();
        host.setVisible(false);
        // While the lock is held, a change to hidden does not reach the base class.
        assertTrue(GEN_JNI.callsOf(BASE + "onWindowVisibilityChanged").isEmpty());
        host.setVisible(true);
        host.contents.unlockRenderViewWindowVisibilityChange();
        host.setVisible(false);
        List<Object[]> calls = GEN_JNI.callsOf(BASE + "onWindowVisibilityChanged");
        // There are two calls: the show made while still locked is forwarded, and so is the hide
        // after unlocking; only a hide during the lock is held back.
        assertEquals(2, calls.size());
        assertEquals(true, calls.get(0)[2]);
        assertEquals(false, calls.get(1)[2]);
    }

    @Test
    public void hideDuringVideoFullscreenShowsTheNewTextureAfterExit() {
        SdkStandIn.install();
        FullscreenTestHost host = new FullscreenTestHost();
        XWebContentViewRenderView renderView = host.renderView();
        host.contents.getXWebWebContentsDelegateManager().enterFullscreenModeForTab(
                false, false, false, true, 640, 360);
        renderView.onHide();
        host.contents.requestExitFullscreen();
        // Leaving fullscreen while hidden leaves the view detached; only onShow attaches it again.
        assertNull(renderView.getView().getParent());
        renderView.onShow();
        assertSame(renderView, renderView.getView().getParent());
    }

    @Test
    public void resizeWaitsForAFrameOfTheNewSize() {
        XWebContentViewRenderView renderView = startSwapping("100,2,3,20");
        // Not in use (no focus, not fullscreen): no wait.
        assertEquals(0, resize(renderView, 320, 470));

        // In use: two frames skipped, the third is painted and succeeds.
        enterPageFullscreen();
        // Three polls: frames 1 and 2 are skipped, and frame 3 ends the wait.
        assertEquals(3, resize(renderView, 320, 460));
        List<Object[]> sizes = GEN_JNI.callsOf("org_chromium_content_browser_webcontents_WebContentsImpl_setSize");
        // The new height also reaches the web contents' size, at index 2 of the recorded call.
        assertEquals(460, sizes.get(0)[2]);
        // The same size again, or a zero size, does not wait.
        assertEquals(0, resize(renderView, 320, 460));
        assertEquals(0, resize(renderView, 0, 460));

        // No frames: the wait ends at the time limit from the commands (100 ms, 16 ms a poll).
        FullscreenTestHost.installEngine(view -> {});
        long start = System.currentTimeMillis();
        int polls = resize(renderView, 300, 410);
        // At 16 ms a poll, a 100 ms limit fits 100 / 16 ≈ 6.25 polls, so at most 7, and the
        // elapsed time must reach the limit.
        assertTrue(polls <= 7 && System.currentTimeMillis() - start >= 100);
    }

    @Test
    @Config(shadows = WhiteTextureView.class)
    public void whiteFramesAreCheckedOnlyInTheFullscreenTransition() throws Exception {
        // A 1000 ms limit leaves room for the six polls this case needs.
        XWebContentViewRenderView renderView = startSwapping("1000,2,3,20");
        enterPageFullscreen();
        // Frames 1-2 skipped, 3-5 checked and white, frame 6 succeeds.
        assertEquals(6, resize(renderView, 320, 460));
        // After the transition (600 ms by the commands) frames are not checked.
        Thread.sleep(600);
        // Back to three polls, the two skipped frames and one that succeeds, with no white check.
        assertEquals(3, resize(renderView, 320, 470));
    }

    @Test
    public void vsyncIsRecoveredOnVisibleWhenSwitchedOn() {
        String recover = "org_chromium_components_viz_service_frame_1sinks_ExternalBeginFrameSourceAndroid_recoverAllVizThreadMonitor";
        SdkStandIn.install();
        FullscreenTestHost host = new FullscreenTestHost();
        GEN_JNI.CALLS.clear();
        host.setVisible(false);
        host.setVisible(true);
        // Without the command, hiding and showing again triggers no recovery.
        assertTrue(GEN_JNI.callsOf(recover).isEmpty());

        // Installing SdkStandIn again gives fresh commands with the vsync switch set to yes, and a
        // new host is built after it.
        SdkStandIn.install().mainCommands.put("render_view_add_vsync_when_visible", "yes");
        host = new FullscreenTestHost();
        host.setVisible(false);
        host.setVisible(true);
        // The calls were not cleared after the first part, but that part recorded none, so these
        // come from the new host.
        assertFalse(GEN_JNI.callsOf(recover).isEmpty());
    }
}
