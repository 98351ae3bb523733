package com.tencent.xweb.modules.profile;

import com.tencent.xweb.modules.profile.base.handler.IProfileHandler;
import com.tencent.xweb.modules.profile.base.model.ProfileConfig;

import java.util.Arrays;
import java.util.List;

import org.chromium.base.Log;

/**
 * The SDK's way into profiling. It owns the frame-cost, paint-timing and window-performance
 * handlers and passes each configuration, forward-to-SDK switch and flush request to all of them.
 */
public class XProfileManager {
    private static final String TAG = "XProfileManager";
    private static XProfileManager sInstance;

    private final List<IProfileHandler> mHandlers = Arrays.asList(
            new FrameCostHandler(), new TimingProfileHandler(), new WindowPerformanceHandler());

    public static synchronized XProfileManager getInstance() {
        if (sInstance == null) {
            sInstance = new XProfileManager();
        }
        return sInstance;
    }

    /**
     * Package-private so that tests can start from fresh handlers.
     */
    XProfileManager() {}

    public void swapConfig(ProfileConfig config) {
        if (config == null) {
            Log.i(TAG, "swapConfig, no config");
            return;
        }
        for (IProfileHandler handler : mHandlers) {
            handler.swapConfig(config);
        }
    }

    public void needForwardToSdk(boolean enable, String profileType) {
        for (IProfileHandler handler : mHandlers) {
            handler.needForwardToSdk(enable, profileType);
        }
    }

    public void onForceFlush(String profileType) {
        for (IProfileHandler handler : mHandlers) {
            handler.onForceFlush(profileType);
        }
    }

    public void setAllKindsFpsProfileEnable(boolean enable) {
        Log.i(TAG, "setAllKindsFpsProfileEnable:" + enable);
    }
}
