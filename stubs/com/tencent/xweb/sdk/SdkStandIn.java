// Stand-in for the app's SDK side of RuntimeToSdkChannel: command values come from maps that the
// example or a test fills, and everything the runtime tells the SDK is recorded in EVENTS.
package com.tencent.xweb.sdk;

import com.tencent.xweb.RuntimeToSdkChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkStandIn implements RuntimeToSdkChannel.SdkChannel {
    /** Commands of the current process, read by getCurrentProcessCmd. */
    public final Map<String, String> mainCommands = new HashMap<>();
    /** Plugin commands of the current process, read by getCurrentProcessCmdExtend. */
    public final Map<String, String> pluginCommands = new HashMap<>();
    /** Commands by scope, then key, read by getCmd. */
    public final Map<String, Map<String, String>> scopedCommands = new HashMap<>();
    /** Each event, in order: its name, then its values. */
    public final List<Object[]> events = new ArrayList<>();
    public int crashCount;

    /** Makes a fresh stand-in the runtime's SDK and returns it. */
    public static SdkStandIn install() {
        SdkStandIn sdk = new SdkStandIn();
        RuntimeToSdkChannel.setSdkChannel(sdk);
        return sdk;
    }

    public void setCmd(String scope, String key, String value) {
        scopedCommands.computeIfAbsent(scope, s -> new HashMap<>()).put(key, value);
    }

    private synchronized void record(Object... event) {
        events.add(event);
    }

    /** The values of each recorded event of that name, oldest first. */
    public synchronized List<Object[]> eventsOf(String name) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] event : events) {
            if (event[0].equals(name)) {
                Object[] values = new Object[event.length - 1];
                System.arraycopy(event, 1, values, 0, values.length);
                found.add(values);
            }
        }
        return found;
    }

    @Override
    public String getCurrentProcessCmd(String key) {
        return mainCommands.get(key);
    }

    @Override
    public String getCurrentProcessCmdExtend(String key) {
        return pluginCommands.get(key);
    }

    @Override
    public String getCmd(String key, String scope) {
        Map<String, String> commands = scopedCommands.get(scope);
        return commands == null ? null : commands.get(key);
    }

    @Override
    public void increaseCrashCount() {
        crashCount++;
        record("increaseCrashCount");
    }

    @Override
    public void decreaseCrashCount() {
        crashCount--;
        record("decreaseCrashCount");
    }

    @Override
    public void onMultiProcessDowngrade(String reason) {
        record("onMultiProcessDowngrade", reason);
    }

    @Override
    public void setMultiProcessDowngradeSys(String reason) {
        record("setMultiProcessDowngradeSys", reason);
    }

    @Override
    public void startGetLocation(boolean enableHighAccuracy) {
        record("startGetLocation", enableHighAccuracy);
    }

    @Override
    public void stopGetLocation() {
        record("stopGetLocation");
    }

    @Override
    public Object invoke(String key, Object data) {
        record("invoke", key, data);
        return null;
    }

    @Override
    public void onGpuChannelTimeOut(String errorInfo) {
        record("onGpuChannelTimeOut", errorInfo);
    }
}
