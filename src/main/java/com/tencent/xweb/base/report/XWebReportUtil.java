/*
 * Holds one reporter and forwards each stat call to it unchanged. The delegate starts as the
 * logging-only dummy, so calls made before any setReporter still succeed. After a non-null
 * reporter is installed, all later calls on that instance go to it. Callers normally share one
 * instance through getInstance.
 */
package com.tencent.xweb.base.report;

/**
 * Forwards xweb stat events to the configured reporter.
 */
public class XWebReportUtil implements IXWebReportInterface {
    public static final String TAG = "XWebReportUtil";

    private static XWebReportUtil sInstance;
    private IXWebReportInterface mReportInterface;

    public XWebReportUtil() {
        mReportInterface = new XWebDummyReportImpl();
    }

    /**
     * Creates the shared instance on the first call and returns it afterwards; an object built
     * with the public constructor is separate and keeps its own delegate.
     */
    public static XWebReportUtil getInstance() {
        if (sInstance == null) {
            sInstance = new XWebReportUtil();
        }
        return sInstance;
    }

    /**
     * A null argument is ignored, which leaves the current reporter (initially the dummy) in place
     * rather than clearing it.
     */
    public void setReporter(IXWebReportInterface reporter) {
        if (null != reporter) {
            mReportInterface = reporter;
        }
    }

    @Override
    public void idKeyStat(long id, long key, long value) {
        mReportInterface.idKeyStat(id, key, value);
    }

    @Override
    public void kvStat(long id, String value) {
        mReportInterface.kvStat(id, value);
    }

    @Override
    public void childProcessStartReport(long startTime, long endTime, long costTime, int resultCode,
                                        String processType, int hasBoundConnection, int tryCount,
                                        long allocateConnectionCostTime, long setupConnectionCostTime) {
        mReportInterface.childProcessStartReport(startTime, endTime, costTime, resultCode,
                processType, hasBoundConnection, tryCount, allocateConnectionCostTime, setupConnectionCostTime);
    }

    @Override
    public void childProcessInitException(String serviceName, String exception) {
        mReportInterface.childProcessInitException(serviceName, exception);
    }
}
