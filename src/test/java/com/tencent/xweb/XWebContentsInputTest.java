/*
 * Robolectric tests that drive an XWebContents on an Activity through its input paths: the
 * keyboard bar, the selection menu, smart word pick, clipboard copies, same-layer plugins and
 * image-to-file. Each test builds a Host, which clears the recorded native calls, creates the
 * contents and installs a client extension that logs every call and answers from a reply map.
 * Native entry points are checked through GEN_JNI.callsOf by their mangled names, and SDK
 * callbacks through recorder proxies. Engine-side callbacks are invoked reflectively with
 * engine(), and reports sent to the SDK are read back from its "invoke" events.
 */
package com.tencent.xweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;

import com.tencent.xweb.modules.image_to_file.base.XWebGetImageBitmapToFileFinishedCallback;
import com.tencent.xweb.modules.ime.ExtendInputCallback;
import com.tencent.xweb.modules.ime.XWebImeAdapterImpl;
import com.tencent.xweb.modules.same_layer.XWebExtendPluginManager;
import com.tencent.xweb.modules.same_layer.base.ExtendPluginCallback;
import com.tencent.xweb.modules.selection_popup.XWebSelectionPopupControllerImpl;
import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.android_webview.AwBrowserContext;
import org.chromium.base.ContextUtils;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.GlobalRenderFrameHostId;
import org.chromium.ui.base.Clipboard;
import org.chromium.ui.base.ClipboardImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Keyboard bar, selection menu, smart pick, copy, plugins, image to file. */
@RunWith(RobolectricTestRunner.class)
public class XWebContentsInputTest {
    /**
     * A contents on an Activity, as the SDK makes it, with a client extension that records each
     * call and answers from replies (supportSmartPickWord: true unless told).
     */
    public static final class Host {
        /**
         * Field initializers run before the constructor body, so the SDK is installed before the
         * contents is created and can report to it.
         */
        public final SdkStandIn sdk = SdkStandIn.install();
        public final Activity activity;
        public final XWebContents contents;
        public final WebContentsImpl webContents;
        /**
         * Each entry is {method name, argument}; miscOf casts the argument to a Bundle.
         */
        public final List<Object[]> misc = new ArrayList<>();
        /**
         * Answers for the extension, keyed by method name; a method with no entry gets null.
         */
        public final Map<String, Object> replies = new HashMap<>();

        public Host() {
            this(true);
        }

        public Host(boolean supportSmartPickWord) {
            // Clearing the log makes index 0 of the init calls below belong to this Host.
            GEN_JNI.CALLS.clear();
            activity = Robolectric.buildActivity(Activity.class).setup().get();
            // Registered before the contents is created, so code run while building it sees this
            // application context.
            ContextUtils.initApplicationContext(activity.getApplicationContext());
            XWebContainerView container = new XWebContainerView(activity);
            contents = new XWebContents(AwBrowserContext.getDefault(), container, activity,
                    new ExampleHost.ExampleClient(),
                    new XWebSettings(activity, true, false, false, false, false));
            activity.setContentView(container);
            // The contents does not hand out its WebContentsImpl, so it is read from argument 1 of
            // the first native init call.
            webContents = (WebContentsImpl) GEN_JNI.callsOf(
                    "com_tencent_xweb_XWebWebContentsImpl_init").get(0)[1];
            // Kept as a reply, so the extension answers supportSmartPickWord with the constructor
            // argument.
            replies.put("supportSmartPickWord", supportSmartPickWord);
            // Every extension call is logged first and then answered from replies; for example,
            // "getMenuList" returns whatever Bundle a test stored under that key.
            contents.setProxyWebViewClientExtension((method, args) -> {
                misc.add(new Object[] {method, args});
                return replies.get(method);
            });
        }

        /** The Bundles the extension got for the method, oldest first. */
        public List<Bundle> miscOf(String method) {
            List<Bundle> found = new ArrayList<>();
            for (Object[] call : misc) {
                // Assumes the extension was given a Bundle for this method; any other argument
                // type throws ClassCastException.
                if (call[0].equals(method)) found.add((Bundle) call[1]);
            }
            return found;
        }
    }

