// Stand-in for the engine's org.chromium.net.AndroidNetworkLibrary: keeps the process-wide
// XWebNetworkCallback that the SDK sets.
package org.chromium.net;

import com.tencent.xweb.net.XWebNetworkCallback;

public class AndroidNetworkLibrary {
    private static volatile XWebNetworkCallback sXWebNetworkCallback;

    public static void setXWebNetworkCallback(XWebNetworkCallback callback) {
        sXWebNetworkCallback = callback;
    }

    public static XWebNetworkCallback getXWebNetworkCallback() {
        return sXWebNetworkCallback;
    }
}
