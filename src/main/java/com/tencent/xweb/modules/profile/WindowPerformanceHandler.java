/*
 * Enables window-performance profiling for sampled instances and reports each result as two
 * key-value records. swapConfig decides by sampling alone, without the legality check or category
 * list the other handlers use. onResultReport packs the navigation values, timing values,
 * timeOrigin and host into a WindowPerformance. It writes the base and extended string forms under
 * two record ids, each prefixed with the extra parameter.
 */
package com.tencent.xweb.modules.profile;

import com.tencent.xweb.modules.profile.base.handler.IProfileHandler;
import com.tencent.xweb.modules.profile.base.model.ProfileConfig;
import com.tencent.xweb.modules.profile.base.model.WindowPerformance;
import com.tencent.xweb.modules.profile.base.util.KVUtils;

import java.util.Random;

import org.chromium.base.Log;
import org.chromium.base.annotations.JNINamespace;
import org.xwalk.core.internal.reporter.XWebReporter;

@JNINamespace("xweb")
public class WindowPerformanceHandler implements IProfileHandler {
    private static final String TAG = "WindowPerformanceHandler";
    private static final int WXWEB_KV_XWEB_WINDOW_PERFORMANCE = 17964;
    private static final int WXWEB_KV_XWEB_WINDOW_PERFORMANCE_EXT = 24476;
    private boolean mHandlerRegistered;
    /**
     * Drawn once per instance in 0..9999; the instance samples while this is below
     * profileSampleRatioInTenThousand.
     */
    private final int mRandomValue = new Random().nextInt(10000);

    @Override
    public void swapConfig(ProfileConfig config) {
        // traceConfig is read without a null check, so callers must pass a config that has one.
        // The category is appended on every sampled call; registration happens only once.
        if (mRandomValue < config.traceConfig.profileSampleRatioInTenThousand) {
            Log.i(TAG, "注册WindowPerformanceHandler");
            nativeAppendEnabledCategory("xprofile.windowperformance");
            registerHandlerIfNeeded();
        }
    }

    @Override
    public void needForwardToSdk(boolean enable, String profileType) {

    }

    /**
     * Guards native registration so repeated sampled configs register the handler once; nothing in
     * this class unregisters it.
     */
    private void registerHandlerIfNeeded() {
        if (!mHandlerRegistered) {
            nativeRegisterNativeHandler("xprofile.windowperformance", -1);
            mHandlerRegistered = true;
        }
    }

    @Override
    public void onForceFlush(String profileType) {

    }

    /*CalledByNative*/
    public void onResultReport(String host,
                               long navigation0,
                               long navigation1,
                               long timing0,
                               long timing1,
                               long timing2,
                               long timing3,
                               long timing4,
                               long timing5,
                               long timing6,
                               long timing7,
                               long timing8,
                               long timing9,
                               long timing10,
                               long timing11,
                               long timing12,
                               long timing13,
                               long timing14,
                               long timing15,
                               long timing16,
                               long timing17,
                               long timing18,
                               long timing19,
                               long timing20,
                               double timeOrigin) {
        // Takes two navigation values and 21 timing values by position; they map straight onto the
        // Navigation and Timing constructors, so the caller's argument order must match theirs.
        WindowPerformance windowPerformance = new WindowPerformance();
        WindowPerformance.Navigation navigation = new WindowPerformance.Navigation(navigation0, navigation1);
        WindowPerformance.Timing timing = new WindowPerformance.Timing(timing0, timing1, timing2, timing3, timing4,
                timing5, timing6, timing7, timing8, timing9, timing10,
                timing11, timing12, timing13, timing14, timing15, timing16, timing17,
                timing18, timing19, timing20);
        windowPerformance.navigation = navigation;
        windowPerformance.timing = timing;
        windowPerformance.timeOrigin = timeOrigin;
        windowPerformance.host = host;

        {
            // Each record fetches the extra parameter on its own and puts it first, followed by
            // the object's string form.
            String ext = KVUtils.getExtraKvParam();
            String kvValue = ext + "," + windowPerformance.toKvStr();
            XWebReporter.setKVLog(WXWEB_KV_XWEB_WINDOW_PERFORMANCE, kvValue);
        }

        {
            String ext = KVUtils.getExtraKvParam();
            String kvValueExt = ext + "," + windowPerformance.toKvStrExt();
            XWebReporter.setKVLog(WXWEB_KV_XWEB_WINDOW_PERFORMANCE_EXT, kvValueExt);
            // The extended string is built a second time just for this log line.
            Log.i(TAG, "windowPerformance.toKvStrExt:" + windowPerformance.toKvStrExt());
        }
    }

    interface Natives {
        void AppendEnabledCategory(String key);

        void RegisterNativeHandler(WindowPerformanceHandler handler, String category, int mode);
    }

    public void nativeAppendEnabledCategory(String key) {
        WindowPerformanceHandlerJni.get().AppendEnabledCategory(key);
    }

    public void nativeRegisterNativeHandler(String category, int mode) {
        WindowPerformanceHandlerJni.get().RegisterNativeHandler(this, category, mode);
    }
}
