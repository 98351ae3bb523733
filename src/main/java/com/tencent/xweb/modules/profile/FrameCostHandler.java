/*
 * Turns frame-cost profiling on or off from a profile config, and writes each frame result passed
 * to onResultReport as a key-value record. swapConfig first applies a command-level disable, which
 * sticks for the life of the instance. Then, only for sampled instances with a legal trace config,
 * it either disables on a client request or enables the category and registers with native code.
 * mHandlerRegistered makes register and unregister reach native code only when the state changes.
 * mForwardToSdk, set by needForwardToSdk, also sends results through RuntimeToSdkChannel.
 */
package com.tencent.xweb.modules.profile;

import android.text.TextUtils;

import com.tencent.xweb.RuntimeToSdkChannel;
import com.tencent.xweb.modules.profile.base.handler.IProfileHandler;
import com.tencent.xweb.modules.profile.base.model.ProfileConfig;
import com.tencent.xweb.modules.profile.base.util.KVUtils;

import java.util.Random;

import org.chromium.base.Log;
import org.chromium.base.annotations.JNINamespace;
import org.xwalk.core.internal.reporter.XWebReporter;

@JNINamespace("xweb")
public class FrameCostHandler implements IProfileHandler {
    private static final String TAG = "FrameCostHandler";
    private static final int FRAME_COST_KV_ID = 19009;
    /**
     * Drawn once per instance in 0..9999 and compared with profileSampleRatioInTenThousand; with a
     * ratio of 500, values 0 to 499 pass, so about 5% of instances sample.
     */
    private final int mRandomValue = new Random().nextInt(10000);
    /**
     * Once the command category sets this, every later swapConfig returns at once, so no later
     * config can re-enable this instance.
     */
    private boolean mIsDisabledFromCmd = false;
    private boolean mForwardToSdk;
    private boolean mHandlerRegistered;

    @Override
    public void swapConfig(ProfileConfig config) {
        if (mIsDisabledFromCmd) {
            return;
        }
        // Stays empty when there is no trace config or category string, so neither loop matches.
        // The split is on bare commas with no trimming, so " xprofile.frameCost" with a leading
        // space would not match.
        String[] pluginCategoryList = {};
        if (config.traceConfig != null && config.traceConfig.enabledCategory != null) {
            pluginCategoryList = config.traceConfig.enabledCategory.split(",");
        }
        // Checked before sampling, so the command disable reaches every instance, sampled or not.
        for (String category : pluginCategoryList) {
            if ("xprofile.frameCost_Disable_FromCmd".equals(category)) {
                Log.i(TAG, "xwebFps,命中服务端Command禁用FrameCostHandler的逻辑" + ",category:" + category);
                mIsDisabledFromCmd = true;
                nativeRemoveEnabledCategory("xprofile.frameCost", config.forceUpdateEnabledCategory);
                unregisterHandler();
                XProfileManager.getInstance().setAllKindsFpsProfileEnable(false);
                return;
            }
        }

        // Only sampled, legal configs get here, and the first of the two categories in list order
        // wins: "xprofile.frameCost,xprofile.frameCost_Disable_FromClient" enables the handler.
        if (config.traceConfig != null && config.traceConfig.isLegal()
                && mRandomValue < config.traceConfig.profileSampleRatioInTenThousand) {
            for (String category : pluginCategoryList) {
                if ("xprofile.frameCost_Disable_FromClient".equals(category)) {
                    // Unlike the command path this leaves mIsDisabledFromCmd false, so a later
                    // config listing the enable category turns profiling back on.
                    Log.i(TAG, "xwebFps,命中客户端接口禁用FrameCostHandler的逻辑" + ",category:" + category);
                    nativeRemoveEnabledCategory("xprofile.frameCost", config.forceUpdateEnabledCategory);
                    unregisterHandler();
                    XProfileManager.getInstance().setAllKindsFpsProfileEnable(false);
                    return;
                } else if ("xprofile.frameCost".equals(category)) {
                    Log.i(TAG, "xwebFps,注册FrameCostHandler" + ",category:" + category);
                    nativeAppendEnabledCategory("xprofile.frameCost", config.forceUpdateEnabledCategory);
                    registerHandlerIfNeeded();
                    return;
                }
            }
        }
    }

    @Override
    public void needForwardToSdk(boolean enable, String profileType) {
        // Matched by substring, so any type string containing the category name counts; null or
        // empty input leaves the flag unchanged.
        if (!TextUtils.isEmpty(profileType) && profileType.contains("xprofile.frameCost")) {
            mForwardToSdk = enable;
        }
    }

