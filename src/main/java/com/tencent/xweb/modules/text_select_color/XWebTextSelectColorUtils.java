/*
 * Tints a text-selection handle drawable with the color given by the xweb-text-handle-color
 * command-line switch, and does nothing when the drawable is null or the switch is absent.
 */
package com.tencent.xweb.modules.text_select_color;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import org.chromium.base.CommandLine;
import org.chromium.base.Log;

public class XWebTextSelectColorUtils {

    public static void setupHandleColorFilter(Drawable handleDrawable) {
        if (handleDrawable == null) {
          return;
        }
        if (!CommandLine.getInstance().hasSwitch("xweb-text-handle-color")) {
            return;
        }
        String colorStr = CommandLine.getInstance().getSwitchValue("xweb-text-handle-color");
        try {
            // The switch value must be a signed decimal int in ARGB form; a hex, empty or missing
            // value throws, is logged, and leaves the drawable untinted.
            int color = Integer.parseInt(colorStr);
            handleDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            Log.i("XWEB_TEXT_SELECT_COLOR", "XWEB_TEXT_SELECT_COLOR set handle color success. color:" + colorStr);
        } catch (Exception e) {
            Log.e("XWEB_TEXT_SELECT_COLOR", "XWEB_TEXT_SELECT_COLOR set handle color fail. color:" + colorStr);
        }
    }
}
