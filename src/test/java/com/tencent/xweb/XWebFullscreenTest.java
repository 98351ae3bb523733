/*
 * Drives fullscreen through the contents' web contents delegate, then checks what the client, the
 * render view and the recorded native calls show afterwards. Each test installs the SDK helper and
 * builds a FullscreenTestHost. It enters through the enter helper and reads the result from the
 * client's event list, its custom view and callback, and from GEN_JNI's per-entry call lists. The
 * enter helper runs FullscreenTestHost.idle, so assertions right after it see posted work already
 * done. tearDown calls FullscreenTestHost.tearDown after every test.
 */
package com.tencent.xweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import com.tencent.xweb.modules.custom_fullscreen.XWebCustomFullscreenManager;
import com.tencent.xweb.modules.custom_fullscreen.XWebCustomFullscreenUILogic;
import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.base.natives.GEN_JNI;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Element fullscreen, video fullscreen and the custom fullscreen video controls. */
@RunWith(RobolectricTestRunner.class)
public class XWebFullscreenTest {
    /**
     * Prefix of the recorded native entries for the custom fullscreen manager, where _1 is the JNI
     * escape for the underscore in custom_fullscreen. A control's entry is this prefix plus
     * doCustomFullscreenVideo and the control's name, as the loop in the custom controls test
     * builds it.
     */
    private static final String CUSTOM = "com_tencent_xweb_modules_custom_1fullscreen_XWebCustomFullscreenManager_";
    /**
     * Entry recorded when a background colour reaches native code; lastColor reads its newest
     * call.
     */
    private static final String COLOR = "com_tencent_xweb_XWebContentViewRenderView_setBackgroundColor";

    /**
     * Asks the delegate manager for fullscreen at 640 by 360, with the video flag choosing video
     * or element fullscreen, then runs idle so posted steps finish before the caller asserts.
     */
    private static void enter(FullscreenTestHost host, boolean video) {
        host.contents.getXWebWebContentsDelegateManager().enterFullscreenModeForTab(
                false, false, false, video, 640, 360);
        FullscreenTestHost.idle();
    }

    private static int lastColor() {
        // Returns argument 2 of the newest recorded call as the colour; with no call since the
        // list was last cleared, get(-1) throws IndexOutOfBoundsException.
        List<Object[]> calls = GEN_JNI.callsOf(COLOR);
        return (Integer) calls.get(calls.size() - 1)[2];
    }

    @After
    public void tearDown() {
        FullscreenTestHost.tearDown();
    }

    /**
     * In element fullscreen each entry gives one onShowCustomView and a repeated enter is dropped;
     * either the client's callback or requestExitFullscreen leaves, and an exit while not in
     * fullscreen adds no event.
     */
    @Test
    public void elementFullscreenShowsAndExitsTheCustomView() {
        SdkStandIn.install();
        FullscreenTestHost host = new FullscreenTestHost();
        enter(host, false);
        assertEquals(Arrays.asList("onShowCustomView"), host.client.events);
        assertTrue(host.contents.isFullScreen());
        View firstView = host.client.customView;

        // A second request while in fullscreen is ignored.
        enter(host, true);
        // The count stays 1 and the view is the same, so the request with video set to true did
        // not switch modes either.
        assertEquals(1, host.client.events.size());
        assertSame(firstView, host.client.customView);

        // The client's callback exits; a later request to exit finds nothing to do.
        host.client.callback.onCustomViewHidden();
        assertEquals(Arrays.asList("onShowCustomView", "onHideCustomView"), host.client.events);
        assertFalse(host.contents.isFullScreen());
        host.contents.requestExitFullscreen();
        // Still 2 events, so no second onHideCustomView was sent.
        assertEquals(2, host.client.events.size());

        // requestExitFullscreen exits as well.
        enter(host, false);
        host.contents.requestExitFullscreen();
        // Re-entering adds onShowCustomView as event 3, and the exit adds onHideCustomView as
        // event 4.
        assertEquals(4, host.client.events.size());
        assertEquals("onHideCustomView", host.client.events.get(3));
    }

    /**
     * An exit asked for inside the engine's frame pump during a surface resize is not run there;
     * the custom view is hidden only when idle runs the posted work.
     */
    @Test
    public void exitInsideForceWaitingSwapIsReposted() {
        SdkStandIn.install();
        FullscreenTestHost host = new FullscreenTestHost();
        XWebContentViewRenderView renderView = host.renderView();
        // The render view gets a 320 by 414 surface and one swapped frame before entering, so the
        // resize below starts from a sized, drawn surface.
        SurfaceTexture surface = FullscreenTestHost.giveSurface(renderView.getView(), 320, 414);
        renderView.didSwapFrame();
        enter(host, false);
        // The engine asks to leave fullscreen while it pumps frames of the new size.
        FullscreenTestHost.installEngine(view -> {
            view.didSwapFrame();
            if (host.contents.isFullScreen()) host.contents.requestExitFullscreen();
        });
        ((TextureView) renderView.getView()).getSurfaceTextureListener()
                .onSurfaceTextureSizeChanged(surface, 320, 470);
        // Right after the resize only the show event exists; the exit was deferred, not dropped,
        // as the idle step proves.
        assertEquals(Arrays.asList("onShowCustomView"), host.client.events);

        FullscreenTestHost.idle();
        assertEquals(Arrays.asList("onShowCustomView", "onHideCustomView"), host.client.events);
    }

