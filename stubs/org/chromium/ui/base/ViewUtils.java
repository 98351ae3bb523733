// Stand-in for the engine's org.chromium.ui.base.ViewUtils: view helpers.
package org.chromium.ui.base;

import android.view.View;

public class ViewUtils {
    public static boolean hasFocus(View view) {
        return view.hasFocus();
    }
}
