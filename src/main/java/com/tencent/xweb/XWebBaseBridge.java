/*
 * Adapts the runtime's base-bridge callbacks to RuntimeToSdkChannel. Crash-count changes and
 * child-process failures are passed on as downgrade signals. Child-process start settings are read
 * as string commands in the "mm" scope and turned into booleans or ints, with a default when a
 * command is absent or cannot be parsed.
 */
package com.tencent.xweb;

import com.tencent.xweb.base.bridge.IXWebBaseBridgeInterface;

public class XWebBaseBridge implements IXWebBaseBridgeInterface{
    private static final String TAG = "XWebBaseBridge";
    @Override
    public void increaseCrashCount() {
        RuntimeToSdkChannel.increaseCrashCount();
    }
    @Override
    public void decreaseCrashCount() {
        RuntimeToSdkChannel.decreaseCrashCount();
    }
    /**
     * Only the exception text decides the outcome. A null exception does nothing, and the matched
     * child-process link failure calls onMultiProcessDowngrade. Any other non-null text sets the
     * system downgrade with a fixed reason.
     */
    @Override
    public void onChildProcessTerminate(String exception, boolean isKilledByUs,boolean hasCleanExit) {
        //当UnsatisfiedLinkError 发生时，无法加载s so库 ，会导致多进程降级
        if ( exception != null && exception.startsWith("org.chromium.base.process_launcher.ChildProcessService")
                && exception.contains("java.lang.UnsatisfiedLinkError: No implementation found for void J.N.MDkrKi31")) {
            RuntimeToSdkChannel.onMultiProcessDowngrade("UnsatisfiedLinkError");
        } else if (exception != null) {
            RuntimeToSdkChannel.setMultiProcessDowngradeSys("CoreUnkownError");
        }
    }


    @Override
     public void onChildProcessStartFail(String reason, boolean downgradeSys) {
        // downgradeSys only picks which channel call receives the same reason string.
        if (downgradeSys) {
            RuntimeToSdkChannel.setMultiProcessDowngradeSys(reason);
        }else{
            RuntimeToSdkChannel.onMultiProcessDowngrade(reason);
        }

    }

    /**
     * Only an exact, case-sensitive "true" disables the timeout, so a missing command or "TRUE"
     * leaves it enabled.
     */
    @Override
    public boolean disableChildProcessStartTimeOut() {
        String disable = RuntimeToSdkChannel.getCmd("disable_child_process_start_timeout", "mm");
        return disable != null && disable.equals("true");
    }

    @Override
    public boolean enableGpuChildProcessStartTimeOut() {
        String enable = RuntimeToSdkChannel.getCmd("enable_gpu_child_process_start_timeout", "mm");
        return enable != null && enable.equals("true");
    }

    @Override
    public int getChildProcessStartTimeOutThreshold() {
        String time = RuntimeToSdkChannel.getCmd("child_process_start_timeout_threshold", "mm");
        // A missing command makes Integer.parseInt(null) throw, so both absence and text such as
        // "5s" fall back to the interface default, while "8000" yields 8000.
        try {
            return Integer.parseInt(time);
        } catch (Throwable e) {
            return DEFAULT_CHILD_PROCESS_TIMEOUT_THRESHOLD;
        }
    }

    @Override
    public int getChildProcessStartTimeOutCount() {
        String count = RuntimeToSdkChannel.getCmd("child_process_start_timeout_count", "mm");
        try {
            return Integer.parseInt(count);
        } catch (Throwable e) {
            return DEFAULT_CHILD_PROCESS_TIMEOUT_COUNT;
        }
    }

    /**
     * This flag defaults the opposite way from the others: null or any value except exactly
     * "false" returns true.
     */
    @Override
    public boolean disableChildProcessStartCrashCount() {
        String disable = RuntimeToSdkChannel.getCmd("disable_child_process_start_crash_count", "mm");
        return disable == null || !disable.equals("false");
    }

    @Override
    public String getCommand(String key, String scope) {
        return RuntimeToSdkChannel.getCmd(key, scope);
    }

}
