/*
 * Checks how XWebReporter's static calls reach the SDK. Id-key and key-value records go to the
 * IXWebReportInterface set on XWebReportUtil. onGetImageBitmapToFileForKV and onPluginReady arrive
 * at SdkStandIn as "invoke" events instead. RecordingReporter turns each record into a line of
 * text so that order and values can be compared as strings.
 */
package org.xwalk.core.internal.reporter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tencent.xweb.base.report.IXWebReportInterface;
import com.tencent.xweb.base.report.XWebReportUtil;
import com.tencent.xweb.sdk.SdkStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XWebReporterTest {
    /** The SDK's reporter: keeps each record as text. */
    public static class RecordingReporter implements IXWebReportInterface {
        public final List<String> records = new ArrayList<>();

        @Override
        public void idKeyStat(long id, long key, long value) {
            // For example, idKeyStat(938, 201, 5) becomes "idkey 938,201,5".
            records.add("idkey " + id + "," + key + "," + value);
        }

        @Override
        public void kvStat(long id, String value) {
            records.add("kv " + id + ":" + value);
        }

        @Override
        public void childProcessStartReport(long startTime, long endTime, long costTime, int resultCode,
                String processType, int hasBoundConnection, int tryCount,
                long allocateConnectionCostTime, long setupConnectionCostTime) {}

        @Override
        public void childProcessInitException(String serviceName, String exception) {}
    }

    @Test
    public void recordsReachTheSdksReporterAndEventsTheSdk() {
        SdkStandIn sdk = SdkStandIn.install();
        RecordingReporter reporter = new RecordingReporter();
        XWebReportUtil.getInstance().setReporter(reporter);
        // The test still expects both records in this reporter afterwards, so setting null must
        // not replace a reporter already set.
        XWebReportUtil.getInstance().setReporter(null);

        XWebReporter.idkeyStat(938L, 201L, 5L);
        XWebReporter.setKVLog(19009, "a,b,c");
        XWebReporter.onGetImageBitmapToFileForKV(3, 120L);
        XWebReporter.onPluginReady();

        assertEquals(Arrays.asList("idkey 938,201,5", "kv 19009:a,b,c"), reporter.records);
        // Only two invokes: idkeyStat and setKVLog must produce no invoke event.
        assertEquals(2, sdk.eventsOf("invoke").size());
        assertEquals("onGetImageBitmapToFileForKV", sdk.eventsOf("invoke").get(0)[0]);
        // The invoke's data is an Object array of the call's arguments, here 3 and 120L in order.
        assertArrayEquals(new Object[] {3, 120L}, (Object[]) sdk.eventsOf("invoke").get(0)[1]);
        assertEquals("onPluginReady", sdk.eventsOf("invoke").get(1)[0]);
    }
}
