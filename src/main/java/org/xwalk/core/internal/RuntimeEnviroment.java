package org.xwalk.core.internal;

/**
 * What the SDK that runs the runtime supports, set by the SDK.
 */
public class RuntimeEnviroment {
    /**
     * Set by the SDK when it takes plugin-ready events at once rather than after a delay.
     */
    public static boolean sSupportDoDelayPlugin;

    public static boolean supportDoDelayPlugin() {
        return sSupportDoDelayPlugin;
    }
}
