package com.tencent.xweb.modules.profile.base.handler;

import com.tencent.xweb.modules.profile.base.model.ProfileConfig;

/**
 * One kind of profiling. XProfileManager passes it each configuration, the forward-to-SDK switch
 * and flush requests; the handler registers itself with the engine when its category is on.
 */
public interface IProfileHandler {
    void swapConfig(ProfileConfig config);

    void needForwardToSdk(boolean enable, String profileType);

    void onForceFlush(String profileType);
}
