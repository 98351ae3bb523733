/*
 * Builds the comma-joined extra parameter string for key-value reports and maps raw frame-rate and
 * time-cost numbers onto coarse report buckets. The SDK version, runtime version and process name
 * are read from XWebBaseViewDelegate and ContextUtils on first use and then cached in static
 * fields. getExtraKvParam and getProcessName share the same process-name cache, so whichever runs
 * first fills it for both.
 */
package com.tencent.xweb.modules.profile.base.util;

import com.tencent.xweb.util.XWebBaseViewDelegate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.chromium.base.ContextUtils;

public class KVUtils {
    /**
     * Joins the three cached values with commas, for example "a,b,c"; a source that is still null
     * yields the text "null" in its slot and is read again on the next call.
     */
    public static String getExtraKvParam() {
        if (sXWebSDKVersion == null) {
            sXWebSDKVersion = XWebBaseViewDelegate.sXwebSDKVersion;
        }
        if (sRuntimeVersion == null) {
            sRuntimeVersion = XWebBaseViewDelegate.sApkVer;
        }
        if (sProcessName == null) {
            sProcessName = getProcessNameInternal();
        }
        return sXWebSDKVersion + "," + sRuntimeVersion + "," + sProcessName;
    }
    public static String urlEncode(String str) {
        // Returned only when the UTF-8 encoding is reported as unsupported; otherwise the encoded
        // string is returned.
        String ret = "invalid_origin";
        try {
            ret = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Do nothing.
        }
        return ret;
    }
    /**
     * Shares sProcessName with getExtraKvParam, so the process name is looked up at most once per
     * non-null result.
     */
    public static String getProcessName() {
        if (sProcessName == null) {
            sProcessName = getProcessNameInternal();
        }
        return sProcessName;
    }

    private static String getProcessNameInternal() {
        return ContextUtils.getProcessName();
    }

    /**
     * Buckets rise by 5 per step: up to 10 gives 0, 11 to 30 gives 5, then each further band of 10
     * adds 5, for example 45 gives 15 and 120 gives 50; anything above 120, however large, gives
     * 55, and negative input gives 0.
     */
    public static int ConvertRawFpsToReport(long raw_fps) {
        if (raw_fps <= 10) {
            return 0;
        }
        if (raw_fps <= 30) {
            return 5;
        }
        if (raw_fps <= 40) {
            return 10;
        }
        if (raw_fps <= 50) {
            return 15;
        }
        if (raw_fps <= 60) {
            return 20;
        }
        if (raw_fps <= 70) {
            return 25;
        }
        if (raw_fps <= 80) {
            return 30;
        }
        if (raw_fps <= 90) {
            return 35;
        }
        if (raw_fps <= 100) {
            return 40;
        }
        if (raw_fps <= 110) {
            return 45;
        }
        if (raw_fps <= 120) {
            return 50;
        }
        return 55;
    }

    /**
     * Band widths grow roughly geometrically (5, 10, 20, 30, 50, 80, 100, 200, 500, 1000, 2000,
     * 5000, 10000); for example 150 falls in the 101 to 200 band and gives 35, and anything above
     * 10000 gives 65.
     */
    public static int ConvertRawTimeCostToReport(long raw_time_cost) {
        if (raw_time_cost <= 5) {
            return 0;
        }
        if (raw_time_cost <= 10) {
            return 5;
        }
        if (raw_time_cost <= 20) {
            return 10;
        }
        if (raw_time_cost <= 30) {
            return 15;
        }
        if (raw_time_cost <= 50) {
            return 20;
        }
        if (raw_time_cost <= 80) {
            return 25;
        }
        if (raw_time_cost <= 100) {
            return 30;
        }
        if (raw_time_cost <= 200) {
            return 35;
        }
        if (raw_time_cost <= 500) {
            return 40;
        }
        if (raw_time_cost <= 1000) {
            return 45;
        }
        if (raw_time_cost <= 2000) {
            return 50;
        }
        if (raw_time_cost <= 5000) {
            return 55;
        }
        if (raw_time_cost <= 10000) {
            return 60;
        }
        return 65;
    }

    /**
     * Lazily filled caches: a field stays null until its source returns a non-null value and is
     * never cleared afterwards.
     */
    private static String sXWebSDKVersion;
    private static String sRuntimeVersion;
    private static String sProcessName;
}
