/*
 * Each forwarder reads the shared channel field once into a local, checks it for null and calls
 * through that local. So setSdkChannel may run on another thread at any time without a forwarder
 * calling into null. Forwarders that return a value answer null without a channel. The others
 * simply skip the call. XWebReporter sends its named events through invoke, with the event's
 * values packed into an Object array.
 */
package com.tencent.xweb;

/**
 * The runtime's one way to the app's SDK. The SDK hands in its side with setSdkChannel; until it
 * does, queries answer null and events are dropped.
 */
public class RuntimeToSdkChannel {
    /**
     * What the SDK answers and does for the runtime.
     */
    public interface SdkChannel {
        String getCurrentProcessCmd(String key);

        String getCurrentProcessCmdExtend(String key);

        String getCmd(String key, String scope);

        void increaseCrashCount();

        void decreaseCrashCount();

        void onMultiProcessDowngrade(String reason);

        void setMultiProcessDowngradeSys(String reason);

        void startGetLocation(boolean enableHighAccuracy);

        void stopGetLocation();

        Object invoke(String key, Object data);

        void onGpuChannelTimeOut(String errorInfo);
    }

    /**
     * Volatile, so a channel set on one thread is seen by forwarders running on any other thread
     * without further locking.
     */
    private static volatile SdkChannel sChannel;

    /**
     * Nothing is checked here: a second call replaces the first channel, and passing null puts the
     * class back into the no-SDK state.
     */
    public static void setSdkChannel(SdkChannel channel) {
        sChannel = channel;
    }

    public static String getCurrentProcessCmd(String key) {
        // The local copy keeps the null check and the call on the same channel, even if
        // setSdkChannel(null) runs between them.
        SdkChannel channel = sChannel;
        return channel == null ? null : channel.getCurrentProcessCmd(key);
    }

    public static String CurrentProcessCmdExtend(String key) {
        SdkChannel channel = sChannel;
        return channel == null ? null : channel.getCurrentProcessCmdExtend(key);
    }

    public static String getCmd(String key, String scope) {
        SdkChannel channel = sChannel;
        return channel == null ? null : channel.getCmd(key, scope);
    }

    public static void increaseCrashCount() {
        SdkChannel channel = sChannel;
        if (channel != null) {
            channel.increaseCrashCount();
        }
    }

    public static void decreaseCrashCount() {
        SdkChannel channel = sChannel;
        if (channel != null) {
            channel.decreaseCrashCount();
        }
    }

    public static void onMultiProcessDowngrade(String reason) {
        SdkChannel channel = sChannel;
        if (channel != null) {
            channel.onMultiProcessDowngrade(reason);
        }
    }

    public static void setMultiProcessDowngradeSys(String reason) {
        SdkChannel channel = sChannel;
        if (channel != null) {
            channel.setMultiProcessDowngradeSys(reason);
        }
    }

    public static void startGetLocation(boolean enableHighAccuracy) {
        SdkChannel channel = sChannel;
        if (channel != null) {
            channel.startGetLocation(enableHighAccuracy);
        }
    }

    public static void stopGetLocation() {
        SdkChannel channel = sChannel;
        if (channel != null) {
            channel.stopGetLocation();
        }
    }

    /**
     * A null result comes both from a missing channel and from a channel that answers null, and
     * callers cannot tell the two apart.
     */
    public static Object invoke(String key, Object data) {
        SdkChannel channel = sChannel;
        return channel == null ? null : channel.invoke(key, data);
    }

    public static void onGpuChannelTimeOut(String errorInfo) {
        SdkChannel channel = sChannel;
        if (channel != null) {
            channel.onGpuChannelTimeOut(errorInfo);
        }
    }
}
