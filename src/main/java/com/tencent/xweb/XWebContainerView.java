/*
 * FrameLayout that satisfies XWebViewInterface and the content-view container callbacks with inert
 * defaults: the boolean delegates return false, the scroll and overscroll-refresh callbacks do
 * nothing, and settings and fullscreen manager are null. XWebActivityWindowAndroid keeps one of
 * these and looks up an Activity through its root view's context.
 */
package com.tencent.xweb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.xweb.modules.custom_fullscreen.base.CustomFullscreenManager;

public class XWebContainerView extends FrameLayout implements XWebViewInterface, XWebContentViewClientContainerViewInterface{

    public XWebContainerView(Context context) {
        super(context);
    }

    public XWebContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWebContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always false, for every argument.
     */
    @Override
    public boolean overScrollByDelegate(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent, View view) {
        return false;
    }

    @Override
    public void onOverScrolledDelegate(
            int scrollX, int scrollY, boolean clampedX, boolean clampedY,
            View view) {
        return;
    }

    @Override
    public void onScrollChangedDelegate(int l, int t, int oldl, int oldt) {
        return;
    }

    @Override
    public boolean performLongClickDelegate() {
        return false;
    }

    @Override
    public boolean onTouchEventDelegate(MotionEvent event) {
        return false;
    }

    /**
     * Null here, so callers reaching this base class get no settings object.
     */
    @Override
    public XWebSettings getSettings() {
        return null;
    }

    @Override
    public CustomFullscreenManager getCustomFullscreenManager() {
        return null;
    }

    @Override
    public void onOverscrollRefresh(boolean canOverscrollRefreshDown) {}
}
