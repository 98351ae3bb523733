/*
 * Tests XWebSettings as owned by a page's contents, built with XWebContentsTest.page. The tests
 * check stored values, pushes recorded under updateWebkitPreferences, the native peer's lifecycle,
 * the engine's default user agent, dark mode defaults and selection settings. setUp installs the
 * SDK and clears recorded native calls. tearDown destroys every page left in the shared
 * XWebContentsTest.Page.OPEN list, empties it and resets the static dark mode default, so none of
 * these carry over to the next test.
 */
package com.tencent.xweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import com.tencent.xweb.modules.selection_popup.XWebSelectionPopupControllerImpl;
import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.android_webview.AwSettings;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.content.browser.selection.SelectionPopupControllerImpl;
import org.chromium.content_public.browser.WebContents;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** XWebSettings bound to a page's contents, as the SDK and the engine use them. */
@RunWith(RobolectricTestRunner.class)
public class XWebSettingsTest {
    /**
     * Entry recorded each time settings push their values; its call count shows how many setter
     * calls changed something.
     */
    private static final String PUSH = "org_chromium_android_1webview_AwSettings_updateWebkitPreferences";

    @Before
    public void setUp() {
        SdkStandIn.install();
        GEN_JNI.CALLS.clear();
    }

    @After
    public void tearDown() {
        for (XWebContentsTest.Page page : XWebContentsTest.Page.OPEN) page.contents.destroy();
        XWebContentsTest.Page.OPEN.clear();
        XWebSettings.setWeChatDefaultForceDarkMode(false);
    }

    /**
     * Five setters that change a value push once each; repeating equal values pushes nothing. The
     * first disable of the long-press timeout pushes and the second does not, and the timeout then
     * reads -1.
     */
    @Test
    public void settersStoreTheirValueAndPushOnlyAChange() {
        XWebSettings settings = XWebContentsTest.page().contents.getXWebSettings();
        GEN_JNI.CALLS.clear();
        // Flipping the current value makes this a change whatever the default is.
        settings.setBackgroundAudioPause(!settings.getBackgroundAudioPause());
        settings.setJavaScriptCanAccessClipboard(false);
        settings.setVideoPlaybackRequiresUserGesture(true);
        settings.setMixedContentCheckIgnoreIp(true);
        settings.enableCustomizedLongPressTimeout(500);
        assertEquals(5, GEN_JNI.callsOf(PUSH).size());
        assertFalse(settings.getJavaScriptCanAccessClipboard());
        assertTrue(settings.getVideoPlaybackRequiresUserGesture());
        assertTrue(settings.getMixedContentCheckIgnoreIpLocked());
        assertEquals(500, settings.getCustomizedLongPressTimeout());

        settings.setJavaScriptCanAccessClipboard(false);
        settings.setVideoPlaybackRequiresUserGesture(true);
        settings.setMixedContentCheckIgnoreIp(true);
        settings.enableCustomizedLongPressTimeout(500);
        // Still 5, because each repeated call carried the value already stored.
        assertEquals(5, GEN_JNI.callsOf(PUSH).size());
        settings.disableCustomizedLongPressTimeout();
        settings.disableCustomizedLongPressTimeout();
        assertEquals(6, GEN_JNI.callsOf(PUSH).size());
        assertEquals(-1, settings.getCustomizedLongPressTimeout());
    }

    /**
     * setWebContents(null) destroys the peer that the contents made, and binding the contents
     * makes a new one. Binding the same contents again still destroys that peer and makes a third,
     * so there are 3 inits and 2 destroys.
     */
    @Test
    public void bindingDestroysTheOldNativePeerOnceAndMakesANewOne() {
        XWebContentsTest.Page page = XWebContentsTest.page();
        XWebSettings settings = page.contents.getXWebSettings();
        // Argument 0 of a populate call is the peer handle; the first call belongs to the peer
        // made when the page was built.
        long first = (long) GEN_JNI.callsOf("com_tencent_xweb_XWebSettings_populateWebPreferencesLocked").get(0)[0];
        settings.setWebContents(null);
        settings.setWebContents(page.webContents);
        settings.setWebContents(page.webContents);
        List<Object[]> destroyed = GEN_JNI.callsOf("com_tencent_xweb_XWebSettings_destroy");
        List<Object[]> made = GEN_JNI.callsOf("com_tencent_xweb_XWebSettings_init");
        assertEquals(3, made.size()); // one by the contents, two above
        assertEquals(2, destroyed.size());
        assertEquals(first, destroyed.get(0)[0]);
        assertTrue((long) destroyed.get(1)[0] != first);
        // The second-to-last populate call has the handle of the peer destroyed second, so the
        // peer from the first bind populated preferences before the rebind replaced it.
        assertEquals(destroyed.get(1)[0], last("com_tencent_xweb_XWebSettings_populateWebPreferencesLocked", 1)[0]);
    }

