/*
 * Checks that HEVCAndHLSSwitcher.EnableHEVCAndHLS makes exactly one call to its native entry,
 * counted from GEN_JNI after clearing it.
 */
package com.tencent.xweb.modules.hevc_hls_support;

import static org.junit.Assert.assertEquals;

import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.base.natives.GEN_JNI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HEVCAndHLSSwitcherTest {
    @Test
    public void enableReachesTheEngineOnce() {
        SdkStandIn.install();
        GEN_JNI.CALLS.clear();
        HEVCAndHLSSwitcher.EnableHEVCAndHLS();
        // JNI names escape an underscore inside a package segment as _1, so hevc_hls_support
        // becomes hevc_1hls_1support.
        assertEquals(1, GEN_JNI.callsOf(
                "com_tencent_xweb_modules_hevc_1hls_1support_HEVCAndHLSSwitcher_EnableHEVCAndHLS")
                        .size());
    }
}
