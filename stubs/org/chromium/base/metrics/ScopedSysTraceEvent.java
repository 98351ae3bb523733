// Stand-in for the engine's org.chromium.base.metrics.ScopedSysTraceEvent: a trace section that
// records nothing.
package org.chromium.base.metrics;

public class ScopedSysTraceEvent implements AutoCloseable {
    public static ScopedSysTraceEvent scoped(String name) {
        return new ScopedSysTraceEvent();
    }

    @Override
    public void close() {}
}
