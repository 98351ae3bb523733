package com.tencent.xweb.util;

/**
 * Values the SDK hands to the runtime, and the native queries of the base view.
 */
public class XWebBaseViewDelegate {
    public static String sXwebSDKVersion;
    public static String sApkVer;
    /**
     * Set by the SDK when its client extension answers onMiscCallBack("getCustomHeaders", ...).
     */
    public static boolean sSupportCustomHeaders;

    public static boolean supportCustomHeaders() {
        return sSupportCustomHeaders;
    }

    interface Natives {
        boolean IsLibraryBuiltForIA();

        void SetAvailableFeatures(String[] features);
    }
}
