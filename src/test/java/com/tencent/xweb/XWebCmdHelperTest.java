/*
 * Checks XWebCmdHelper's static getters, each of which reads one SdkStandIn command from the
 * plugin or main command map and turns it into a boolean, Boolean, string, int array or
 * FullscreenVideoKind. The first test sets well-formed values. The second test shows which
 * malformed values fall back, that the force-swap fallback depends on the current process name,
 * and that with no SDK channel every command reads as absent. Parsing differs from getter to
 * getter, so letter case and spelling matter for each command.
 */
package com.tencent.xweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.tencent.xweb.XWebCmdHelper.FullscreenVideoKind;
import com.tencent.xweb.sdk.SdkStandIn;

import java.util.Collections;

import org.chromium.base.ContextUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XWebCmdHelperTest {
    /**
     * Makes ActivityManager report the current pid under the given name, so code that looks up its
     * own process name sees this one.
     */
    private static void runInProcess(String processName) {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtils.initApplicationContext(app);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(processName, Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void gettersReadTheSdkCommands() {
        SdkStandIn sdk = SdkStandIn.install();
        // Background audio pause accepts "TRUE" in capitals, unlike the QUIC switch below.
        sdk.pluginCommands.put("background_audio_pause", "TRUE");
        sdk.pluginCommands.put("v8_lite_default", "false");
        // This getter reads "yes" as true, but only in lowercase, as the "Yes" case in the next
        // test shows.
        sdk.pluginCommands.put("v8_single_threaded_gc", "yes");
        sdk.pluginCommands.put("quic_white_list_host_suffix", ".example.org");
        sdk.pluginCommands.put("force_swap", "1,2,3,4");
        sdk.pluginCommands.put("fullscreen_force_swap", "7,8");
        sdk.pluginCommands.put("force_swap_url_blacklist", "a.example.org,b.example.org/page");
        sdk.mainCommands.put("xweb_selection_show_handle", "false");
        sdk.mainCommands.put("xweb-enable-quic", "true");
        sdk.mainCommands.put("setfullscreenvideo", "NOT_HOOK");

        assertTrue(XWebCmdHelper.GetBackgroundAudioPause());
        assertEquals(Boolean.FALSE, XWebCmdHelper.getV8LiteDefault());
        assertTrue(XWebCmdHelper.V8SingleThreadGc());
        assertEquals(".example.org", XWebCmdHelper.GetQuicWhiteListHost());
        assertArrayEquals(new int[] {1, 2, 3, 4}, XWebCmdHelper.XWebForceSwapPara());
        assertArrayEquals(new int[] {7, 8}, XWebCmdHelper.XWebFullscreenForceSwapPara());
        // The entry b.example.org/page matches a URL that has a query after it, while
        // c.example.org matches no entry.
        assertTrue(XWebCmdHelper.XWebForceSwapURLInBlackList("https://b.example.org/page?x=1"));
        assertFalse(XWebCmdHelper.XWebForceSwapURLInBlackList("https://c.example.org/"));
        sdk.pluginCommands.put("force_swap_url_blacklist", "z.test,a.test/page");
        // A listed host and path that appear only inside the query do not count as a match.
        assertFalse(XWebCmdHelper.XWebForceSwapURLInBlackList("https://c.test/go?to=https://a.test/page"));
        assertFalse(XWebCmdHelper.getSelectionShowHandle());
        assertTrue(XWebCmdHelper.XWebEnableQuic());
        assertEquals(FullscreenVideoKind.NOT_HOOK, XWebCmdHelper.GetFullscreenVideoKind());
    }

    @Test
    public void missingOrUnparsableValuesGiveTheFallbacks() {
        SdkStandIn sdk = SdkStandIn.install();
        // A non-main process name selects the non-main force-swap fallback {5000, 2, 3, 20}.
        runInProcess("com.example.app:tools");
        assertFalse(XWebCmdHelper.GetBackgroundAudioPause());
        assertTrue(XWebCmdHelper.GetDisbaleFullscreenJs());
        assertTrue(XWebCmdHelper.getSelectionShowHandle());
        assertNull(XWebCmdHelper.getV8LiteForce());
        assertArrayEquals(new int[] {5000, 2, 3, 20}, XWebCmdHelper.XWebForceSwapPara());
        assertArrayEquals(new int[] {1000, 50}, XWebCmdHelper.XWebFullscreenForceSwapPara());
        assertEquals(FullscreenVideoKind.HOOK_EVALUTE_JS, XWebCmdHelper.GetFullscreenVideoKind());
        // Matches a blacklist entry built into the helper, since no blacklist command is set here.
        assertTrue(XWebCmdHelper.XWebForceSwapURLInBlackList("http://mp.weixin.qq.com/mp/authreadtemplate?t=ad/only_ad_tmpl&a=1"));
        // A null URL is treated as not listed.
        assertFalse(XWebCmdHelper.XWebForceSwapURLInBlackList(null));

        // Background audio pause took "TRUE" in the first test but does not take "yes".
        sdk.pluginCommands.put("background_audio_pause", "yes");
        sdk.pluginCommands.put("v8_lite_force", "1");
        sdk.pluginCommands.put("v8_single_threaded_gc", "Yes");
        // One bad element discards the whole list, not just that element.
        sdk.pluginCommands.put("force_swap", "1,2,x,4");
        // A space after the comma also makes the list fall back.
        sdk.pluginCommands.put("fullscreen_force_swap", "7, 8");
        sdk.mainCommands.put("xweb-enable-quic", "TRUE");
        sdk.mainCommands.put("setfullscreenvideo", "not_hook");
        assertFalse(XWebCmdHelper.GetBackgroundAudioPause());
        assertNull(XWebCmdHelper.getV8LiteForce());
        assertFalse(XWebCmdHelper.V8SingleThreadGc());
        assertArrayEquals(new int[] {5000, 2, 3, 20}, XWebCmdHelper.XWebForceSwapPara());
        assertArrayEquals(new int[] {1000, 50}, XWebCmdHelper.XWebFullscreenForceSwapPara());
        assertFalse(XWebCmdHelper.XWebEnableQuic());
        assertEquals(FullscreenVideoKind.HOOK_EVALUTE_JS, XWebCmdHelper.GetFullscreenVideoKind());

        // In the app's main process the force-swap fallback is the main process's own.
        runInProcess(RuntimeEnvironment.getApplication().getPackageName());
        assertArrayEquals(new int[] {50, 1, 0, 0}, XWebCmdHelper.XWebForceSwapPara());

        // Before the SDK hands in its side, every command is absent.
        RuntimeToSdkChannel.setSdkChannel(null);
        sdk.pluginCommands.put("disable_fullscreen_js", "false");
        assertTrue(XWebCmdHelper.GetDisbaleFullscreenJs());
    }
}
