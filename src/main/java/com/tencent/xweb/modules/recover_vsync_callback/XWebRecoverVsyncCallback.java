/*
 * Exposes ExternalBeginFrameSourceAndroid.recoverAllVizThreadMonitor as a single static call.
 */
package com.tencent.xweb.modules.recover_vsync_callback;

import org.chromium.components.viz.service.frame_sinks.ExternalBeginFrameSourceAndroid;

public class XWebRecoverVsyncCallback {
    public static void recoverAllVizThreadMonitor() {
        ExternalBeginFrameSourceAndroid.recoverAllVizThreadMonitor();
    }
}