    /**
     * Returns the call fromEnd places before the newest: 0 gives the newest, 1 the one before it.
     */
    private static Object[] last(String entry, int fromEnd) {
        List<Object[]> calls = GEN_JNI.callsOf(entry);
        return calls.get(calls.size() - 1 - fromEnd);
    }

    /**
     * Building an XWebSettings with a replacement Natives fills AwSettings' lazy default user
     * agent from that Natives' getDefaultUserAgent.
     */
    @Test
    public void theDefaultUserAgentComesFromTheEngine() {
        // Set together with the hook below; the finally block resets both so later tests are not
        // left on this Natives.
        GEN_JNI.TESTING_ENABLED = true;
        XWebSettingsJni.TEST_HOOKS.setInstanceForTesting(new XWebSettings.Natives() {
            @Override
            public long init(XWebSettings caller, WebContents webContents) {
                // Any nonzero handle; the other callbacks do nothing.
                return 1;
            }

            @Override
            public void destroy(long nativeXWebSettings, XWebSettings caller) {}

            @Override
            public void populateWebPreferencesLocked(long nativeXWebSettings, XWebSettings caller,
                    long nativeWebPreferences) {}

            @Override
            public String getDefaultUserAgent() {
                return "Engine/1.0";
            }
        });
        try {
            new XWebSettings(XWebContentsTest.newActivity(), true, false, false, false, false);
            assertEquals("Engine/1.0", AwSettings.LazyDefaultUserAgent.sInstance);
        } finally {
            XWebSettingsJni.TEST_HOOKS.setInstanceForTesting(null);
            GEN_JNI.TESTING_ENABLED = false;
        }
    }

    /**
     * The static default applies to pages made after it is set: on gives FORCE_DARK_ON and a night
     * UI mode on the page's context, off gives FORCE_DARK_OFF and day mode.
     */
    @Test
    public void darkModeDefaultsSetTheUiNightMode() {
        XWebSettings.setWeChatDefaultForceDarkMode(true);
        XWebContentsTest.Page dark = XWebContentsTest.page();
        assertEquals(AwSettings.FORCE_DARK_ON, dark.contents.getXWebSettings().getForceDarkMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightMode(dark));

        XWebSettings.setWeChatDefaultForceDarkMode(false);
        XWebContentsTest.Page light = XWebContentsTest.page();
        assertEquals(AwSettings.FORCE_DARK_OFF, light.contents.getXWebSettings().getForceDarkMode());
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightMode(light));
    }

    private static int nightMode(XWebContentsTest.Page page) {
        // Keeps only the night bits of uiMode, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED.
        return page.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    public void allActionModeItemsDisabledTurnsTheSelectionActionModeOff() {
        XWebContentsTest.Page page = XWebContentsTest.page();
        XWebSelectionPopupControllerImpl popup = (XWebSelectionPopupControllerImpl)
                SelectionPopupControllerImpl.fromWebContents(page.webContents);
        // Integer.MAX_VALUE sets all 31 non-sign bits, so every menu item flag counts as disabled
        // and action mode is turned off; 0 turns it back on.
        page.contents.getXWebSettings().setDisabledActionModeMenuItems(Integer.MAX_VALUE);
        assertFalse(popup.isActionModeSupported());
        page.contents.getXWebSettings().setDisabledActionModeMenuItems(0);
        assertTrue(popup.isActionModeSupported());
    }

    /**
     * From the engine, an unknown key changes nothing and pushes nothing, while
     * selection_handler_touch_event stores its value and pushes once.
     */
    @Test
    public void theEngineSetsOnlyTheSelectionHandlerTouchEvent() {
        XWebSettings settings = XWebContentsTest.page().contents.getXWebSettings();
        GEN_JNI.CALLS.clear();
        settings.setSettings("other_key", true, "engine");
        assertFalse(settings.getSelectionHandlerTouchEvent());
        assertEquals(Collections.emptyList(), GEN_JNI.callsOf(PUSH));
        settings.setSettings("selection_handler_touch_event", true, "engine");
        assertTrue(settings.getSelectionHandlerTouchEvent());
        assertEquals(1, GEN_JNI.callsOf(PUSH).size());
    }
}
