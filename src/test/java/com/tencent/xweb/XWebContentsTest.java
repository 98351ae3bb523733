/*
 * Robolectric tests of XWebContents as the SDK, the engine and Android call it: creation, pause
 * and resume, visibility, scrolling, container hooks, content height, background colour, page
 * saving, custom headers, the delegate manager, the parcelable companion and shared render views.
 * Tests build Pages, which register in a static list that tearDown destroys before resetting the
 * static switches tests change. Each test starts with a freshly installed SDK and an empty native
 * call log. Native effects are checked through count() and last() on GEN_JNI by mangled entry
 * name, and client-extension calls through each Page's log.
 */
package com.tencent.xweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.xweb.modules.monitor_clipboard.XWebClipboardImpl;
import com.tencent.xweb.sdk.SdkStandIn;
import com.tencent.xweb.util.XWebBaseViewDelegate;

import org.chromium.android_webview.AwBrowserContext;
import org.chromium.android_webview.AwContents;
import org.chromium.base.ContextUtils;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.content.browser.RenderCoordinatesImpl;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.ui.OverscrollRefreshHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xwalk.core.internal.RecycleManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The web contents as the SDK, the engine and Android call them. */
@RunWith(RobolectricTestRunner.class)
public class XWebContentsTest {
    /** The SDK's part: an Activity, a container, settings, a client and a contents on them. */
    static class Page {
        /**
         * Every Page created, so tearDown can destroy them all.
         */
        static final List<Page> OPEN = new ArrayList<>();
        final Context context;
        final XWebContainerView container;
        final XWebContents contents;
        final WebContentsImpl webContents;
        /**
         * "show" and "hide" for each custom-view call the client gets.
         */
        final List<String> clientCalls = new ArrayList<>();
        final List<Object[]> extensionCalls = new ArrayList<>();
        /**
         * The same answer for every extension method; null unless a test sets it.
         */
        Object extensionAnswer;

        Page(Context context, XWebContainerView container) {
            this.context = context;
            this.container = container;
            ContextUtils.initApplicationContext(context.getApplicationContext());
            // Counting the earlier init calls first lets get(made) pick this Page's WebContents
            // even when a test builds several Pages without clearing the log.
            int made = GEN_JNI.callsOf("com_tencent_xweb_XWebWebContentsImpl_init").size();
            contents = new XWebContents(AwBrowserContext.getDefault(), container, context,
                    new ExampleHost.ExampleClient() {
                        @Override
                        public void onShowCustomView(View view, CustomViewCallback callback) {
                            clientCalls.add("show");
                        }

                        @Override
                        public void onHideCustomView() {
                            clientCalls.add("hide");
                        }
                    },
                    new XWebSettings(context, true, false, false, false, false));
            webContents = (WebContentsImpl) GEN_JNI.callsOf(
                    "com_tencent_xweb_XWebWebContentsImpl_init").get(made)[1];
            contents.setProxyWebViewClientExtension((method, args) -> {
                extensionCalls.add(new Object[] {method, args});
                return extensionAnswer;
            });
            // Registered only after construction succeeds.
            OPEN.add(this);
        }

        /** Puts the container on the Activity's screen and shows its window. */
        Page show() {
            ((Activity) context).setContentView(container);
            ((Activity) context).getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
            // Runs posted work, so attach and visibility callbacks have fired before the caller
            // asserts.
            shadowOf(Looper.getMainLooper()).idle();
            return this;
        }

        List<Bundle> extension(String method) {
            List<Bundle> found = new ArrayList<>();
            for (Object[] call : extensionCalls) {
                // Casts the argument to a Bundle, as every extension method checked here receives
                // one.
                if (method.equals(call[0])) found.add((Bundle) call[1]);
            }
            return found;
        }

        RenderCoordinatesImpl coordinates() {
            return webContents.getRenderCoordinates();
        }
    }

    static Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Page page() {
        Activity activity = newActivity();
        return new Page(activity, new XWebContainerView(activity));
    }

    static int count(String entry) {
        return GEN_JNI.callsOf(entry).size();
    }

    static Object[] last(String entry) {
        List<Object[]> calls = GEN_JNI.callsOf(entry);
        // Throws IndexOutOfBoundsException if the entry was never called.
        return calls.get(calls.size() - 1);
    }

