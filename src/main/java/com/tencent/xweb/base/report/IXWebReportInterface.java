/*
 * Declares the reporting contract for id/key counters, key-value strings, child-process start
 * timings and child-process init failures; each implementation decides where the values go.
 */
package com.tencent.xweb.base.report;

/**
 * Reporter for xweb stat events.
 */
public interface IXWebReportInterface {
    void idKeyStat(long id, long key, long value);
    void kvStat(long id, String value);
    void childProcessStartReport(long startTime, long endTime, long costTime, int resultCode,
                                 String processType, int hasBoundConnection,  int tryCount,
                                 long allocateConnectionCostTime, long setupConnectionCostTime);
    void childProcessInitException(String serviceName, String exception);
}
