/*
 * Checks XWebCommJni in both directions. Calls from the engine become SDK log lines, reporter
 * records and SdkStandIn events, and calls from the runtime go to the native side, where they are
 * recorded as GEN_JNI calls. Xlog picks its route by state: before the engine reports its log as
 * inited, and again in stand-alone mode, lines go to the SDK's log object; otherwise they go to
 * native xlog. The static test hooks are reset in a finally block so later tests see the default
 * native hooks.
 */
package com.tencent.xweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.tencent.xweb.base.report.XWebReportUtil;
import com.tencent.xweb.sdk.SdkStandIn;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.natives.GEN_JNI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.xwalk.core.internal.reporter.XWebReporterTest.RecordingReporter;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XWebCommJniTest {
    /** The SDK's log object: declares onLogMessage on its own class, as SetLogCallBack needs. */
    public static class LogFile {
        /**
         * Each callback is kept as one space-joined line so it can be compared as a string.
         */
        final List<String> lines = new ArrayList<>();

        public void onLogMessage(int level, String tag, int line, String message) {
            lines.add(level + " " + tag + " " + line + " " + message);
        }
    }

    /** The engine once its log is up: the GEN_JNI calls, with isLogInited answering true. */
    static class InitedLogEngine extends XWebCommJniJni {
        @Override
        public boolean isLogInited() {
            return true;
        }
    }

    @Test
    public void engineCallsReachTheSdkAndItsReporter() {
        SdkStandIn sdk = SdkStandIn.install();
        RecordingReporter reporter = new RecordingReporter();
        XWebReportUtil.getInstance().setReporter(reporter);
        LogFile log = new LogFile();
        XWebCommJni.SetLogCallBack(log);
        // Setting null afterwards leaves the first callback in place, as the log line checked
        // below shows.
        XWebCommJni.SetLogCallBack(null);
        sdk.pluginCommands.put("some_native_switch", "true");

        XWebCommJni.onLogMessageCallBack(4, "cr_net", 120, "request done");
        // The reporter records the id and key with a count of 1 added.
        XWebCommJni.onIdKeyReport(903, 27);
        XWebCommJni.onKVReport(17964, "a,b");
        XWebCommJni.InvokeToRuntime(50101);
        // Of these two codes only 50101 produces an invoke event, passed on as a one-element
        // argument array.
        XWebCommJni.InvokeToRuntime(50103);
        XWebCommJni.reportRequestIP("www.example.org", "127.0.0.4");
        XWebCommJni.onGpuChannelTimeOut("gpu hang");

        assertEquals("4 cr_net 120 request done", log.lines.get(0));
        assertEquals(List.of("idkey 903,27,1", "kv 17964:a,b"), reporter.records);
        assertTrue(XWebCommJni.getPluginCmdBoolValue("some_native_switch", false));
        assertFalse(XWebCommJni.getPluginCmdBoolValue("absent_switch", false));
        List<Object[]> invokes = sdk.eventsOf("invoke");
        assertEquals(2, invokes.size());
        assertEquals("doReportOOMKV", invokes.get(0)[0]);
        assertArrayEquals(new Object[] {50101}, (Object[]) invokes.get(0)[1]);
        assertEquals("KEY_REPORT_REQUEST_IP", invokes.get(1)[0]);
        // Host and IP travel to the SDK in a Bundle under the keys host and ip.
        Bundle bundle = (Bundle) invokes.get(1)[1];
        assertEquals("www.example.org", bundle.getString("host"));
        assertEquals("127.0.0.4", bundle.getString("ip"));
        assertEquals("gpu hang", sdk.eventsOf("onGpuChannelTimeOut").get(0)[0]);
    }

    @Test
    public void runtimeCallsReachTheEngineOnceItsLogIsUp() {
        SdkStandIn.install();
        // Cleared so that each native call below is counted from zero.
        GEN_JNI.CALLS.clear();
        LogFile log = new LogFile();
        XWebCommJni.SetLogCallBack(log);
        Object[] params = {"a", 1};
        XWebCommJni.SetCustomFontFD(42);
        XWebCommJni.InvokeChannel(7, params);
        XWebCommJni.Xlog(4, "tag", "before the engine's log");
        // Needed before setInstanceForTesting can replace the native implementation.
        GEN_JNI.TESTING_ENABLED = true;
        try {
            XWebCommJniJni.TEST_HOOKS.setInstanceForTesting(new InitedLogEngine());
            // With isLogInited answering true, this is the only line sent to native xlog.
            XWebCommJni.Xlog(5, "tag", "to the engine");
            XWebCommJni.setStandAloneMode(true);
            // Stand-alone mode sends the line back to the SDK's log object even though the
            // engine's log is up.
            XWebCommJni.Xlog(6, "tag", "stand-alone");
        } finally {
            // Restores the static state in reverse order, so later tests run without stand-alone
            // mode and with the default hooks.
            XWebCommJni.setStandAloneMode(false);
            XWebCommJniJni.TEST_HOOKS.setInstanceForTesting(null);
            GEN_JNI.TESTING_ENABLED = false;
        }
        assertArrayEquals(new Object[] {42}, GEN_JNI.callsOf("com_tencent_xweb_XWebCommJni_setCustomFontFD").get(0));
        assertArrayEquals(new Object[] {7, params}, GEN_JNI.callsOf("com_tencent_xweb_XWebCommJni_invokeChannel").get(0));
        assertEquals(1, GEN_JNI.callsOf("com_tencent_xweb_XWebCommJni_xlog").size());
        assertArrayEquals(new Object[] {5, "tag", "to the engine"}, GEN_JNI.callsOf("com_tencent_xweb_XWebCommJni_xlog").get(0));
        assertEquals(List.of("4 tag 0 before the engine's log", "6 tag 0 stand-alone"), log.lines);
    }
}
