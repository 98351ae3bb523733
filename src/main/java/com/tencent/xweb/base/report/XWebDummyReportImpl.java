/*
 * Implements the reporter by writing each call's arguments to the log at info level and doing
 * nothing else, so stats stay visible without a real reporting backend.
 */
package com.tencent.xweb.base.report;

import org.chromium.base.Log;

/**
 * XWebReportUtil installs this as its default delegate, and it stays in place until setReporter is
 * given a non-null replacement.
 */
public class XWebDummyReportImpl implements IXWebReportInterface {

    public static final String TAG = "XWebDummyReportImpl";

    @Override
    public void idKeyStat(long id, long key, long value) {
        Log.i(TAG, "idKeyStat, id:%s, key:%s, value:%s", id, key, value);
    }

    @Override
    public void kvStat(long id, String value) {
        Log.i(TAG, "kvStat, id:%s, value:%s", id, value);
    }

    @Override
    public void childProcessStartReport(long startTime, long endTime, long costTime, int resultCode,
                                        String processType, int hasBoundConnection, int tryCount,
                                        long allocateConnectionCostTime, long setupConnectionCostTime) {
        // Every argument fills a %s placeholder in turn, so the argument order here must match the
        // order of the names in the format string.
        Log.i(TAG, "childProcessStartReport, startTime:%s, endTime:%s, costTime:%s, resultCode:%s, processType:%s, hasBoundConnection:%s, tryCount:%s, allocateConnectionCostTime:%s, setupConnectionCostTime:%s",
                startTime, endTime, costTime, resultCode, processType, hasBoundConnection, tryCount, allocateConnectionCostTime, setupConnectionCostTime);
    }

    @Override
    public void childProcessInitException(String serviceName, String exception) {
        Log.i(TAG, "childProcessInitException, serviceName:%s, exception:%s", serviceName, exception);
    }
}
