/*
 * View lifecycle callbacks for attach and detach, window focus, visibility and size changes; the
 * methods take no result.
 */
package com.tencent.xweb;

import android.view.View;

public interface XWebContentViewClientViewMethodsInterface {
    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onWindowFocusChanged(boolean hasWindowFocus);

    void onVisibilityChanged(View changedView, int visibility);

    void onSizeChanged(int w, int h, int oldw, int oldh);

    void onWindowVisibilityChanged(int visibility);
}