    /** A container of the SDK's own that records the hooks it is given. */
    static class RecordingContainer extends XWebContainerView {
        /**
         * One string per hook call, formatted with its arguments, in call order.
         */
        final List<String> hooks = new ArrayList<>();

        RecordingContainer(Context context) {
            super(context);
        }

        @Override
        public boolean performLongClickDelegate() {
            hooks.add("longClick");
            return true;
        }

        @Override
        public void onScrollChangedDelegate(int l, int t, int oldl, int oldt) {
            hooks.add("scrollChanged " + l + "," + t + "," + oldl + "," + oldt);
        }

        @Override
        public boolean overScrollByDelegate(int deltaX, int deltaY, int scrollX, int scrollY,
                int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                boolean isTouchEvent, View view) {
            hooks.add("overScrollBy " + deltaX + "," + deltaY + "," + scrollX + "," + scrollY + ","
                    + scrollRangeX + "," + scrollRangeY + "," + isTouchEvent);
            // Returning false lets the content view go on to its overScrolled hook.
            return false;
        }

        @Override
        public void onOverScrolledDelegate(int scrollX, int scrollY, boolean clampedX,
                boolean clampedY, View view) {
            hooks.add("overScrolled");
        }

        @Override
        public void onOverscrollRefresh(boolean start) {
            hooks.add("refresh " + start);
        }
    }

    SdkStandIn mSdk;

    @Before
    public void setUp() {
        mSdk = SdkStandIn.install();
        GEN_JNI.CALLS.clear();
    }

    @After
    public void tearDown() {
        // Destroying every Page keeps one test's contents from reacting to the next test's calls.
        for (Page page : Page.OPEN) page.contents.destroy();
        Page.OPEN.clear();
        XWebContents.setShouldShowHideOnVisibleChange(false);
        XWebSettings.setWeChatDefaultForceDarkMode(false);
        // These statics outlive a test, so each is put back to false.
        XWebBaseViewDelegate.sSupportCustomHeaders = false;
    }

    @Test
    public void createRegistersTheContentsAndHandsTheEngineItsPeers() {
        Page page = page();
        // The render view sits under the content view in the container.
        assertSame(page.contents.getXWebContentViewRenderView(), page.container.getChildAt(0));
        assertSame(page.contents.getXWebContentView(), page.container.getChildAt(1));
        // Argument 2 of setJavaPeers is the delegate adapter and argument 3 the IO thread client.
        Object[] peers = last("org_chromium_android_1webview_AwContents_setJavaPeers");
        assertSame(page.contents.getXWebWebContentsDelegateAdapter(), peers[2]);
        assertTrue(peers[3] instanceof XWebIoThreadClient);
        page.contents.getXWebContentView().requestFocus();
        // Focusing the content view makes its contents the focused view in RecycleManager.
        assertSame(page.contents, RecycleManager.getFocusedXWalkView());
        assertSame(page.contents.getXWebWebContentsDelegateManager(),
                last("com_tencent_xweb_XWebContents_setXWebWebContentsDelegate")[1]);
        assertSame(page.contents.getCustomFullscreenManager(),
                last("com_tencent_xweb_XWebContents_setXWebCustomFullscreen")[1]);
    }

    @Test
    public void pauseAndResumeStopAndStartSwappingOnlyWhileTheCommandIsOn() {
        Page page = page();
        page.contents.onPause();
        page.contents.onResume();
        Object window = last("org_chromium_ui_base_WindowAndroid_onActivityStopped")[0];
        assertTrue(window instanceof XWebActivityWindowAndroid);
        // By default pause stops and resume starts the same Activity window.
        assertSame(window, last("org_chromium_ui_base_WindowAndroid_onActivityStarted")[0]);

        // With the plugin command set to "false", pause and resume leave the window alone.
        mSdk.pluginCommands.put("pause_swap_when_stop", "false");
        Page off = page();
        // Clears the first Page's calls, so the zero counts below belong to the second Page only.
        GEN_JNI.CALLS.clear();
        off.contents.onPause();
        off.contents.onResume();
        assertEquals(0, count("org_chromium_ui_base_WindowAndroid_onActivityStopped"));
        assertEquals(0, count("org_chromium_ui_base_WindowAndroid_onActivityStarted"));
    }

