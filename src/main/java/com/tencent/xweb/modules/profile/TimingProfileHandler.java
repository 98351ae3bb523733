/*
 * Enables paint-timing profiling for sampled instances and turns each timing result into reports.
 * swapConfig registers the category with native code when the trace config is legal, the instance
 * falls in the sample and the exact category is listed. There is no disable path, so once
 * registered the handler stays registered. onResultReport picks the report by type code: the two
 * first-paint types also emit two counters, while the other two emit only a key-value record.
 */
package com.tencent.xweb.modules.profile;

import com.tencent.xweb.modules.profile.base.handler.IProfileHandler;
import com.tencent.xweb.modules.profile.base.model.ProfileConfig;
import com.tencent.xweb.modules.profile.base.util.KVUtils;

import java.util.Random;

import org.chromium.base.Log;
import org.chromium.base.annotations.JNINamespace;
import org.xwalk.core.internal.reporter.XWebReporter;

@JNINamespace("xweb")
public class TimingProfileHandler implements IProfileHandler {
    private static final String TAG = "TimingProfileHandler";
    private static final int FIRST_CONTENTFUL_KV_ID = 19007;                    //首次有内容绘制FCP耗时数据上报
    private static final int FIRST_MEANINGFUL_WITHOUT_USER_INPUT_KV_ID = 19008; //首次有意义绘制FMP但用户未操作耗时数据上报
    private static final int FIRST_MEANINGFUL_KV_ID = 19006;                    //首次有意义绘制FMP耗时数据上报
    private static final int LARGEST_CONTENTFUL_PAINT_KV_ID = 19090;            //最大色块渲染LCP耗时数据上报

    /**
     * Type codes matched in onResultReport; any other value produces no report at all.
     */
    private static final int TYPE_FIRST_CONTENTFUL_PAINT = 1;
    private static final int TYPE_FIRST_MEANINGFUL_PAINT = 2;
    private static final int TYPE_FIRST_MEANINGFUL_PAINT_WITHOUT_USER_INPUT = 3;
    private static final int TYPE_LARGEST_CONTENTFUL_PAINT = 4;
    private boolean mHandlerRegistered = false;
    /**
     * Fixed per instance in 0..9999; a ratio of 10000 samples every instance and a ratio of 0
     * samples none.
     */
    private final int mRandomValue = new Random().nextInt(10000);

    @Override
    public void swapConfig(ProfileConfig config) {
        if (config.traceConfig != null && config.traceConfig.isLegal() && mRandomValue < config.traceConfig.profileSampleRatioInTenThousand) {
            String[] pluginCategoryList = {};
            // A config with no category string leaves the list empty, so nothing is enabled.
            if (config.traceConfig.enabledCategory != null) {
                pluginCategoryList = config.traceConfig.enabledCategory.split(",");
            }
            for (String category : pluginCategoryList) {
                if ("xprofile.timing".equals(category)) {
                    Log.i(TAG, "注册TimingProfileHandler,category:" + category);
                    // The category is appended again on every matching config, while
                    // registerHandlerIfNeeded reaches native code only the first time.
                    nativeAppendEnabledCategory("xprofile.timing");
                    registerHandlerIfNeeded();
                    return;
                }
            }
        }
    }

    /**
     * Does nothing; timing results are not forwarded here whatever the arguments.
     */
    @Override
    public void needForwardToSdk(boolean enable, String profileType) {

    }

    private void registerHandlerIfNeeded() {
        if (!mHandlerRegistered) {
            nativeRegisterNativeHandler("xprofile.timing", -1);
            mHandlerRegistered = true;
        }
    }

    /**
     * Does nothing, so force-flush requests leave timing data untouched.
     */
    @Override
    public void onForceFlush(String profileType) {

    }

    /**
     * Both raw costs are converted up front, but only the largest-contentful-paint record uses
     * costEnd. That record carries both values before the encoded url; the other records carry
     * one.
     */
    private void onResultReport(String host, int profileType, String url, long costStart, long costEnd) {
        long result0ToReport = KVUtils.ConvertRawTimeCostToReport(costStart);
        long result1ToReport = KVUtils.ConvertRawTimeCostToReport(costEnd);
        switch (profileType) {
            case TYPE_FIRST_CONTENTFUL_PAINT:
                // Emits the converted cost and then a fixed 1 as two counters, before the
                // key-value record.
                XWebReporter.idkeyStat(938L, 201L, result0ToReport);
                XWebReporter.idkeyStat(938L, 203L, 1L);
                XWebReporter.setKVLog(FIRST_CONTENTFUL_KV_ID, KVUtils.getExtraKvParam() + "," + result0ToReport + "," + KVUtils.urlEncode(url));
                Log.i(TAG, "first_contentful_paint cost,result0ToReport:" + result0ToReport);
                break;
            case TYPE_FIRST_MEANINGFUL_PAINT:
                XWebReporter.idkeyStat(938L, 200L, result0ToReport);
                XWebReporter.idkeyStat(938L, 202L, 1L);
                XWebReporter.setKVLog(FIRST_MEANINGFUL_KV_ID, KVUtils.getExtraKvParam() + "," + result0ToReport + "," + KVUtils.urlEncode(url));
                Log.i(TAG, "first_meaningful_paint cost,result0ToReport:" + result0ToReport);
                break;
            case TYPE_FIRST_MEANINGFUL_PAINT_WITHOUT_USER_INPUT:
                XWebReporter.setKVLog(FIRST_MEANINGFUL_WITHOUT_USER_INPUT_KV_ID, KVUtils.getExtraKvParam() + "," + result0ToReport + "," + KVUtils.urlEncode(url));
                Log.i(TAG, "first_contentful_paint_without_user_input cost,result0ToReport:" + result0ToReport);
                break;
            case TYPE_LARGEST_CONTENTFUL_PAINT:
                XWebReporter.setKVLog(LARGEST_CONTENTFUL_PAINT_KV_ID, KVUtils.getExtraKvParam() + "," + result0ToReport + "," + result1ToReport + "," + KVUtils.urlEncode(url));
                Log.i(TAG, "largest_contentful_paint cost," + "result0ToReport:" + result0ToReport + ", result1ToReport:" + result1ToReport);
                break;
        }
    }

    interface Natives {
        void AppendEnabledCategory(String key);

        void RegisterNativeHandler(TimingProfileHandler handler, String category, int mode);
    }

    public void nativeAppendEnabledCategory(String key) {
        TimingProfileHandlerJni.get().AppendEnabledCategory(key);
    }

    public void nativeRegisterNativeHandler(String category, int mode) {
        TimingProfileHandlerJni.get().RegisterNativeHandler(this, category, mode);
    }
}
