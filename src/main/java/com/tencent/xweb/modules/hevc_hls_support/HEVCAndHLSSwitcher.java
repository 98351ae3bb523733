/*
 * Turns on HEVC and HLS support by calling through the generated JNI stub; both public static
 * methods end in the same native call.
 */
package com.tencent.xweb.modules.hevc_hls_support;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace("xweb")
public class HEVCAndHLSSwitcher {
    interface Natives {
        /**
         * enable hevc and hls.
         */
        void EnableHEVCAndHLS();
    }
    public static void EnableHEVCAndHLS() {
        nativeEnableHEVCAndHLS();
    }

    public static void nativeEnableHEVCAndHLS() {
        HEVCAndHLSSwitcherJni.get().EnableHEVCAndHLS();
    }
}