    @Test
    public void destroyLeavesTheListClearsTheCopyListenerAndReleasesTheRenderView() {
        Page page = page();
        XWebClipboardImpl clipboard = new XWebClipboardImpl(
                (ClipboardManager) page.context.getSystemService(Context.CLIPBOARD_SERVICE));
        clipboard.setText("before");
        // While the contents lives, copies through the monitored clipboard reach the extension.
        assertEquals("before", page.extension("onClickCopyBtn").get(0).getString("text"));
        page.contents.getXWebContentView().requestFocus();

        page.contents.destroy();
        clipboard.setText("after");
        assertEquals(1, page.extension("onClickCopyBtn").size());
        assertNull(RecycleManager.getFocusedXWalkView());
        assertNull(page.contents.getXWebContentViewRenderView());
        assertEquals(1, count("org_chromium_components_embedder_1support_view_ContentViewRenderView_destroy"));
        // Destroy ends with a memory pressure call carrying 2.
        assertEquals(2, last("org_chromium_base_memory_MemoryPressureListener_onMemoryPressure")[0]);
    }

    @Test
    public void visibilityReachesTheEngineOnlyOnAChangeOfState() {
        Page page = page();
        String show = "org_chromium_content_browser_webcontents_WebContentsImpl_onShow";
        String hide = "org_chromium_content_browser_webcontents_WebContentsImpl_onHide";
        page.contents.onPause(); // paused: hidden, and it was never shown
        // Pausing a contents that was never shown sends no hide.
        assertEquals(0, count(hide));
        page.contents.onResume(); // before the first attach: visible
        assertEquals(1, count(show));
        ((Activity) page.context).setContentView(page.container); // attached, window not shown yet
        shadowOf(Looper.getMainLooper()).idle();
        // Attaching while the window is not yet visible counts as hidden.
        assertEquals(1, count(hide));
        page.show(); // attached and window visible
        assertEquals(2, count(show));
        page.contents.onResume(); // no change
        assertEquals(2, count(show));
        // Only changes of state reach the engine, so repeating onResume while visible adds
        // nothing.
        assertEquals(1, count(hide));

        XWebContentViewRenderView renderView = page.contents.getXWebContentViewRenderView();
        int children = renderView.getChildCount();
        ((ViewGroup) page.container.getParent()).removeView(page.container); // detached
        assertEquals(2, count(hide));
        // Detaching hides the contents but leaves the render view's children in place.
        assertEquals(children, renderView.getChildCount());

        // With this switch on, pause also takes one child from the render view and resume puts it
        // back.
        XWebContents.setShouldShowHideOnVisibleChange(true);
        page.show();
        assertEquals(3, count(show));
        page.contents.onPause();
        assertEquals(3, count(hide));
        assertEquals(children - 1, renderView.getChildCount());
        page.contents.onResume();
        assertEquals(children, renderView.getChildCount());
    }

    @Test
    public void scrollingComesFromRenderCoordinatesAndReachesTheEngine() {
        RecordingContainer container = new RecordingContainer(newActivity());
        Page page = new Page(container.getContext(), container).show();
        // Each value asserted below is a frame value times 2: scroll 10 → 20 and 20 → 40, content
        // 400 → 800 and 1000 → 2000, viewport height 200 → 400.
        page.coordinates().updateFrameInfo(10, 20, 400, 1000, 100, 200, 1, 2);
        assertEquals(800, page.contents.computeHorizontalScrollRange());
        assertEquals(20, page.contents.computeHorizontalScrollOffset());
        assertEquals(2000, page.contents.computeVerticalScrollRange());
        assertEquals(40, page.contents.computeVerticalScrollOffset());
        assertEquals(400, page.contents.computeVerticalScrollExtent());

        page.contents.didOverscroll(5, 6, 0, 0, false);
        // The ranges are content minus viewport: 800 − 200 = 600 and 2000 − 400 = 1600, with the
        // current offsets 20, 40.
        assertEquals("overScrollBy 5,6,20,40,600,1600,false", container.hooks.get(0));

        page.contents.scrollTo(1, 2);
        page.contents.scrollBy(3, 4);
        assertEquals(Arrays.asList(1f, 2f), Arrays.asList(last("org_chromium_ui_base_EventForwarder_scrollTo")).subList(2, 4));
        assertEquals(Arrays.asList(3f, 4f), Arrays.asList(last("org_chromium_ui_base_EventForwarder_scrollBy")).subList(2, 4));
        List<MotionEvent> touched = new ArrayList<>();
        // The touch listener set on the contents receives events dispatched to its content view.
        page.contents.setOnTouchListener((v, ev) -> touched.add(ev));
        long now = SystemClock.uptimeMillis();
        page.contents.getXWebContentView().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1, touched.size());
        page.contents.smoothScroll(7, 8, 300);
        assertEquals(Arrays.asList(7, 8, 300L), Arrays.asList(last("org_chromium_android_1webview_AwContents_smoothScroll")).subList(2, 5));

