/*
 * updateContentsSize is the single place that works out the page size. It runs on a view resize, a
 * height-delta change and video fullscreen enter or exit, and tells the view-methods client only
 * when the result differs from the last size it reported. Key events go first to an optional
 * OnKeyListener handler. Scroll requests go to the web contents' event forwarder, not to this
 * view's own scroll position. Keyboard tracking in onLayout runs only while the keyboard listener
 * is set.
 */
package com.tencent.xweb;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.xweb.modules.ime.XWebImeAdapterImpl;
import com.tencent.xweb.modules.keep_input_out_of_keyboard.XWebKeyboardListener;

import org.chromium.base.Log;
import org.chromium.content_public.browser.WebContents;

/**
 * The page's input and scroll view. It lies above the render view in the container, takes the
 * touches, keys and scrolls for the page, and hands its view callbacks to the view-methods client
 * and its touch, long-click and scroll events to the container-view delegates. The size it gives
 * the page leaves out the bottom height delta, or is the video container's size in video
 * fullscreen.
 */
public class XWebContentView extends FrameLayout {
    private static final String TAG = "XWebContentView";

    private final WebContents mWebContents;
    private final XWebContentViewClientContainerViewInterface mContainerViewClient;
    private final XWebContentViewClientViewMethodsInterface mViewMethodsClient;
    private XWebImeAdapterImpl mXWebImeAdapterImpl;
    private XWebKeyboardListener mKeyboardListener;
    /**
     * Held as Object. dispatchKeyEvent uses it only when it implements View.OnKeyListener; any
     * other value is ignored.
     */
    private Object mKeyEventHandler;
    /**
     * Subtracted from the view height, and the result is clamped at 0.
     */
    private int mWebContentsHeightDelta;
    private boolean mIsInVideoFullscreen;
    /**
     * Read only while mIsInVideoFullscreen is true; after exit the values stay but are ignored.
     */
    private int mVideoFullscreenWidth;
    private int mVideoFullscreenHeight;
    /**
     * The size last reported to the client. Both fields start at 0, so a first computation of 0x0
     * reports nothing.
     */
    private int mContentsWidth;
    private int mContentsHeight;

    public static XWebContentView createContentView(Context context, WebContents webContents,
            XWebContentViewClientContainerViewInterface containerViewClient,
            XWebContentViewClientViewMethodsInterface viewMethodsClient) {
        return new XWebContentView(context, webContents, containerViewClient, viewMethodsClient);
    }

    private XWebContentView(Context context, WebContents webContents,
            XWebContentViewClientContainerViewInterface containerViewClient,
            XWebContentViewClientViewMethodsInterface viewMethodsClient) {
        super(context);
        mWebContents = webContents;
        mContainerViewClient = containerViewClient;
        mViewMethodsClient = viewMethodsClient;
        // Focusable in touch mode, so a touch can give this view focus, and with it key events.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setXWebImeAdapterImpl(XWebImeAdapterImpl imeAdapter) {
        mXWebImeAdapterImpl = imeAdapter;
    }

    public void setKeyEventHandler(Object keyEventHandler) {
        mKeyEventHandler = keyEventHandler;
    }

    /**
     * With it on, each layout asks the keyboard listener whether the keyboard came or went, and
     * tells the IME adapter the height it covers.
     */
    public void setInputOutOfKeyboardEnable(boolean enable) {
        Log.i(TAG, "setInputOutOfKeyboardEnable:" + enable);
        // Enabling again builds a fresh listener and drops the earlier one's state. Disabling
        // makes onLayout skip all keyboard work.
        mKeyboardListener = enable ? new XWebKeyboardListener(this) : null;
    }

    /** The page is this much shorter than the view, for a bar the host shows at the bottom. */
    public void setWebContentsHeightDelta(int heightDelta) {
        mWebContentsHeightDelta = heightDelta;
        updateContentsSize();
    }

    /** The page takes the size of the fullscreen video container, until exitVideoFullscreen. */
    public void enterVideoFullscreen(int width, int height) {
        mIsInVideoFullscreen = true;
        mVideoFullscreenWidth = width;
        mVideoFullscreenHeight = height;
        // The fullscreen size is reported even though the view itself keeps its own size.
        updateContentsSize();
    }

    public void exitVideoFullscreen() {
        mIsInVideoFullscreen = false;
        updateContentsSize();
    }

    /**
     * Example: a 1080x1920 view with a delta of 120 gives 1080x1800, and a delta of 2000 gives a
     * height of 0 through Math.max. In fullscreen the view's own size plays no part.
     */
    private void updateContentsSize() {
        int width = mIsInVideoFullscreen ? mVideoFullscreenWidth : getWidth();
        int height = mIsInVideoFullscreen ? mVideoFullscreenHeight
                                          : Math.max(0, getHeight() - mWebContentsHeightDelta);
        // Repeated calls with unchanged inputs end here, so the client hears of each size only
        // once.
        if (width == mContentsWidth && height == mContentsHeight) return;
        int oldWidth = mContentsWidth;
        int oldHeight = mContentsHeight;
        mContentsWidth = width;
        mContentsHeight = height;
        // The old values are the last reported page size, not the view's previous size.
        mViewMethodsClient.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A view resize goes through the same path, so the delta and fullscreen still apply.
        // During fullscreen a view resize changes nothing the client sees.
        updateContentsSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // getRootWindowInsets is null while the view is not attached to a window, and keyboard
        // state cannot be judged then.
        if (mKeyboardListener == null || getRootWindowInsets() == null) return;
        mKeyboardListener.onLayout(changed, left, top, right, bottom);
        // The listener updates its state first. The IME adapter hears only of layouts where the
        // keyboard state changed, and only when an adapter is set.
        if (mKeyboardListener.isKeyboardStateChanged() && mXWebImeAdapterImpl != null) {
            mXWebImeAdapterImpl.onKeyboardHeightChanged(
                    mKeyboardListener.isKeyboardVisible(), mKeyboardListener.getCoveringHeight());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mViewMethodsClient.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mViewMethodsClient.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        mViewMethodsClient.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mViewMethodsClient.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mViewMethodsClient.onWindowVisibilityChanged(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The delegate's answer is the whole result; this view's own touch handling is never run
        // here.
        return mContainerViewClient.onTouchEventDelegate(event);
    }

    @Override
    public boolean performLongClick() {
        // The delegate gets the first say, and the view's default long-click handling runs only
        // when the delegate declines.
        return mContainerViewClient.performLongClickDelegate() || super.performLongClick();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true answer from the handler consumes the event. Otherwise the normal dispatch runs.
        if (mKeyEventHandler instanceof View.OnKeyListener
                && ((View.OnKeyListener) mKeyEventHandler).onKey(this, event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Scrolls the page; the engine reports the new offset through onScrollChanged. */
    @Override
    public void scrollTo(int x, int y) {
        mWebContents.getEventForwarder().scrollTo(x, y);
    }

    @Override
    public void scrollBy(int x, int y) {
        // This is a relative scroll, and like scrollTo it leaves this view's own scroll offset to
        // the engine.
        mWebContents.getEventForwarder().scrollBy(x, y);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The delegate is given this view. When it handles the overscroll, the default View
        // behaviour is skipped.
        if (mContainerViewClient.overScrollByDelegate(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, this)) {
            return true;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Every overscroll result goes only to the delegate.
        mContainerViewClient.onOverScrolledDelegate(scrollX, scrollY, clampedX, clampedY, this);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The base class is updated first, and then the delegate is told of the new offset.
        mContainerViewClient.onScrollChangedDelegate(l, t, oldl, oldt);
    }
}
