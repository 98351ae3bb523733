/*
 * Hosts full-screen video: on entry it gets the video's own view from the render view and reports
 * its laid-out size to the content view. enterFullscreen stores the video size, refreshes at once
 * and again on the next animation frame. refreshView sends the container size only when it is
 * positive and has changed. exitFullscreen tells both collaborators to leave full screen.
 */
package com.tencent.xweb;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import org.chromium.base.Log;

public class XWebContentVideoView extends FrameLayout {
    private static final String TAG = "cr.ContentVideoView";

    private View mVideoView;
    private XWebContentViewRenderView mContentViewRenderView;
    private XWebContentView mXWebContentView;

    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Last size sent to mXWebContentView; it starts at zero, so the first positive size always
     * passes the change check.
     */
    private int mWidth;
    private int mHeight;

    public XWebContentVideoView(Context context, XWebContentViewRenderView contentViewRenderView,
                                XWebContentView xwebContentView) {
        super(context);
        this.mContentViewRenderView = contentViewRenderView;
        this.mXWebContentView = xwebContentView;
    }

    public void enterFullscreen(final int videoWidth, final int videoHeight) {
        Log.i(TAG, "enterFullscreen width:" + videoWidth + ", height:" + videoHeight);
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;

        if (mContentViewRenderView != null) {
            mVideoView = mContentViewRenderView.enterVideoFullscreen(this);
        }

        onVideoSizeChanged(videoWidth, videoHeight);

        // Before the first layout getWidth and getHeight return 0, so the refresh just above sends
        // nothing, and this posted run retries after the next frame.
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                refreshView();
            }
        });
    }

    public void exitFullscreen() {
        Log.i(TAG, "exitFullscreen");

        if (mContentViewRenderView != null) {
            mContentViewRenderView.exitVideoFullscreen(this);
        }

        if (mXWebContentView != null) {
            mXWebContentView.exitVideoFullscreen();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.i(TAG, "onMeasure max width:" + maxWidth + ", max height:" + maxHeight);
        // Takes the full spec size in every mode, so an AT_MOST spec of 1080 by 1920 measures as
        // 1080 by 1920 rather than wrapping the content.
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        Log.i(TAG, "onSizeChanged width:" + w + ", height:" + h);
        refreshView();
    }

    public void onVideoSizeChanged(int width, int height) {
        Log.i(TAG, "onVideoSizeChanged width:" + width + ", height:" + height);
        mVideoWidth = width;
        mVideoHeight = height;
        refreshView();
    }

    private void refreshView() {
        final int width = getWidth();
        final int height = getHeight();
        Log.i(TAG, "refreshView width:" + width + ", height:" + height
                + ", videoWidth:" + mVideoWidth + ", videoHeight:" + mVideoHeight);

        // Example: a second layout pass at 1080x1920 is ignored, while a rotation to 1920x1080
        // sends the new size.
        if (mXWebContentView != null && width > 0 && height > 0
                && (width != mWidth || height != mHeight)) {
            mWidth = width;
            mHeight = height;
            mXWebContentView.enterVideoFullscreen(width, height);
        }
    }

    public Bitmap getBitmap() {
        // Null comes back when no video view was obtained or it is not a TextureView, such as
        // before enterFullscreen or without a render view.
        if (mVideoView instanceof TextureView) {
            return ((TextureView) mVideoView).getBitmap();
        }
        return null;
    }
}