        page.contents.setVerticalScrollBarEnable(false);
        // The first argument tells the bars apart: 1 for vertical, 0 for horizontal.
        assertEquals(Arrays.asList(1, false), Arrays.asList(last("com_tencent_xweb_XWebWebContentsImpl_setShowScrollbarEnable")).subList(1, 3));
        page.contents.setHorizontalScrollBarEnable(true);
        assertEquals(Arrays.asList(0, true), Arrays.asList(last("com_tencent_xweb_XWebWebContentsImpl_setShowScrollbarEnable")).subList(1, 3));

        Object[] size = last("org_chromium_content_browser_webcontents_WebContentsImpl_setSize");
        page.contents.setBottomHeight(50);
        // A bottom height of 50 takes 50 off the height sent with the next setSize.
        assertEquals((int) size[2] - 50, last("org_chromium_content_browser_webcontents_WebContentsImpl_setSize")[2]);

        page.contents.setPageScaleFactorAndLimits(1, 0.5f, 3);
        page.contents.onWebLayoutPageScaleFactorChanged(2);
        // A layout scale change of 2 resends the stored limits 0.5 and 3 with the new factor.
        assertEquals(Arrays.asList(2f, 0.5f, 3f), Arrays.asList(last("org_chromium_android_1webview_AwContents_setPageScaleFactorAndLimits")).subList(1, 4));
    }

    @Test
    public void containerHooksReachTheSdksContainer() throws Exception {
        RecordingContainer container = new RecordingContainer(newActivity());
        Page page = new Page(container.getContext(), container).show();
        XWebContentView contentView = page.contents.getXWebContentView();
        assertTrue(contentView.performLongClick());
        // The internal access adapter is private, so it is reached by reflection.
        Field access = AwContents.class.getDeclaredField("mInternalAccessAdapter");
        access.setAccessible(true);
        ((AwContents.InternalAccessDelegate) access.get(page.contents)).onScrollChanged(1, 2, 3, 4);
        // One call produces both the overScrollBy and the overScrolled hook.
        contentView.overScrollBy(0, 9, 0, 0, 0, 100, 0, 0, true);
        OverscrollRefreshHandler refresh = page.webContents.getOverscrollRefreshHandler();
        assertTrue(refresh.start(0, 0, 0, true));
        refresh.release(true);
        refresh.start(0, 0, 0, true);
        // A start reports true; release and reset each report false.
        refresh.reset();
        assertEquals(Arrays.asList("longClick", "scrollChanged 1,2,3,4", "overScrollBy 0,9,0,0,0,100,true",
                "overScrolled", "refresh true", "refresh false", "refresh true", "refresh false"), container.hooks);
    }

    @Test
    public void contentHeightReachesTheSdkRoundedUpOnlyWhenItChanges() {
        Page page = page();
        page.coordinates().updateContentSizeCss(300, 812.2f);
        // A change of width alone sends nothing.
        page.coordinates().updateContentSizeCss(320, 812.2f);
        page.coordinates().updateContentSizeCss(320, 900f);
        List<Bundle> heights = page.extension("onContentHeightChanged");
        assertEquals(2, heights.size());
        // 812.2 is rounded up to 813.
        assertEquals(813, heights.get(0).getInt("height"));
        assertEquals(900, heights.get(1).getInt("height"));
    }

    static int renderViewColor() {
        // Argument 2 of the render view's native setBackgroundColor is the colour.
        return (int) last("com_tencent_xweb_XWebContentViewRenderView_setBackgroundColor")[2];
    }

    @Test
    public void backgroundColourGoesThroughTheDarkModeMapping() {
        XWebSettings.setWeChatDefaultForceDarkMode(true);
        Page dark = page();
        dark.contents.getXWebContentViewRenderView().onReadyToRender();
        // In forced dark mode the default white is shown as 0xff232323.
        assertEquals(0xff232323, renderViewColor()); // default white in dark mode
        dark.contents.setBackgroundColor(Color.WHITE);
        assertEquals(Color.WHITE, renderViewColor()); // a set colour is kept
        assertEquals(Color.WHITE, last("org_chromium_android_1webview_AwContents_setBackgroundColor")[1]);
        dark.contents.setBackgroundColor(Color.TRANSPARENT);
        assertEquals(Color.TRANSPARENT, renderViewColor());
        dark.contents.setBackgroundColor(0xff102030);
        dark.contents.getXWebContentViewRenderView().onReadyToRender();
        // A colour set earlier is applied again when the render view becomes ready.
        assertEquals(0xff102030, renderViewColor()); // applied again when ready

        XWebSettings.setWeChatDefaultForceDarkMode(false);
        Page light = page();
        light.contents.getXWebContentViewRenderView().onReadyToRender();
        assertEquals(Color.WHITE, renderViewColor());
    }

    @Test
    public void savePageDumpsOrSavesAndNothingReachesTheEngineAfterDestroy() {
        Page page = page();
        String pressure = "org_chromium_base_memory_MemoryPressureListener_onMemoryPressure";
        // With 100000 as the third argument, the path gets a V8 memory dump, with no memory
        // pressure and no page save.
        assertTrue(page.contents.savePage("/tmp/dump", "t", 100000));
        assertEquals("/tmp/dump", last("com_tencent_xweb_XWebWebContentsImpl_v8MemoryDump")[1]);
        assertEquals(0, count(pressure));
        assertEquals(0, count("com_tencent_xweb_XWebWebContentsImpl_savePage"));

        assertFalse(page.contents.savePage("/tmp/page", "t", 1)); // the engine's answer
        // Any other value first signals memory pressure with 2, then saves the page and returns
        // the engine's answer.
        assertEquals(2, last(pressure)[0]);
        assertEquals(Arrays.asList("/tmp/page", "t", 1), Arrays.asList(last("com_tencent_xweb_XWebWebContentsImpl_savePage")).subList(1, 4));
        page.contents.v8MemoryDump("/tmp/v8");
        page.contents.setAudioMuted(true);
        assertEquals(true, last("org_chromium_content_browser_webcontents_WebContentsImpl_setAudioMuted")[1]);
        page.contents.clearHistory(1, 3);
        assertEquals(Arrays.asList(1, 3), Arrays.asList(last("com_tencent_xweb_XWebNavigationControllerImpl_removeEntriesInRange")).subList(2, 4));

        page.contents.destroy();
        // After destroy none of these calls reaches native code, so the log size does not move.
        int calls = GEN_JNI.CALLS.size();
        assertFalse(page.contents.savePage("/tmp/page", "t", 1));
        assertFalse(page.contents.savePage("/tmp/dump", "t", 100000));
        page.contents.v8MemoryDump("/tmp/v8");
        page.contents.setAudioMuted(false);
        page.contents.clearHistory(1, 3);
        assertEquals(calls, GEN_JNI.CALLS.size());
    }

    @Test
    public void customHeadersAreAskedOnlyWhenSupportedAndMustBeAString() {
        Page page = page();
        XWebIoThreadClient io = (XWebIoThreadClient) last("org_chromium_android_1webview_AwContents_setJavaPeers")[3];
        page.extensionAnswer = "X-A: 1";
        // Without support switched on, headers are neither asked for nor returned.
        assertNull(io.getCustomHeaders("https://a.test/"));
        assertEquals(0, page.extension("getCustomHeaders").size());

        XWebBaseViewDelegate.sSupportCustomHeaders = true;
        assertEquals("X-A: 1", io.getCustomHeaders("https://a.test/"));
        assertEquals("https://a.test/", page.extension("getCustomHeaders").get(0).getString("url"));
        page.extensionAnswer = 42;
        // A non-String answer gives no headers; so does having no extension at all.
        assertNull(io.getCustomHeaders("https://a.test/"));
        page.contents.setProxyWebViewClientExtension(null);
        assertNull(io.getCustomHeaders("https://a.test/"));
    }

    @Test
    public void delegateManagerAnswersTheEngineAndFallsBackAfterDestroy() {
        Page page = page();
        XWebWebContentsDelegateManager manager = page.contents.getXWebWebContentsDelegateManager();
        manager.init(77);
        // A setting from the engine is applied to the contents' XWebSettings.
        manager.setSettings("selection_handler_touch_event", true, "engine");
        assertTrue(page.contents.getXWebSettings().getSelectionHandlerTouchEvent());

        manager.destroy();
        manager.enterFullscreenModeForTab(false, false, false, false, 0, 0);
        // After destroy, fullscreen requests no longer reach the client.
        assertTrue(page.clientCalls.isEmpty());
        assertEquals(0, manager.getWebViewHeightMove());
        assertTrue(manager.needResizeElement(42));
        assertEquals(0, manager.getExtendBarHeight());
    }

    @Test
    public void webContentsCompanionIsOnePerWebContentsAndParcelsItsNativePointer() {
        Page page = page();
        Page other = page();
        XWebWebContentsImpl companion = XWebWebContentsImpl.fromWebContents(page.webContents);
        assertSame(page.contents.GetXWebWebContentsImpl(), companion);
        // A WebContents always maps to the same companion, and each WebContents has its own.
        assertSame(companion, XWebWebContentsImpl.fromWebContents(page.webContents));
        assertNotSame(companion, XWebWebContentsImpl.fromWebContents(other.webContents));

        page.contents.setVerticalScrollBarEnable(true);
        // Argument 0 of a native call is the companion's native pointer, which the parcel must
        // carry.
        long pointer = (long) last("com_tencent_xweb_XWebWebContentsImpl_setShowScrollbarEnable")[0];
        Bundle first = parcel(companion);
        Bundle second = parcel(other.contents.GetXWebWebContentsImpl());
        assertEquals(0L, first.getLong("xweb_version"));
        assertEquals(pointer, first.getLong("xweb_webcontents"));
        assertTrue(first.getParcelable("xweb_processguard") instanceof ParcelUuid);
        // The process guard UUID is the same for every companion.
        assertEquals(first.<ParcelUuid>getParcelable("xweb_processguard"), second.getParcelable("xweb_processguard"));
    }

    static Bundle parcel(XWebWebContentsImpl companion) {
        Parcel parcel = Parcel.obtain();
        companion.writeToParcel(parcel, 0);
        // Rewinds to the start so the Bundle just written can be read back.
        parcel.setDataPosition(0);
        Bundle bundle = parcel.readBundle(XWebContentsTest.class.getClassLoader());
        parcel.recycle();
        return bundle;
    }

    @Test
    public void oneWindowPerContextAndTheRenderViewsInUse() {
        Activity activity = newActivity();
        Page first = new Page(activity, new XWebContainerView(activity));
        Page second = new Page(activity, new XWebContainerView(activity));
        Page elsewhere = page();
        List<Object[]> windows = GEN_JNI.callsOf(
                "com_tencent_xweb_XWebContentViewRenderView_init");
        // Two contents on one Activity share one window object, while another Activity gets its
        // own.
        assertSame(windows.get(0)[1], windows.get(1)[1]);
        assertNotSame(windows.get(0)[1], windows.get(2)[1]);

        // Paused, so its render view is not in use.
        elsewhere.contents.onPause();
        ViewGroup screen = new android.widget.LinearLayout(activity);
        ((android.widget.LinearLayout) screen).setOrientation(android.widget.LinearLayout.VERTICAL);
        // Both containers share the screen, each with weight 1 and zero height.
        screen.addView(first.container, new android.widget.LinearLayout.LayoutParams(-1, 0, 1));
        screen.addView(second.container, new android.widget.LinearLayout.LayoutParams(-1, 0, 1));
        activity.setContentView(screen);
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(first.contents.getXWebContentViewRenderView(),
                second.contents.getXWebContentViewRenderView()), RecycleManager.getUsingRenderViewList());
        first.contents.onPause();
        // Pausing drops that contents' render view from the in-use list.
        assertEquals(Arrays.asList(second.contents.getXWebContentViewRenderView()), RecycleManager.getUsingRenderViewList());
        first.contents.onResume();
        first.contents.getXWebWebContentsDelegateManager().enterFullscreenModeForTab(false, false, false, false, 0, 0);
        // Entering fullscreen leaves only that contents' render view in use.
        assertEquals(Arrays.asList(first.contents.getXWebContentViewRenderView()), RecycleManager.getUsingRenderViewList());

        second.contents.getXWebContentView().requestFocus();
        assertSame(second.contents, RecycleManager.getFocusedXWalkView());
        first.contents.getXWebContentView().requestFocus();
        // The focused contents follows whichever content view last took focus.
        assertSame(first.contents, RecycleManager.getFocusedXWalkView());
    }
}
