/*
 * Scroll, overscroll, touch, long-click and overscroll-refresh callbacks for a content view's
 * container. XWebContainerView implements all of them, returning false from every boolean method
 * and doing nothing in the others.
 */
package com.tencent.xweb;

import android.view.MotionEvent;
import android.view.View;

public interface XWebContentViewClientContainerViewInterface {
    boolean overScrollByDelegate(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent,
            View view);

    void onScrollChangedDelegate(int l, int t, int oldl, int oldt);

    boolean onTouchEventDelegate(MotionEvent event);

    boolean performLongClickDelegate();

    void onOverScrolledDelegate(int scrollX, int scrollY, boolean clampedX, boolean clampedY,
            View view);

    void onOverscrollRefresh(boolean canOverscrollRefreshDown);
}
