/*
 * Gives process-wide access to one pluggable implementation of the bridge interface and implements
 * that interface itself by forwarding each call to the current bridge. The bridge starts as the
 * dummy implementation and can be swapped through setBridge at any time; calls made before then
 * get the dummy's defaults. Each method's fallback for a null bridge returns the same value the
 * dummy would.
 */
package com.tencent.xweb.base.bridge;

public class XWebBaseBridgeUtil implements IXWebBaseBridgeInterface {
    public final static String TAG = "XWebBaseBridgeUtil";

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static XWebBaseBridgeUtil sInstance = null;
    /**
     * Starts as the do-nothing implementation, so every forwarded call has a target before
     * setBridge runs.
     */
    private IXWebBaseBridgeInterface mBridge = new XWebDummyBaseBridgeImpl();

    public static XWebBaseBridgeUtil getInstance() {
        if (sInstance == null) {
            sInstance = new XWebBaseBridgeUtil();
        }
        return sInstance;
    }

    /**
     * null is ignored, so the current bridge stays in place and mBridge never becomes null.
     */
    public void setBridge(IXWebBaseBridgeInterface impl) {
        if (impl != null) {
            mBridge = impl;
        }
    }

    @Override
    public void increaseCrashCount() {
        if (mBridge != null) {
            mBridge.increaseCrashCount();
        }
    }

    @Override
    public void decreaseCrashCount() {
        if (mBridge != null) {
            mBridge.decreaseCrashCount();
        }
    }

    @Override
    public void onChildProcessTerminate(String processName, boolean killedBySystem, boolean timeOut) {
        if (mBridge != null) {
            mBridge.onChildProcessTerminate(processName, killedBySystem, timeOut);
        }
    }

    @Override
    public void onChildProcessStartFail(String processName, boolean timeOut) {
        if (mBridge != null) {
            mBridge.onChildProcessStartFail(processName, timeOut);
        }
    }

    @Override
    public boolean disableChildProcessStartTimeOut() {
        if (mBridge != null) {
            return mBridge.disableChildProcessStartTimeOut();
        }
        return false;
    }

    @Override
    public boolean enableGpuChildProcessStartTimeOut() {
        if (mBridge != null) {
            return mBridge.enableGpuChildProcessStartTimeOut();
        }
        return false;
    }

    @Override
    public int getChildProcessStartTimeOutThreshold() {
        if (mBridge != null) {
            return mBridge.getChildProcessStartTimeOutThreshold();
        }
        return DEFAULT_CHILD_PROCESS_TIMEOUT_THRESHOLD;
    }

    @Override
    public int getChildProcessStartTimeOutCount() {
        if (mBridge != null) {
            return mBridge.getChildProcessStartTimeOutCount();
        }
        return DEFAULT_CHILD_PROCESS_TIMEOUT_COUNT;
    }

    @Override
    public boolean disableChildProcessStartCrashCount() {
        if (mBridge != null) {
            return mBridge.disableChildProcessStartCrashCount();
        }
        return DEFAULT_DISABLE_CHILD_PROCESS_START_CRASH_COUNT;
    }

    @Override
    public String getCommand(String key, String scope) {
        if (mBridge != null) {
            // Returns whatever the bridge gives, which is null for the dummy, so callers must
            // handle null.
            return mBridge.getCommand(key, scope);
        }
        return null;
    }
}
