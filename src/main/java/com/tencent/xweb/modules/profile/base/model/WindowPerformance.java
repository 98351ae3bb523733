package com.tencent.xweb.modules.profile.base.model;

import com.tencent.xweb.modules.profile.base.util.KVUtils;

/**
 * A page's window.performance as the engine reports it: performance.navigation,
 * performance.timing (milliseconds since the epoch, 0 where the step did not happen),
 * performance.timeOrigin and the page's host.
 */
public class WindowPerformance {
    public Navigation navigation;
    public Timing timing;
    public double timeOrigin;
    public String host;

    public static class Navigation {
        public final long type;
        public final long redirectCount;

        public Navigation(long type, long redirectCount) {
            this.type = type;
            this.redirectCount = redirectCount;
        }
    }

    /**
     * The 21 attributes of performance.timing, in their order.
     */
    public static class Timing {
        public final long[] values;

        public Timing(long navigationStart, long unloadEventStart, long unloadEventEnd,
                long redirectStart, long redirectEnd, long fetchStart, long domainLookupStart,
                long domainLookupEnd, long connectStart, long connectEnd,
                long secureConnectionStart, long requestStart, long responseStart,
                long responseEnd, long domLoading, long domInteractive,
                long domContentLoadedEventStart, long domContentLoadedEventEnd, long domComplete,
                long loadEventStart, long loadEventEnd) {
            values = new long[] {navigationStart, unloadEventStart, unloadEventEnd, redirectStart,
                    redirectEnd, fetchStart, domainLookupStart, domainLookupEnd, connectStart,
                    connectEnd, secureConnectionStart, requestStart, responseStart, responseEnd,
                    domLoading, domInteractive, domContentLoadedEventStart,
                    domContentLoadedEventEnd, domComplete, loadEventStart, loadEventEnd};
        }
    }

    /**
     * The base row: encoded host, navigation type, redirect count, then the 21 timing values as
     * they are.
     */
    public String toKvStr() {
        StringBuilder sb = new StringBuilder(KVUtils.urlEncode(host));
        sb.append(",").append(navigation.type).append(",").append(navigation.redirectCount);
        for (long value : timing.values) {
            sb.append(",").append(value);
        }
        return sb.toString();
    }

    /**
     * The ext row: encoded host, the rounded time origin, then each timing value as an offset from
     * navigationStart (0 where the step did not happen).
     */
    public String toKvStrExt() {
        StringBuilder sb = new StringBuilder(KVUtils.urlEncode(host));
        sb.append(",").append(Math.round(timeOrigin));
        long navigationStart = timing.values[0];
        for (long value : timing.values) {
            sb.append(",").append(value == 0 ? 0 : value - navigationStart);
        }
        return sb.toString();
    }
}