    @Override
    public void onForceFlush(String profileType) {
        if ("xprofile.frameCost".equals(profileType)) {
            nativeAppendForceFlushCategory(profileType);
        }
    }

    /**
     * Packs the sequence into exactly five slash-separated segments joined by four commas. A
     * segment takes rounded values while its length is under 1020, so it can pass 1020 by one
     * value; values left after the fifth segment are dropped. For {16.4, 33.6} this gives
     * "16/34,,,,". costSequence must be non-null.
     */
    private String dropCostSequenceToKv(double[] costSequence) {
        int maxReportLength = 1020;
        int sequenceSegCount = 5;
        StringBuilder ret = new StringBuilder(maxReportLength+80);
        for (int i = 0, g = 0; i < sequenceSegCount; i++) {
            StringBuilder sb = new StringBuilder(costSequence.length > sequenceSegCount ? maxReportLength+130 : 16);
            while (sb.length() < maxReportLength && g < costSequence.length) {
                sb.append(Math.round(costSequence[g]));
                sb.append("/");
                g++;
            }
            // Drops the trailing slash; an empty segment has none to drop.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            if (i != sequenceSegCount - 1) {
                sb.append(",");
            }
            ret.append(sb);
        }
        return ret.toString();
    }

    public void onResultReport(String url, int scene, double fps, int averageFps, int lowCostCount, int decentCostCount, int highCostCount, double[] costSequence) {
        String ext = KVUtils.getExtraKvParam();
        // The sequence part always adds five comma-separated fields, so the record's field count
        // does not depend on the sequence length.
        String kvValue = ext + "," +
                KVUtils.urlEncode(url) + "," +
                averageFps + "," +
                lowCostCount + "," +
                decentCostCount + "," +
                highCostCount + "," +
                dropCostSequenceToKv(costSequence) + "," +
                scene + "," + KVUtils.ConvertRawFpsToReport(Math.round(fps));


        XWebReporter.setKVLog(FRAME_COST_KV_ID,kvValue);

        Log.i(TAG, "fps to report:" + KVUtils.ConvertRawFpsToReport(Math.round(fps)));

        // The forwarded array carries the raw fps and the original double array, not the rounded
        // and converted values in the record.
        if (mForwardToSdk) {
            RuntimeToSdkChannel.invoke("KEY_XPROFILE_RESULT_FORWARD_TO_SDK", new Object[]{
                    "xprofile.frameCost",
                    url,
                    scene,
                    fps,
                    averageFps,
                    lowCostCount,
                    decentCostCount,
                    highCostCount,
                    costSequence
            });
        }
    }

    /**
     * Reaches native code only on the first call after construction or after unregisterHandler, so
     * repeated enables register once.
     */
    private void registerHandlerIfNeeded() {
        if (!mHandlerRegistered) {
            android.util.Log.i("xweb_dev", "FrameCostHandler.registerHandlerIfNeeded!");
            nativeRegisterNativeHandler("xprofile.frameCost", -1);
            mHandlerRegistered = true;
        }
    }

    private void unregisterHandler() {
        if (mHandlerRegistered) {
            nativeUnRegisterNativeHandler("xprofile.frameCost", -1);
            mHandlerRegistered = false;
        }
    }

    interface Natives {
        void AppendEnabledCategory(String key, boolean forcedUpdate);

        void RegisterNativeHandler(FrameCostHandler handler, String category, int mode);

        void RemoveEnabledCategory(String category, boolean forcedUpdate);

        void UnRegisterNativeHandler(String category, int mode);

        void AppendForceFlushCategory(String category);
    }

    /**
     * Each wrapper looks up the implementation on every call, so a test instance set later through
     * FrameCostHandlerJni takes effect at once.
     */
    public void nativeAppendEnabledCategory(String key, boolean forcedUpdate) {
        FrameCostHandlerJni.get().AppendEnabledCategory(key, forcedUpdate);
    }

    public void nativeRegisterNativeHandler(String category, int mode) {
        FrameCostHandlerJni.get().RegisterNativeHandler(this, category, mode);
    }

    public void nativeRemoveEnabledCategory(String category, boolean forcedUpdate) {
        FrameCostHandlerJni.get().RemoveEnabledCategory(category, forcedUpdate);
    }

    public void nativeUnRegisterNativeHandler(String category, int mode) {
        FrameCostHandlerJni.get().UnRegisterNativeHandler(category, mode);
    }

    public void nativeAppendForceFlushCategory(String category) {
        FrameCostHandlerJni.get().AppendForceFlushCategory(category);
    }
}
