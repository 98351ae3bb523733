/*
 * Checks XWebTextSelectColorUtils.setupHandleColorFilter. It sets an SRC_IN colour filter from the
 * xweb-text-handle-color switch, read as a signed decimal ARGB int. With the switch missing, or
 * not a decimal number, the drawable has no filter.
 */
package com.tencent.xweb.modules.text_select_color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.chromium.base.CommandLine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The selection handle takes the colour of the --xweb-text-handle-color switch. */
@RunWith(RobolectricTestRunner.class)
public class XWebTextSelectColorUtilsTest {
    /**
     * Each call starts from a fresh black ColorDrawable, so no filter carries over from an earlier
     * call.
     */
    private static Drawable tinted() {
        Drawable handle = new ColorDrawable(Color.BLACK);
        XWebTextSelectColorUtils.setupHandleColorFilter(handle);
        return handle;
    }

    @Test
    public void handleIsTintedFromTheSwitch() {
        // No switch has been set yet, so no filter is added.
        assertNull(tinted().getColorFilter());

        // -65536 is the signed decimal form of 0xffff0000, opaque red.
        CommandLine.getInstance().appendSwitchWithValue("xweb-text-handle-color", "-65536");
        assertEquals(new PorterDuffColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN),
                tinted().getColorFilter());

        // A value that is not a decimal number leaves the handle as it is.
        CommandLine.getInstance().appendSwitchWithValue("xweb-text-handle-color", "#ff0000");
        assertNull(tinted().getColorFilter());
    }
}