    /**
     * Video fullscreen moves the render view's texture into an XWebContentVideoView, sets the
     * native background to opaque black and sizes the contents to the video view. Exit gives the
     * client a bitmap and puts a different view back under the render view. It restores the page
     * colour at once and the container height once idle runs.
     */
    @Test
    public void videoFullscreenMovesTheTextureAndSnapshotsOnExit() {
        SdkStandIn.install();
        FullscreenTestHost host = new FullscreenTestHost();
        XWebContentViewRenderView renderView = host.renderView();
        View texture = renderView.getView();
        // Saves the colour that reached native code for this page, then clears the recorded calls
        // so later lookups see only calls made from fullscreen on.
        host.contents.setBackgroundColor(0xff102030);
        int pageColor = lastColor();
        GEN_JNI.CALLS.clear();

        enter(host, true);
        assertTrue(texture.getParent() instanceof XWebContentVideoView);
        assertEquals(0xff000000, lastColor());
        // The content view follows the size of the video container, which fills the window.
        View videoView = (View) texture.getParent();
        List<Object[]> sizes = GEN_JNI.callsOf("org_chromium_content_browser_webcontents_WebContentsImpl_setSize");
        // Arguments 1 and 2 of the newest setSize call are width and height; they equal the video
        // view's size, which is taller than the normal container.
        assertArrayEquals(new Object[] {videoView.getWidth(), videoView.getHeight()},
                Arrays.copyOfRange(sizes.get(sizes.size() - 1), 1, 3));
        assertTrue(videoView.getHeight() > host.container.getHeight());

        // Android gives the moved texture a surface; the exit snapshot is taken from it.
        FullscreenTestHost.giveSurface(texture, videoView.getWidth(), videoView.getHeight());
        host.contents.requestExitFullscreen();
        assertEquals(Arrays.asList("onShowCustomView", "onExitFullscreenVideo", "onHideCustomView"),
                host.client.events);
        assertNotNull(host.client.exitBitmap);
        // The render view now holds a view other than the moved texture, parented directly to the
        // render view.
        assertNotSame(texture, renderView.getView());
        assertSame(renderView, renderView.getView().getParent());
        assertEquals(pageColor, lastColor());
        FullscreenTestHost.idle();
        sizes = GEN_JNI.callsOf("org_chromium_content_browser_webcontents_WebContentsImpl_setSize");
        // The size push back to the container height appears only after idle.
        assertEquals(host.container.getHeight(), sizes.get(sizes.size() - 1)[2]);
    }

    /**
     * Engine events wait until the custom view is shown, control calls reach native only after
     * init gives a handle, and exit goes through requestExitFullscreen.
     */
    @Test
    public void customControlsReachTheUiLogicAndTheEngine() {
        SdkStandIn.install();
        GEN_JNI.CALLS.clear();
        FullscreenTestHost host = new FullscreenTestHost();
        XWebCustomFullscreenManager manager =
                (XWebCustomFullscreenManager) host.contents.getCustomFullscreenManager();
        List<String> ui = new ArrayList<>();
        // The proxy adds the name of each UI logic method called, in call order, to ui.
        manager.setXWebCustomFullscreenUILogic((XWebCustomFullscreenUILogic) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {XWebCustomFullscreenUILogic.class},
                (proxy, method, args) -> ui.add(method.getName())));

        // Engine events wait for the custom view.
        manager.onVideoEnterFullscreen(true, 7, 640, 360, false, false, 0, 10, new double[0]);
        manager.onVideoPlaying();
        assertTrue(ui.isEmpty());
        enter(host, true);
        assertEquals(Arrays.asList("onVideoEnterFullscreen", "onVideoPlaying"), ui);
        manager.onVideoTimeUpdate(1, 10, new double[] {0, 5});
        assertEquals("onVideoTimeUpdate", ui.get(2));

        // Controls reach the engine only once it has given the handle.
        manager.videoPlay();
        // No play call is recorded before init, so the control was not sent without a handle.
        assertTrue(GEN_JNI.callsOf(CUSTOM + "doCustomFullscreenVideoPlay").isEmpty());
        // After init(55), each control below records one call whose first argument is 55L.
        manager.init(55);
        manager.videoPlay();
        manager.videoPause();
        manager.videoChangeStatus();
        manager.videoSeek(3.5);
        manager.videoPlaybackRate(2);
        manager.videoMute(true);
        String[] controls = {"Play", "Pause", "ChangeStatus", "Seek", "PlaybackRate", "Mute"};
        // The playback rate given as int 2 is recorded as the double 2.0, and mute as a boolean.
        Object[][] args = {{55L}, {55L}, {55L}, {55L, 3.5}, {55L, 2.0}, {55L, true}};
        for (int i = 0; i < controls.length; i++) {
            assertArrayEquals(args[i], GEN_JNI.callsOf(CUSTOM + "doCustomFullscreenVideo" + controls[i]).get(0));
        }

        // Exit goes through requestExitFullscreen; events after the custom view is hidden wait.
        manager.videoExitFullscreen();
        // Exactly one native requestExitFullscreen is recorded, and the client's last event is
        // onHideCustomView.
        assertEquals(1, GEN_JNI.callsOf("org_chromium_android_1webview_AwContents_requestExitFullscreen").size());
        assertEquals("onHideCustomView", host.client.events.get(host.client.events.size() - 1));
        manager.onVideoEnded();
        // onVideoEnded came after the hide and is held, so ui keeps its three earlier entries.
        assertEquals(3, ui.size());
    }
}
