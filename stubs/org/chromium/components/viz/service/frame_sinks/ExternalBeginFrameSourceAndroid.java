// Stand-in for the engine's org.chromium.components.viz.service.frame_sinks
// .ExternalBeginFrameSourceAndroid, with the runtime's addition: re-arms the vsync monitors.
package org.chromium.components.viz.service.frame_sinks;

import org.chromium.base.natives.GEN_JNI;

public class ExternalBeginFrameSourceAndroid {
    public static void recoverAllVizThreadMonitor() {
        GEN_JNI.org_chromium_components_viz_service_frame_1sinks_ExternalBeginFrameSourceAndroid_recoverAllVizThreadMonitor();
    }
}
