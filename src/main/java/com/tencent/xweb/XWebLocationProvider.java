/*
 * Location provider that forwards start and stop requests, including the high-accuracy choice, to
 * RuntimeToSdkChannel and tracks its own running flag.
 */
package com.tencent.xweb;

import org.chromium.base.Log;
import org.chromium.base.ThreadUtils;
import org.chromium.device.geolocation.LocationProvider;

public class XWebLocationProvider implements LocationProvider {
    private static final String TAG = "XWebLocationProvider";
    /**
     * Reflects only the last start or stop call made through this object.
     */
    private boolean mIsRunning;

    public XWebLocationProvider() {
        Log.i(TAG, "use XWebLocationProvider");
    }

    @Override
    public void start(boolean enableHighAccuracy) {
        Log.i(TAG, "start, enableHighAccuracy:" + enableHighAccuracy);
        // Both start and stop must run on the UI thread.
        ThreadUtils.assertOnUiThread();
        RuntimeToSdkChannel.startGetLocation(enableHighAccuracy);
        mIsRunning = true;
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        ThreadUtils.assertOnUiThread();
        RuntimeToSdkChannel.stopGetLocation();
        mIsRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }
}
