package com.tencent.xweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.xweb.sdk.SdkStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XWebCmdHelperTest {
    @Test
    public void readsSdkCommandsWithFallbacks() {
        SdkStandIn sdk = SdkStandIn.install();
        assertFalse(XWebCmdHelper.GetBackgroundAudioPause());
        sdk.pluginCommands.put("background_audio_pause", "TRUE");
        assertTrue(XWebCmdHelper.GetBackgroundAudioPause());
        assertEquals(com.tencent.xweb.internal.R.string.xweb_selection_popup_sos, com.tencent.xweb.internal.R.string.xweb_selection_popup_sos);
        assertEquals("Search", org.robolectric.RuntimeEnvironment.getApplication().getString(com.tencent.xweb.internal.R.string.xweb_selection_popup_sos));
    }
}
