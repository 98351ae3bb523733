/*
 * Checks XWebBaseBridge, which answers child-process timeout and crash-count questions from
 * SdkStandIn commands under the "mm" plugin and reports crash counts and child-process failures
 * back to the SDK. It also checks XWebBaseBridgeUtil, which forwards to whichever bridge is set on
 * it. With no bridge set, the util gives fixed defaults and sends nothing. With a bridge set, the
 * same getters follow the commands, and unparsable values fall back to those same defaults.
 */
package com.tencent.xweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.xweb.base.bridge.XWebBaseBridgeUtil;
import com.tencent.xweb.sdk.SdkStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XWebBaseBridgeTest {
    @Test
    public void installedBridgeAnswersFromCommandsAndTellsTheSdk() {
        SdkStandIn sdk = SdkStandIn.install();
        // Each value differs from the default checked in the next test, so every assertion proves
        // that the command was read.
        sdk.setCmd("mm", "disable_child_process_start_timeout", "true");
        sdk.setCmd("mm", "enable_gpu_child_process_start_timeout", "true");
        sdk.setCmd("mm", "child_process_start_timeout_threshold", "80");
        sdk.setCmd("mm", "child_process_start_timeout_count", "4");
        sdk.setCmd("mm", "disable_child_process_start_crash_count", "false");
        // A command under another plugin name, read back through getCommand with that plugin name.
        sdk.setCmd("gpu", "some_command", "on");
        XWebBaseBridgeUtil bridge = XWebBaseBridgeUtil.getInstance();
        bridge.setBridge(new XWebBaseBridge());

        assertTrue(bridge.disableChildProcessStartTimeOut());
        assertTrue(bridge.enableGpuChildProcessStartTimeOut());
        assertEquals(80, bridge.getChildProcessStartTimeOutThreshold());
        assertEquals(4, bridge.getChildProcessStartTimeOutCount());
        assertFalse(bridge.disableChildProcessStartCrashCount());
        assertEquals("on", bridge.getCommand("some_command", "gpu"));

        bridge.increaseCrashCount();
        bridge.increaseCrashCount();
        bridge.decreaseCrashCount();
        // Two increases and one decrease leave the SDK's count at 2 − 1 = 1.
        assertEquals(1, sdk.crashCount);
        // The message is matched for its UnsatisfiedLinkError, and the downgrade is reported under
        // that short name.
        bridge.onChildProcessTerminate("org.chromium.base.process_launcher.ChildProcessService: "
                + "java.lang.UnsatisfiedLinkError: No implementation found for void J.N.MDkrKi31()", false, false);
        bridge.onChildProcessTerminate("java.lang.IllegalStateException", false, false);
        bridge.onChildProcessTerminate(null, true, true);
        // The second flag picks the channel: StartTimeout with false goes to
        // onMultiProcessDowngrade, while BindFailed with true goes to setMultiProcessDowngradeSys.
        bridge.onChildProcessStartFail("StartTimeout", false);
        bridge.onChildProcessStartFail("BindFailed", true);
        assertEquals("UnsatisfiedLinkError", sdk.eventsOf("onMultiProcessDowngrade").get(0)[0]);
        assertEquals("StartTimeout", sdk.eventsOf("onMultiProcessDowngrade").get(1)[0]);
        assertEquals(2, sdk.eventsOf("onMultiProcessDowngrade").size());
        assertEquals("CoreUnkownError", sdk.eventsOf("setMultiProcessDowngradeSys").get(0)[0]);
        assertEquals("BindFailed", sdk.eventsOf("setMultiProcessDowngradeSys").get(1)[0]);
        // Five reports give four events: of the IllegalStateException and null terminations, one
        // yields CoreUnkownError and the other yields nothing.
        assertEquals(2, sdk.eventsOf("setMultiProcessDowngradeSys").size());
    }

    @Test
    public void bridgeFallbacksWithoutOrWithOddCommands() {
        SdkStandIn sdk = SdkStandIn.install();
        XWebBaseBridge bridge = new XWebBaseBridge();
        assertFalse(bridge.disableChildProcessStartTimeOut());
        assertFalse(bridge.enableGpuChildProcessStartTimeOut());
        // With no commands the defaults are 50 for the threshold and 2 for the count.
        assertEquals(50, bridge.getChildProcessStartTimeOutThreshold());
        assertEquals(2, bridge.getChildProcessStartTimeOutCount());
        assertTrue(bridge.disableChildProcessStartCrashCount());

        // "TRUE" in capitals does not turn the switch on here.
        sdk.setCmd("mm", "disable_child_process_start_timeout", "TRUE");
        // "80ms" does not parse as a number, so the threshold stays at 50.
        sdk.setCmd("mm", "child_process_start_timeout_threshold", "80ms");
        // "no" is not read as false, so the default true stands.
        sdk.setCmd("mm", "disable_child_process_start_crash_count", "no");
        assertFalse(bridge.disableChildProcessStartTimeOut());
        assertEquals(50, bridge.getChildProcessStartTimeOutThreshold());
        assertTrue(bridge.disableChildProcessStartCrashCount());
    }

    @Test
    public void beforeABridgeIsInstalledTheDefaultsAnswer() {
        SdkStandIn sdk = SdkStandIn.install();
        sdk.setCmd("mm", "child_process_start_timeout_threshold", "80");
        // A fresh util is used instead of getInstance, so the bridge set on the shared instance in
        // the other test does not answer.
        XWebBaseBridgeUtil bridge = new XWebBaseBridgeUtil();
        // With a null bridge, the crash count and start failure below are dropped, which the empty
        // event list at the end confirms.
        bridge.setBridge(null);
        bridge.increaseCrashCount();
        bridge.onChildProcessStartFail("StartTimeout", true);
        assertFalse(bridge.disableChildProcessStartTimeOut());
        assertFalse(bridge.enableGpuChildProcessStartTimeOut());
        assertEquals(50, bridge.getChildProcessStartTimeOutThreshold());
        assertEquals(2, bridge.getChildProcessStartTimeOutCount());
        assertTrue(bridge.disableChildProcessStartCrashCount());
        // getCommand gives null even though the command is set, because no bridge is there to read
        // it.
        assertNull(bridge.getCommand("child_process_start_timeout_threshold", "mm"));
        assertTrue(sdk.events.isEmpty());
    }
}
