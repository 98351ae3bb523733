package com.tencent.xweb.base.bridge;

/**
 * Process-wide delegate that forwards every call to the installed bridge. The bridge starts as
 * XWebDummyBaseBridgeImpl, so callers get the defaults before setBridge is called.
 */
public class XWebBaseBridgeUtil implements IXWebBaseBridgeInterface {
    public final static String TAG = "XWebBaseBridgeUtil";

    private static XWebBaseBridgeUtil sInstance = null;
    private IXWebBaseBridgeInterface sBridge = new XWebDummyBaseBridgeImpl();

    /**
     * Created lazily on the first call.
     */
    public static XWebBaseBridgeUtil getInstance() {
        if (sInstance == null) {
            sInstance = new XWebBaseBridgeUtil();
        }
        return sInstance;
    }

    /**
     * null is ignored, so the current bridge stays in place and sBridge never becomes null.
     */
    public void setBridge(IXWebBaseBridgeInterface impl) {
        if (impl != null) {
            sBridge = impl;
        }
    }

    @Override
    public void increaseCrashCount() {
        if (sBridge != null) {
            sBridge.increaseCrashCount();
        }
    }

    @Override
    public void decreaseCrashCount() {
        if (sBridge != null) {
            sBridge.decreaseCrashCount();
        }
    }

    @Override
    public void onChildProcessTerminate(String processName, boolean killedBySystem, boolean timeOut) {
        if (sBridge != null) {
            sBridge.onChildProcessTerminate(processName, killedBySystem, timeOut);
        }
    }

    @Override
    public void onChildProcessStartFail(String processName, boolean timeOut) {
        if (sBridge != null) {
            sBridge.onChildProcessStartFail(processName, timeOut);
        }
    }

    @Override
    public boolean disableChildProcessStartTimeOut() {
        if (sBridge != null) {
            return sBridge.disableChildProcessStartTimeOut();
        }
        return false;
    }

    @Override
    public boolean enableGpuChildProcessStartTimeOut() {
        if (sBridge != null) {
            return sBridge.enableGpuChildProcessStartTimeOut();
        }
        return false;
    }

    @Override
    public int getChildProcessStartTimeOutThreshold() {
        if (sBridge != null) {
            return sBridge.getChildProcessStartTimeOutThreshold();
        }
        // These fallback values are the same ones the dummy bridge returns.
        return DEFAULT_CHILD_PROCESS_TIMEOUT_THRESHOLD;
    }

    @Override
    public int getChildProcessStartTimeOutCount() {
        if (sBridge != null) {
            return sBridge.getChildProcessStartTimeOutCount();
        }
        return DEFAULT_CHILD_PROCESS_TIMEOUT_COUNT;
    }

    @Override
    public boolean disableChildProcessStartCrashCount() {
        if (sBridge != null) {
            return sBridge.disableChildProcessStartCrashCount();
        }
        return DEFAULT_DISABLE_CHILD_PROCESS_START_CRASH_COUNT;
    }

    @Override
    public String getCommand(String oriString, String id) {
        if (sBridge != null) {
            return sBridge.getCommand(oriString, id);
        }
        return null;
    }
}