    /** An SDK callback of the type that records each call (name, then arguments) and answers. */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, List<Object[]> calls) {
        // The proxy answers equals, hashCode and toString itself, so they never reach the log:
        // equals is identity, hashCode is the identity hash and toString is the interface's simple
        // name. Every other call is logged and then answered.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode")
                                ? System.identityHashCode(proxy) : type.getSimpleName();
                    }
                    // One slot for the name plus one per argument; args is null for a method with
                    // no parameters.
                    Object[] call = new Object[args == null ? 1 : args.length + 1];
                    call[0] = method.getName();
                    if (args != null) System.arraycopy(args, 0, call, 1, args.length);
                    calls.add(call);
                    // Answers a tenth of the requested height, so 600 gives 60, the extend bar
                    // height the keyboard test expects after a 600 keyboard.
                    if (method.getName().equals("getToolBarHeight")) return (int) args[0] / 10;
                    // Boolean methods answer true; all others answer null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
    }

    /**
     * Keeps the calls whose first element is the name, in the order they were logged.
     */
    public static List<Object[]> callsNamed(List<Object[]> calls, String name) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] call : calls) {
            if (call[0].equals(name)) found.add(call);
        }
        return found;
    }

    /** The names of the reports the runtime sent the SDK, oldest first. */
    public static List<String> reports(SdkStandIn sdk) {
        List<String> names = new ArrayList<>();
        // Element 0 of each "invoke" event is the report name.
        for (Object[] event : sdk.eventsOf("invoke")) names.add((String) event[0]);
        return names;
    }

    /** Calls a member by name, as the engine does (private members included). */
    public static Object engine(Object target, String name, Object... args) throws Exception {
        // Only methods declared on the runtime class itself are searched, not inherited ones. The
        // first match on name and argument count wins. Boxed arguments are unboxed by invoke, and
        // a failure inside the method arrives wrapped in InvocationTargetException.
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void keyboardBarShowsTheSdkKeyboardAndAnswersTheEngine() throws Exception {
        Host host = new Host();
        List<Object[]> sdk = new ArrayList<>();
        host.contents.setExtendInputClient(recorder(ExtendInputCallback.class, sdk));
        View contentView = host.contents.getXWebContentView();
        // The content view needs focus before the IME adapter handles focused edit elements.
        assertTrue(contentView.requestFocus());
        XWebImeAdapterImpl ime = host.contents.getXWebImeAdapterImpl();
        // Setting the input client hands the SDK the contents' IME adapter as the first argument
        // of setImeAdapterImpl.
        assertSame(ime, callsNamed(sdk, "setImeAdapterImpl").get(0)[1]);

        // An input of type "number" with extra info, value "12" and selection 0 to 2 gains focus.
        ime.onEditElementFocused("input", "number", "{\"confirmType\":\"done\"}", "12", 0, 2);
        Object[] config = callsNamed(sdk, "onShowKeyboardConfig").get(0);
        // The SDK's config is the page's extra-info JSON with element-tag and keyboard-type
        // appended.
        assertEquals("{\"confirmType\":\"done\",\"element-tag\":\"input\","
                + "\"keyboard-type\":\"number\"}", config[1]);
        assertArrayEquals(new Object[] {2, "12", 0, 2}, Arrays.copyOfRange(config, 3, 7));
        Object[] show = callsNamed(sdk, "onShowKeyboard").get(0);
        assertEquals("input", show[2]);
        // The SDK keyboard types through this connection; argument 4 is the receiver it uses to
        // report back.
        InputConnection connection = (InputConnection) show[3];

        // The SDK's keyboard height, the engine's questions, and the move it asks for.
        ime.onKeyboardHeightChangedFromWeChat(true, 600, false);
        String scroll = "org_chromium_content_browser_webcontents_WebContentsImpl_"
                + "scrollFocusedEditableNodeIntoView";
        // One scroll-into-view request follows the keyboard height change.
        assertEquals(1, GEN_JNI.callsOf(scroll).size());
        XWebWebContentsDelegateManager manager = host.contents.getXWebWebContentsDelegateManager();
        // 60 comes from the recorder answering getToolBarHeight(600) with 600 / 10.
        assertEquals(60, manager.getExtendBarHeight());
        assertTrue(manager.needResizeElement(42));
        // For the same value, 42, the first call answers true and the repeat answers false.
        assertFalse(manager.needResizeElement(42));
        engine(manager, "webViewNeedMove", 120);
        // A move of 120 shifts the content view's parent up by 120 pixels.
        assertEquals(-120f, ((View) contentView.getParent()).getTranslationY(), 0);
        assertEquals(120, manager.getWebViewHeightMove());
        ((XWebImeAdapterImpl.XWebShowKeyboardResultReceiver) show[4]).onReceiveResultFromCustom(0);
        // A result from the custom keyboard asks for the focused field to be scrolled into view
        // once more.
        assertEquals(2, GEN_JNI.callsOf(scroll).size());

        // The confirm key runs the page's confirm handler; extra info changes reach the SDK.
        assertTrue(connection.performEditorAction(5));
        String script = (String) GEN_JNI.callsOf("org_chromium_content_browser_webcontents_"
                + "WebContentsImpl_evaluateJavaScript").get(0)[1];
        // The editor action runs a script that calls the page's onkeyboardconfirm() and then
        // blur().
        assertTrue(script.contains("onkeyboardconfirm()") && script.contains("blur()"));
        manager.onInputExtraInfoChanged("{\"confirmType\":\"send\"}");
        assertEquals("{\"confirmType\":\"send\"}", callsNamed(sdk, "onExtraInfoChanged").get(0)[1]);

        // Blur hides the SDK's keyboard and scrolls back; hiding the keyboard undoes the move.
        ime.onFocusedEditableNodeScrolled(300, true);
        ime.onEditElementBlurred();
        assertEquals(1, callsNamed(sdk, "onHideKeyboard").size());
        assertEquals(300.0, GEN_JNI.callsOf(
                "com_tencent_xweb_XWebWebContentsImpl_scrollLostFocusedEditableNode").get(0)[1]);
        // Hiding the keyboard with height 0 undoes the 120 move.
        ime.onKeyboardHeightChangedFromWeChat(false, 0, false);
        assertEquals(0f, ((View) contentView.getParent()).getTranslationY(), 0);

        // After destroy the manager gives its defaults: no bar, resize always true, no move.
        host.contents.destroy();
        assertEquals(0, manager.getExtendBarHeight());
        assertTrue(manager.needResizeElement(42));
        assertEquals(0, manager.getWebViewHeightMove());
    }

    @Test
    public void selectionMenuShowsTheSdkItemsAndSendsClicks() {
        Host host = new Host();
        // Extra menu entries from the SDK, as parallel id and label lists under "menuIds" and
        // "menuLabels".
        Bundle menuList = new Bundle();
        menuList.putIntegerArrayList("menuIds", new ArrayList<>(Arrays.asList(7)));
        menuList.putStringArrayList("menuLabels", new ArrayList<>(Arrays.asList("Translate")));
        host.replies.put("getMenuList", menuList);
        XWebSelectionPopupControllerImpl popup =
                host.contents.getXWebSelectionPopupControllerImpl();

        // The reply for smart pick, used when the selection info below is reported.
        Bundle picked = new Bundle();
        picked.putString("PickedWord", "hello world");
        picked.putString("PrefixText", "");
        picked.putString("SuffixText", "");
        host.replies.put("smartPickWord", picked);
        host.contents.getXWebWebContentsDelegateManager().onXwebSelectionInfoChanged(
                "hello", "", " world", 0, -1, -1, "", "", "", -1, -1, -1, 1L);
        ActionMode mode = popup.showSelectionMenu("hello world");
        // Invalidating builds the menu and tells the SDK through onShowSos that the cursor did not
        // move.
        mode.invalidate();
        assertFalse(host.miscOf("onShowSos").get(0).getBoolean("IsCursorMove"));
        Menu menu = mode.getMenu();
        // The built-in Search item comes first and the SDK's Translate item second, in the xweb
        // menus group.
        assertEquals(2, menu.size());
        assertEquals("Search", menu.getItem(0).getTitle().toString());
        assertEquals("Translate", menu.getItem(1).getTitle().toString());
        assertEquals(org.chromium.content.R.id.select_action_menu_xweb_menus,
                menu.getItem(1).getGroupId());

        // Clicking an SDK item sends processMenu with the query, id and label, and then ends the
        // action mode.
        assertTrue(popup.onActionItemClicked(mode, menu.getItem(1)));
        Bundle processed = host.miscOf("processMenu").get(0);
        assertEquals("hello world", processed.getString("query"));
        assertEquals(7, processed.getInt("menuId"));
        assertEquals("Translate", processed.getString("menuLabel"));
        assertFalse(popup.isActionModeValid());
        // Search, item 0 of the old menu, clicked on a new mode for "sos", reports a cursor move
        // and a jumpToSos for that query.
        popup.onActionItemClicked(popup.showSelectionMenu("sos"), menu.getItem(0));
        List<Bundle> shown = host.miscOf("onShowSos");
        assertTrue(shown.get(shown.size() - 1).getBoolean("IsCursorMove"));
        assertEquals("sos", host.miscOf("jumpToSos").get(0).getString("query"));

        // With every bit set in the disabled mask, no menu is shown.
        host.contents.getXWebSettings().setDisabledActionModeMenuItems(Integer.MAX_VALUE);
        assertNull(popup.showSelectionMenu("off"));
    }

    @Test
    public void smartPickAsksTheSdkAndHandsItsWordOn() {
        Host host = new Host();
        Bundle picked = new Bundle();
        picked.putString("PickedWord", "world");
        picked.putString("PrefixText", "o ");
        picked.putString("SuffixText", "");
        host.replies.put("smartPickWord", picked);

        // A selection of "wor" with prefix "hello ", suffix "ld", main index 6 and id 99.
        host.contents.getXWebWebContentsDelegateManager().onXwebSelectionInfoChanged(
                "wor", "hello ", "ld", 6, -1, -1, "", "", "", -1, -1, -1, 99L);
        // The SDK is asked with the raw selected word and its main index.
        Bundle request = host.miscOf("smartPickWord").get(0);
        assertEquals("wor", request.getString("PickedWord"));
        assertEquals(6, request.getInt("MainIndex"));
        // The SDK's picked word and prefix reach the engine together with the selection id 99.
        assertArrayEquals(new Object[] {"world", 4, 2, "o ", "", 0, 99L},
                Arrays.copyOfRange(GEN_JNI.callsOf("com_tencent_xweb_XWebWebContentsImpl_"
                        + "didReceivedXwebSelectionInfo").get(0), 1, 8));
    }

    @Test
    public void pageCopiesReachTheSdkUntilDestroy() throws Exception {
        Field instance = Clipboard.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Resetting the Clipboard singleton makes the next getInstance apply the monitoring
        // switch.
        instance.set(null, null);
        XWebContents.setMonitorClipboard(true);
        try {
            Host host = new Host();
            Clipboard.getInstance().setText("copied");
            // setText and setHTMLText each report one copy, with the plain text.
            Clipboard.getInstance().setHTMLText("<b>bold</b>", "bold");
            host.contents.destroy();
            // After destroy this copy is not reported, so the count stays at 2.
            Clipboard.getInstance().setText("later");
            List<Bundle> copies = host.miscOf("onClickCopyBtn");
            assertEquals(2, copies.size());
            assertEquals("copied", copies.get(0).getString("text"));
            assertEquals("bold", copies.get(1).getString("text"));
        } finally {
            instance.set(null, null);
            // Restores the usual clipboard factory and a fresh singleton for later tests.
            Clipboard.ClipboardFactoryLazyHolder.INSTANCE = ClipboardImpl::new;
        }
    }

    @Test
    public void pluginsGetSurfacesScreenshotsAndTouches() throws Exception {
        Host host = new Host();
        List<Object[]> sdk = new ArrayList<>();
        host.contents.setExtendPluginClient(recorder(ExtendPluginCallback.class, sdk));
        XWebExtendPluginManager plugins =
                (XWebExtendPluginManager) host.webContents.getObservers().get(0);
        // "_1" is the JNI escape for the underscore in same_layer.
        String prefix = "com_tencent_xweb_modules_same_1layer_XWebExtendPluginManager_";
        plugins.renderFrameCreated(new GlobalRenderFrameHostId(0, 3));
        // Frame id 3 reaches native at argument 2; argument 0, the native pointer, is checked
        // again below.
        Object[] frame = GEN_JNI.callsOf(prefix + "onRenderFrameCreated").get(0);
        assertEquals(3, frame[2]);
        Object pointer = frame[0];

        SurfaceTexture surface = new SurfaceTexture(1);
        engine(plugins, "onPluginReady", "video", 1, surface);
        // The ready callback reaches the SDK only after the main looper runs its posted work.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertArrayEquals(new Object[] {"onPluginReady", "video", 1, surface},
                callsNamed(sdk, "onPluginReady").get(0));
        assertEquals(Arrays.asList("onPluginReadyForVideo", "onPluginReady", "onPluginReadyForKV"),
                reports(host.sdk).subList(0, 3));
        // The third report, onPluginReadyForKV, carries the plugin type first.
        assertEquals("video", ((Object[]) host.sdk.eventsOf("invoke").get(2)[1])[0]);
        engine(plugins, "onPluginSizeChanged", "video", 1, 40, 30, surface);
        assertArrayEquals(new Object[] {"onPluginSizeChanged", "video", 1, 40, 30, surface},
                callsNamed(sdk, "onPluginSizeChanged").get(0));

        host.contents.setPluginTextureScale("video", 1, 2f, 3f);
        assertArrayEquals(new Object[] {pointer, plugins, "video", 1, 2f, 3f},
                GEN_JNI.callsOf(prefix + "setPluginTextureScale").get(0));
        host.contents.takePluginScreenshot("video", 1);
        assertEquals("video", GEN_JNI.callsOf(prefix + "takePluginScreenshot").get(0)[2]);
        // The buffer holds 24 bytes, 2 × 3 pixels at four bytes each; the SDK gets a Bitmap 3
        // pixels high.
        engine(plugins, "onPluginScreenshotTaken", "video", 1, ByteBuffer.allocate(24), 2, 3);
        Bitmap shot = (Bitmap) callsNamed(sdk, "onPluginScreenshotTaken").get(0)[3];
        assertEquals(3, shot.getHeight());

        // A touch goes to the engine with its cache key; the engine sends it back to the plugin.
        long now = SystemClock.uptimeMillis();
        host.webContents.getEventForwarder().onTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 300, 0));
        // The forwarded touch carries a cache key at argument 3, which the engine later hands
        // back.
        Object key = GEN_JNI.callsOf("org_chromium_ui_base_EventForwarder_onTouchEvent").get(0)[3];
        // With the plugin at 100, 200, the touch at 150, 300 reaches the plugin at 150 − 100 = 50
        // and 300 − 200 = 100.
        engine(plugins, "onSendTouchEvent", "video", 1, key, 100, 200, 50, 50);
        MotionEvent touched = (MotionEvent) callsNamed(sdk, "onPluginTouch").get(0)[3];
        assertEquals(50f, touched.getX(), 0);
        assertEquals(100f, touched.getY(), 0);

        engine(plugins, "onPluginDestroy", "video", 1);
        // Clearing the native pointer to 0 tells the SDK that the plugin manager is gone.
        engine(plugins, "setNativeExtendPluginManager", 0L);
        assertEquals(1, callsNamed(sdk, "onPluginDestroy").size());
        assertEquals(1, callsNamed(sdk, "onPluginManagerDestroy").size());
    }

    @Test
    public void imageToFileSendsTheRequestAndReturnsTheReply() throws Exception {
        Host host = new Host();
        List<Object[]> sdk = new ArrayList<>();
        XWebGetImageBitmapToFileFinishedCallback callback =
                recorder(XWebGetImageBitmapToFileFinishedCallback.class, sdk);
        assertTrue(host.contents.getImageBitmapToFile("https://a.png", "/data/a.jpg", "key",
                callback));
        Object[] request = GEN_JNI.callsOf(
                "com_tencent_xweb_XWebWebContentsImpl_getImageBitmapToFile").get(0);
        // The engine gets the URL, the format taken from the path's extension ("jpg"), the path
        // and the key; argument 5 is the id it answers with.
        assertArrayEquals(new Object[] {"https://a.png", "jpg", "/data/a.jpg", "key"},
                Arrays.copyOfRange(request, 1, 5));

        engine(host.contents.GetXWebWebContentsImpl(), "onGetImageBitmapToFileFinished",
                request[5], 0, "https://a.png", "/data/a.jpg", 10, 20, "key");
        // A success reports four events in this order.
        assertEquals(Arrays.asList("onGetImageBitmapToFile", "onGetImageBitmapToFileSuccessful",
                "onGetImageBitmapToFileFinish", "onGetImageBitmapToFileForKV"), reports(host.sdk));
        assertArrayEquals(new Object[] {"onFinishImageBitmapToFile", 0, "https://a.png",
                "/data/a.jpg", 10, 20, "key"}, sdk.get(0));

        host.contents.destroy();
        // After destroy the request is refused and returns false.
        assertFalse(host.contents.getImageBitmapToFile("https://a.png", "/data/a.jpg", "key",
                callback));
    }
}
