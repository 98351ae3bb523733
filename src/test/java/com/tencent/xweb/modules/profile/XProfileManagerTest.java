/*
 * Checks how XProfileManager.swapConfig turns a ProfileConfig's comma-separated categories and
 * sample ratio (per ten thousand) into native registrations of the frame cost, timing and window
 * performance handlers, and how their results become report lines. Reports are captured by a
 * Reporter installed in XWebReportUtil, native calls by GEN_JNI, and SDK invokes by the object
 * SdkStandIn.install returns. Frame cost and timing switch on only when listed, sampled in and
 * legal. Window performance registers for any sampled-in config. A client disable of frame cost
 * can be undone later; a command disable cannot.
 */
package com.tencent.xweb.modules.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.xweb.base.report.IXWebReportInterface;
import com.tencent.xweb.base.report.XWebReportUtil;
import com.tencent.xweb.modules.profile.base.model.ProfileConfig;
import com.tencent.xweb.modules.profile.base.util.KVUtils;
import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.base.natives.GEN_JNI;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XProfileManagerTest {
    /**
     * This prefix is shared by every native entry of this package; calls() appends the
     * Handler_Method part.
     */
    private static final String JNI = "com_tencent_xweb_modules_profile_";

    /** Records each report as "id:value" or "id/key/value". */
    private static class Reporter implements IXWebReportInterface {
        final List<String> reports = new ArrayList<>();

        @Override
        public void idKeyStat(long id, long key, long value) {
            reports.add(id + "/" + key + "/" + value);
        }

        @Override
        public void kvStat(long id, String value) {
            reports.add(id + ":" + value);
        }

        /**
         * The child-process report methods are left empty; no assertion here depends on them.
         */
        @Override
        public void childProcessStartReport(long startTime, long endTime, long costTime,
                int resultCode, String processType, int hasBoundConnection, int tryCount,
                long allocateConnectionCostTime, long setupConnectionCostTime) {}

        @Override
        public void childProcessInitException(String serviceName, String exception) {}
    }

    private SdkStandIn mSdk;
    private Reporter mReporter;
    private XProfileManager mManager;
    private String mExt;

    @Before
    public void setUp() {
        mSdk = SdkStandIn.install();
        GEN_JNI.CALLS.clear();
        mReporter = new Reporter();
        XWebReportUtil.getInstance().setReporter(mReporter);
        mManager = new XProfileManager();
        // The extra KV parameter is read once; each KV report is expected to carry it right after
        // "id:".
        mExt = KVUtils.getExtraKvParam();
    }

    /**
     * Builds a config with trace settings only. In these tests a ratio of 10000 samples in, 0
     * samples out, and 10001 is illegal.
     */
    private static ProfileConfig config(String categories, int ratio) {
        ProfileConfig config = new ProfileConfig();
        config.traceConfig = new ProfileConfig.TraceConfig();
        config.traceConfig.enabledCategory = categories;
        config.traceConfig.profileSampleRatioInTenThousand = ratio;
        return config;
    }

    private static List<Object[]> calls(String entry) {
        return GEN_JNI.callsOf(JNI + entry);
    }

    /** The handler the engine was given with the (only) registration through that entry point. */
    private static Object registered(String handler, String category) {
        // Exactly one registration must exist, with the given category second and -1 third; its
        // first argument is the handler object.
        List<Object[]> calls = calls(handler + "_RegisterNativeHandler");
        assertEquals(1, calls.size());
        assertEquals(category, calls.get(0)[1]);
        assertEquals(-1, calls.get(0)[2]);
        return calls.get(0)[0];
    }

    @Test
    public void frameCostConfigRegistersAndReportsToKvAndSdk() {
        ProfileConfig config = config("xprofile.timingX,xprofile.frameCost", 10000);
        // forceUpdateEnabledCategory reaches the engine as the second argument of
        // AppendEnabledCategory.
        config.forceUpdateEnabledCategory = true;
        mManager.swapConfig(config);
        assertArrayEquals(new Object[] {"xprofile.frameCost", true},
                calls("FrameCostHandler_AppendEnabledCategory").get(0));
        FrameCostHandler handler =
                (FrameCostHandler) registered("FrameCostHandler", "xprofile.frameCost");

        // Forwarding is switched on for the categories in the string, and frame cost is among
        // them.
        mManager.needForwardToSdk(true, "xprofile.frameCost,xprofile.timing");
        double[] costs = {1.4, 2.6};
        // The costs 1.4 and 2.6 round to 1 and 3 and are joined as "1/3". The URL is
        // percent-encoded, so ':' becomes %3A, '/' %2F, '?' %3F and '=' %3D.
        handler.onResultReport("https://a.b/c?x=1", 2, 59.6, 58, 1, 2, 3, costs);
        assertEquals(Arrays.asList(
                "19009:" + mExt + ",https%3A%2F%2Fa.b%2Fc%3Fx%3D1,58,1,2,3,1/3,,,,,2,20"),
                mReporter.reports);
        // The SDK gets one invoke, keyed KEY_XPROFILE_RESULT_FORWARD_TO_SDK, whose payload is the
        // category followed by the handler's arguments unchanged.
        List<Object[]> invokes = mSdk.eventsOf("invoke");
        assertEquals(1, invokes.size());
        assertEquals("KEY_XPROFILE_RESULT_FORWARD_TO_SDK", invokes.get(0)[0]);
        assertArrayEquals(
                new Object[] {"xprofile.frameCost", "https://a.b/c?x=1", 2, 59.6, 58, 1, 2, 3, costs},
                (Object[]) invokes.get(0)[1]);

        // Forwarding off: the KV record is still written, the SDK hears nothing more.
        mManager.needForwardToSdk(false, "xprofile.frameCost");
        handler.onResultReport("u", 0, 5, 5, 0, 0, 0, new double[0]);
        // Empty costs leave their field empty rather than writing 0.
        assertEquals("19009:" + mExt + ",u,5,0,0,0,,,,,,0,0", mReporter.reports.get(1));
        assertEquals(1, mSdk.eventsOf("invoke").size());

        // onForceFlush passes the category on as it is to AppendForceFlushCategory.
        mManager.onForceFlush("xprofile.frameCost");
        assertArrayEquals(new Object[] {"xprofile.frameCost"},
                calls("FrameCostHandler_AppendForceFlushCategory").get(0));
    }

    @Test
    public void timingConfigRegistersOnceAndReportsEachPaintType() throws Exception {
        mManager.swapConfig(config("xprofile.timing", 10000));
        mManager.swapConfig(config("xprofile.frameCost,xprofile.timing", 10000));
        // The second config still lists timing, so the category is appended again, but
        // registered() below shows no second handler.
        assertEquals(2, calls("TimingProfileHandler_AppendEnabledCategory").size());
        Object handler = registered("TimingProfileHandler", "xprofile.timing");

        // onResultReport is not public, so the engine's call is made by reflection with (host,
        // paint type, url, long, long).
        Method report = TimingProfileHandler.class.getDeclaredMethod(
                "onResultReport", String.class, int.class, String.class, long.class, long.class);
        report.setAccessible(true);
        // Types 1 and 2 each give two id/key stats and one KV line. Types 3 and 4 give one KV line
        // each. The values come from the times; for example, 150 gives 35 for both type 1 and type
        // 4.
        report.invoke(handler, "a.b", 1, "http://a.b/", 150L, 0L);
        report.invoke(handler, "a.b", 2, "http://a.b/", 30L, 0L);
        report.invoke(handler, "a.b", 3, "http://a.b/", 5L, 0L);
        // Only type 4 uses the second long: its line carries 35 and 65, for 150 and 12000.
        report.invoke(handler, "a.b", 4, "http://a.b/", 150L, 12000L);
        // Paint type 9 produces no report.
        report.invoke(handler, "a.b", 9, "http://a.b/", 150L, 0L);
        String url = "http%3A%2F%2Fa.b%2F";
        assertEquals(Arrays.asList("938/201/35", "938/203/1", "19007:" + mExt + ",35," + url,
                             "938/200/15", "938/202/1", "19006:" + mExt + ",15," + url,
                             "19008:" + mExt + ",0," + url,
                             "19090:" + mExt + ",35,65," + url),
                mReporter.reports);
    }

    @Test
    public void windowPerformanceConfigRegistersAndReportsBothRows() {
        // A config that does not name window performance still registers it, and the appended
        // category is always xprofile.windowperformance.
        mManager.swapConfig(config("anything", 10000));
        assertArrayEquals(new Object[] {"xprofile.windowperformance"},
                calls("WindowPerformanceHandler_AppendEnabledCategory").get(0));
        WindowPerformanceHandler handler = (WindowPerformanceHandler) registered(
                "WindowPerformanceHandler", "xprofile.windowperformance");

        // The 17964 row gives the values as passed. The 24476 row starts with 1000 itself and then
        // gives each later time relative to it, keeping zeros at 0: 1000 becomes 0, 1001 becomes
        // 1, 1017 becomes 17. Neither row includes the trailing 999.6.
        handler.onResultReport("a.b", 0, 1, 1000, 0, 0, 1001, 1002, 1003, 1004, 1005, 1006, 1007,
                0, 1008, 1009, 1010, 1011, 1012, 1013, 1014, 1015, 1016, 1017, 999.6);
        assertEquals(Arrays.asList(
                "17964:" + mExt + ",a.b,0,1,1000,0,0,1001,1002,1003,1004,1005,1006,1007,0,1008,1009,"
                        + "1010,1011,1012,1013,1014,1015,1016,1017",
                "24476:" + mExt + ",a.b,1000,0,0,0,1,2,3,4,5,6,7,0,8,9,10,11,12,13,14,15,16,17"),
                mReporter.reports);
    }

    @Test
    public void sampledOutOrIllegalConfigsSwitchNothing() {
        // Sampled out: no handler reaches the engine.
        mManager.swapConfig(config("xprofile.frameCost,xprofile.timing", 0));
        // A ratio of 0 registers nothing, not even window performance.
        assertTrue(GEN_JNI.CALLS.isEmpty());

        // Illegal ratio: frame cost and timing stay off, window performance checks sampling only.
        mManager.swapConfig(config("xprofile.frameCost,xprofile.timing", 10001));
        assertEquals(1, calls("WindowPerformanceHandler_RegisterNativeHandler").size());
        // These two calls are window performance's append and register; frame cost and timing add
        // nothing.
        assertEquals(2, GEN_JNI.CALLS.size());
    }

    @Test
    public void frameCostClientDisableIsUndoneButCommandDisableIsForGood() {
        mManager.swapConfig(config("xprofile.frameCost", 10000));
        mManager.swapConfig(
                config("xprofile.frameCost_Disable_FromClient,xprofile.frameCost", 10000));
        // The _Disable_FromClient entry unregisters frame cost, with -1 as the second argument.
        assertArrayEquals(new Object[] {"xprofile.frameCost", -1},
                calls("FrameCostHandler_UnRegisterNativeHandler").get(0));
        // Listing frame cost again without the disable registers it a second time.
        mManager.swapConfig(config("xprofile.frameCost", 10000));
        assertEquals(2, calls("FrameCostHandler_RegisterNativeHandler").size());

        // The command disable applies even when sampled out, and nothing enables it again.
        mManager.swapConfig(config("xprofile.frameCost,xprofile.frameCost_Disable_FromCmd", 0));
        // The second removal and unregistration come from the command disable, which acts even
        // though the ratio is 0.
        assertEquals(2, calls("FrameCostHandler_RemoveEnabledCategory").size());
        assertEquals(2, calls("FrameCostHandler_UnRegisterNativeHandler").size());
        mManager.swapConfig(config("xprofile.frameCost", 10000));
        // A later fully sampled config that lists frame cost leaves both counts at 2.
        assertEquals(2, calls("FrameCostHandler_AppendEnabledCategory").size());
        assertEquals(2, calls("FrameCostHandler_RegisterNativeHandler").size());
    }
}
