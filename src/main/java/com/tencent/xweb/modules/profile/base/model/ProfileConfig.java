package com.tencent.xweb.modules.profile.base.model;

import android.text.TextUtils;

/**
 * A profiling configuration from the SDK: which categories are on, and for what share of
 * instances.
 */
public class ProfileConfig {
    /**
     * Frame cost and timing switch nothing on without it; window performance requires it.
     */
    public TraceConfig traceConfig;
    /**
     * Passed to the engine with each category it adds or removes.
     */
    public boolean forceUpdateEnabledCategory;

    public static class TraceConfig {
        /**
         * Comma-separated categories, e.g. "xprofile.frameCost,xprofile.timing".
         */
        public String enabledCategory;
        /**
         * An instance takes part when its random value in [0, 9999] is below this ratio: 0 admits
         * none and 10000 admits all.
         */
        public int profileSampleRatioInTenThousand;

        /**
         * Legal when some category is named and the ratio lies in [0, 10000].
         */
        public boolean isLegal() {
            return !TextUtils.isEmpty(enabledCategory) && profileSampleRatioInTenThousand >= 0
                    && profileSampleRatioInTenThousand <= 10000;
        }
    }
}
