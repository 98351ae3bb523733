// Stand-in for the engine's org.chromium.android_webview.AwViewMethods: the view callbacks a page
// takes from the view that holds it.
package org.chromium.android_webview;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public interface AwViewMethods {
    void onDraw(Canvas canvas);

    boolean onTouchEvent(MotionEvent event);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onWindowFocusChanged(boolean hasWindowFocus);

    void onSizeChanged(int w, int h, int ow, int oh);

    void onVisibilityChanged(View changedView, int visibility);

    void onWindowVisibilityChanged(int visibility);

    int computeHorizontalScrollRange();

    int computeHorizontalScrollOffset();

    int computeVerticalScrollRange();

    int computeVerticalScrollOffset();

    int computeVerticalScrollExtent();
}
