/*
 * Extends TextureView so the swap-waiting code can signal it hidden or visible through
 * onVisibilityChanged without changing its actual visibility. It can also sample whether the
 * current content is all white. The installed delegate supplies the number of pixels to check, and
 * the result tells the delegate whether real content has arrived.
 */
package com.tencent.xweb.modules.force_waiting_swap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.TextureView;
import android.view.View;

import org.chromium.base.Log;

public class XWebTextureView extends TextureView {
    private static final String TAG = "XWebTextureView";

    private int mOldWidth;
    private int mOldHeight;
    private int mCurrentWidth;
    private int mCurrentHeight;
    private boolean mIsAttachedToWindow;
    private XWebDidSwapBuffersDelegate mDelegate;
    public XWebTextureView(Context context) {
        super(context);
    }
    // 记录大小改变时的宽高
    @Override
    protected void onSizeChanged(int width, int height, int oldwidth,
                                 int oldheight) {
        // These recorded sizes are only logged in this class.
        mOldWidth = oldwidth;
        mOldHeight = oldheight;
        mCurrentWidth = width;
        mCurrentHeight = height;
        Log.i(TAG, "TextureView onSizeChanged mCurrentWidth:" + mCurrentWidth + ", mCurrentHeight:" + mCurrentHeight + ", mOldWidth:" + mOldWidth + ", mOldHeight:" + mOldHeight + ", this:" + getParent());
        super.onSizeChanged(width, height, oldwidth, oldheight);
    }

    public void setXWebDidSwapBuffersDelegate(XWebDidSwapBuffersDelegate delegate) {
        mDelegate = delegate;
    }

    public void manualPauseUpdateFrame() {
        // Calls onVisibilityChanged directly rather than setVisibility, so the view's visibility
        // state is unchanged; manualUpdateFrame undoes this with VISIBLE.
        onVisibilityChanged(this, View.INVISIBLE);
    }

    public void manualUpdateFrame() {
        onVisibilityChanged(this, View.VISIBLE);
    }

    // 返回值是是否找到了正确的纹理
    public boolean manualUpdateFrameAndGetBitmap() {
        // Without a delegate there is no check-point count, so the check reports that no content
        // was found.
        if (mDelegate == null) {
            Log.i(TAG, "manualUpdateFrameAndGetBitmap mDelegate = null return false");
            return false;
        }
        int checkPointCount = mDelegate.getCheckPointCount();
        long startTime = System.currentTimeMillis();
        // Resumes updates before reading the bitmap. A null or empty bitmap counts as not found,
        // so the caller keeps waiting.
        onVisibilityChanged(this, View.VISIBLE);
        Bitmap bitmap = this.getBitmap();
        boolean isNotWhite = false;
        if (bitmap != null
                && (bitmap.getWidth() > 0)
                && (bitmap.getHeight() > 0)) {
            isNotWhite = testBitmapColor(bitmap, Color.WHITE, checkPointCount);
            bitmap.recycle();
            Log.i(TAG, "manualUpdateFrameAndGetBitmap bitmap isNotWhite:" + isNotWhite + ", cost:" + (System.currentTimeMillis() - startTime));
        } else {
            Log.i(TAG, "manualUpdateFrameAndGetBitmap bitmap is null cost:" + (System.currentTimeMillis() - startTime));
        }
        return isNotWhite;
    }

    /**
     * Samples pixels at equal steps through the row-major index and returns true at the first one
     * that differs from allColor. For a 100x50 bitmap with 20 points, step is 5000/20 = 250, so it
     * reads (0,0), (50,2), (0,5) and so on.
     */
    private boolean testBitmapColor(Bitmap bitmap, int allColor, int checkPointCount) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int allPixel = width * height;
        // Capped at the pixel count so step is at least 1. A checkPointCount of 0 throws
        // ArithmeticException on the next line. Because the division rounds down, a few extra
        // samples can occur: 7 pixels with 3 points give step 2 and samples at 0, 2, 4 and 6.
        int checkPoint = checkPointCount > allPixel ? allPixel : checkPointCount;
        int step = allPixel / checkPoint;
        for (int i = 0; i < allPixel ; i += step) {
            int pixelHeight = i / width;
            int pixelWidth = i  - pixelHeight * width;
            int color = bitmap.getPixel(pixelWidth, pixelHeight);
            if(color != allColor){
                Log.i(TAG, "manualUpdateFrameAndGetBitmap bitmap width:" + width + ", height:" + height+ ", pixelWidth:" + pixelWidth + ", pixelHeight:" + pixelHeight + ", color:" + Integer.toHexString(color));
                return true;
            }
        }
        Log.i(TAG, "manualUpdateFrameAndGetBitmap bitmap maybe is all:" + Integer.toHexString(allColor));
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        mIsAttachedToWindow = false;
        super.onDetachedFromWindow();
    }

}
