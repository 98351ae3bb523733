/*
 * Do-nothing implementation of the bridge interface. The notification and crash-count methods
 * ignore their calls, and each getter returns the matching interface default.
 */
package com.tencent.xweb.base.bridge;

public class XWebDummyBaseBridgeImpl implements IXWebBaseBridgeInterface {
    public XWebDummyBaseBridgeImpl() {
    }

    @Override
    public void increaseCrashCount() {
    }

    @Override
    public void decreaseCrashCount() {
    }

    @Override
    public void onChildProcessTerminate(String processName, boolean killedBySystem, boolean timeOut) {
    }

    @Override
    public void onChildProcessStartFail(String processName, boolean timeOut) {
    }

    @Override
    public boolean disableChildProcessStartTimeOut() {
        return IXWebBaseBridgeInterface.DEFAULT_DISABLE_CHILD_PROCESS_START_TIME_OUT;
    }

    @Override
    public boolean enableGpuChildProcessStartTimeOut() {
        return IXWebBaseBridgeInterface.DEFAULT_ENABLE_GPU_CHILD_PROCESS_START_TIME_OUT;
    }

    @Override
    public int getChildProcessStartTimeOutThreshold() {
        return IXWebBaseBridgeInterface.DEFAULT_CHILD_PROCESS_TIMEOUT_THRESHOLD;
    }

    @Override
    public int getChildProcessStartTimeOutCount() {
        return IXWebBaseBridgeInterface.DEFAULT_CHILD_PROCESS_TIMEOUT_COUNT;
    }

    @Override
    public boolean disableChildProcessStartCrashCount() {
        // This is the only boolean default here that is true.
        return IXWebBaseBridgeInterface.DEFAULT_DISABLE_CHILD_PROCESS_START_CRASH_COUNT;
    }

    @Override
    public String getCommand(String key, String scope) {
        // No commands are known, so every key and scope gives null.
        return null;
    }
}
