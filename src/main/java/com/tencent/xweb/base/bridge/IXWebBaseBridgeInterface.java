/*
 * Declares the callbacks and settings through which the base layer reports child-process crashes,
 * start failures and terminations, and reads start-timeout limits and command strings. The
 * constants are the defaults returned by the dummy implementation and by the fallbacks in
 * XWebBaseBridgeUtil.
 */
package com.tencent.xweb.base.bridge;

public interface IXWebBaseBridgeInterface {
    /**
     * No unit is fixed here; getChildProcessStartTimeOutThreshold returns this value unchanged in
     * both default paths.
     */
    public final static int DEFAULT_CHILD_PROCESS_TIMEOUT_THRESHOLD = 50;
    public final static int DEFAULT_CHILD_PROCESS_TIMEOUT_COUNT = 2;
    public final static boolean DEFAULT_DISABLE_CHILD_PROCESS_START_TIME_OUT = false;
    public final static boolean DEFAULT_ENABLE_GPU_CHILD_PROCESS_START_TIME_OUT = false;
    public final static boolean DEFAULT_DISABLE_CHILD_PROCESS_START_CRASH_COUNT = true;

    // 增加crash计数
    public void increaseCrashCount();

    // 减少crash计数
    public void decreaseCrashCount();

    // 子进程终止通知接口
    public void onChildProcessTerminate(String processName, boolean killedBySystem, boolean timeOut);

    // 子进程启动失败通知接口
    public void onChildProcessStartFail(String processName, boolean timeOut);

    // 是否需要关闭子进程启动超时，true表示关闭，false表示打开
    public boolean disableChildProcessStartTimeOut();

    // 是否需要打开gpu进程启动超时标志，true表示打开，false表示关闭
    public boolean enableGpuChildProcessStartTimeOut();

    // 获取子进程启动超时阈值
    public int getChildProcessStartTimeOutThreshold();

    // 获取子进程启动超时个数阈值
    public int getChildProcessStartTimeOutCount();

    // 是否关闭记录子进程crash的数量
    public boolean disableChildProcessStartCrashCount();

    // 获取命令字符串
    public String getCommand(String key, String scope);
}
