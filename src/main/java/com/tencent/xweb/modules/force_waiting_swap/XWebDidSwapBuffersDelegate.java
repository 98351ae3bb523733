/*
 * Holds the state of one forced-swap wait: the target size, how many swapped frames to skip and
 * how many to bitmap-check, the frame counters and a break flag. Its hook methods do nothing and
 * return false or zero, so a subclass must override them to supply the real behaviour, which
 * XWebForceWaitingSwapManager does with an anonymous subclass.
 */
package com.tencent.xweb.modules.force_waiting_swap;

import org.chromium.base.Log;

public class XWebDidSwapBuffersDelegate {
    private static final String TAG = "XWebDidSwapBuffersDelegate";
    public boolean mIsInFullscreenChangingTime;
    boolean needUpdateTextureView() {
        return false;
    }
    public int mSwapIgnoreLength;
    public int mBitmapCheckLength;
    int getCheckPointCount() {
        return 0;
    }
    public int mForceHeight;

    public int mForceWidth;
    /**
     * The default reports that no redraw is needed. The manager's subclass overrides it to count
     * frames that match mForceWidth by mForceHeight.
     */
    boolean needRedraw(int width, int height, long time) {
        return false;
    }
    public int mSwapFrameSize;
    public int mBeforeStartFrame;
    public boolean mBreakFlag;
    void onSuccess() {

    }
    void onTimeOut() {

    }

    /**
     * Outside a fullscreen transition only the ignore count applies. The frame counter and the
     * break flag start cleared for each new instance.
     */
    public XWebDidSwapBuffersDelegate(int forceWidth, int forceHeight, boolean isInFullscreenChangingTime, int swapIgnoreLength, int swapBitmapCheckLength) {
        mForceWidth = forceWidth;
        mForceHeight = forceHeight;
        mIsInFullscreenChangingTime = isInFullscreenChangingTime;
        if (mIsInFullscreenChangingTime) {
            // 全屏转场期间，增加等待帧和截图检查帧
            mSwapIgnoreLength = swapIgnoreLength;
            mBitmapCheckLength = swapBitmapCheckLength;
        } else {
            // 非全屏转场期间，不做截图检查
            mSwapIgnoreLength = swapIgnoreLength;
            mBitmapCheckLength = 0;
        }
        mSwapFrameSize = 0;
        mBreakFlag = false;
        Log.i(TAG, "forceWaitingSwap XWebDidSwapBuffersDelegate mIsInFullscreenChangingTime:" + mIsInFullscreenChangingTime + ", mSwapIgnoreLength:" + mSwapIgnoreLength + ", mBitmapCheckLength:" + mBitmapCheckLength);
    }
}
