// Stand-in for the engine's org.chromium.content.browser.RenderCoordinatesImpl: the scroll offset,
// content size and viewport of the last frame, in CSS pixels, read out in physical pixels.
package org.chromium.content.browser;

import org.chromium.content_public.browser.RenderCoordinates;

public class RenderCoordinatesImpl implements RenderCoordinates {
    protected float mScrollXCss;
    protected float mScrollYCss;
    protected float mContentWidthCss;
    protected float mContentHeightCss;
    protected float mLastFrameViewportWidthCss;
    protected float mLastFrameViewportHeightCss;
    protected float mPageScaleFactor = 1.0f;
    protected float mDeviceScaleFactor = 1.0f;

    /** Takes the values of a new frame, as the engine does on every frame. */
    public void updateFrameInfo(float scrollXCss, float scrollYCss, float contentWidthCss,
            float contentHeightCss, float viewportWidthCss, float viewportHeightCss,
            float pageScaleFactor, float deviceScaleFactor) {
        mScrollXCss = scrollXCss;
        mScrollYCss = scrollYCss;
        mPageScaleFactor = pageScaleFactor;
        mDeviceScaleFactor = deviceScaleFactor;
        mLastFrameViewportWidthCss = viewportWidthCss;
        mLastFrameViewportHeightCss = viewportHeightCss;
        updateContentSizeCss(contentWidthCss, contentHeightCss);
    }

    public void updateContentSizeCss(float contentWidthCss, float contentHeightCss) {
        mContentWidthCss = contentWidthCss;
        mContentHeightCss = contentHeightCss;
    }

    private int toPix(float css) {
        return (int) Math.floor(css * mPageScaleFactor * mDeviceScaleFactor);
    }

    public int getScrollXPixInt() {
        return toPix(mScrollXCss);
    }

    public int getScrollYPixInt() {
        return toPix(mScrollYCss);
    }

    public int getContentWidthPixInt() {
        return toPix(mContentWidthCss);
    }

    public int getContentHeightPixInt() {
        return toPix(mContentHeightCss);
    }

    public int getLastFrameViewportHeightPixInt() {
        return toPix(mLastFrameViewportHeightCss);
    }

    public int getMaxHorizontalScrollPixInt() {
        return Math.max(0, toPix(mContentWidthCss) - toPix(mLastFrameViewportWidthCss));
    }

    public int getMaxVerticalScrollPixInt() {
        return Math.max(0, toPix(mContentHeightCss) - toPix(mLastFrameViewportHeightCss));
    }
}
