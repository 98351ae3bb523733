/*
 * Blocks the calling thread during a resize of the texture-backed render view until the compositor
 * has swapped enough frames of the new size, a sampled frame shows non-white content, or a timeout
 * passes. forceWaitingSwap pauses the TextureView, installs a delegate on it, then repeatedly
 * requests a redraw and polls the looper. The swap callbacks didSwapFrame and didSwapBuffers feed
 * each frame to that delegate, which skips the first frames, bitmap-checks the next ones and
 * finally sets its break flag. updateFullscreenTime stamps a fullscreen transition; a transition
 * enables the bitmap checks and adds a short minimum wait after success. All limits are loaded
 * from XWebCmdHelper in the constructor.
 */
package com.tencent.xweb.modules.force_waiting_swap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.TextureView;
import android.view.WindowManager;

import org.xwalk.core.internal.RecycleManager;
import com.tencent.xweb.XWebCmdHelper;
import com.tencent.xweb.XWebContentViewRenderView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.chromium.base.Log;

public class XWebForceWaitingSwapManager {
    private static final String TAG = "XWebForceWaitingSwapManager";

    /**
     * Last size that forceWaitingSwap accepted; a repeat call with the same size returns early, so
     * only a size change starts a new wait.
     */
    private int mLastForceWidth;
    private int mLastForceHeight;
    private boolean mFirstFrameReceived;
    /**
     * Frame period, computed once from the display refresh rate; 0 means it has not been computed
     * yet. At 60 Hz, mRefreshTimeMs is about 16.67 and mRefreshTimeNano about 16,666,667.
     */
    private float mRefreshTimeNano;
    private float mRefreshTimeMs;
    /**
     * Non-null only while a forceWaitingSwap loop is running; the swap callbacks forward frames to
     * it.
     */
    private XWebDidSwapBuffersDelegate mXWebDidSwapBuffersDelegate;
    private boolean mSwapEndFirstUpdated;
    /**
     * Time in ms after updateFullscreenTime during which a resize counts as a fullscreen
     * transition. mFullscreenWaitingDuration is the shorter window the loop keeps waiting after
     * success. The constructor replaces both defaults.
     */
    private int mFullscreenDuration = 1000;
    private int mFullscreenWaitingDuration = 50;
    /**
     * Defaults, overwritten in the constructor in this order: timeout in ms, frames to skip,
     * frames to bitmap-check, and pixels sampled per check.
     */
    private int SWAP_MAX_DELAY_TIME = 5000;
    private int SWAP_IGNORE_LENGTH = 2;
    private int SWAP_BITMAP_CHECK_LENGTH = 3;
    private int SWAP_BITMAP_CHECK_POINT_COUNT = 20;
    private boolean mPauseSwapWhenStop = true;

    private XWebContentViewRenderView mXWebContentViewRenderView;

    /**
     * Both config loads must run here because forceWaitingSwap reads every limit they set.
     */
    public XWebForceWaitingSwapManager(XWebContentViewRenderView xWebContentViewRenderView) {
        mXWebContentViewRenderView = xWebContentViewRenderView;
        initForceSwapConfig();
        initFullscreenForceSwapConfig();
    }

    /**
     * forceWaitingSwap acts only when the render view's view is this type; getXWebTextureView
     * returns null otherwise.
     */
    public static TextureView createTextureView(Context context) {
        return new XWebTextureView(context);
    }

    private long mFullscreenLastUpdatedTime;
    /**
     * isInFullscreenChangingTime and isInFullscreenWaitingTime measure from this stamp. A
     * successful wait during a transition stamps it again.
     */
    public void updateFullscreenTime() {
        mFullscreenLastUpdatedTime = System.currentTimeMillis();
        Log.i(TAG, "forceWaitingSwap updateFullscreenTime");
    }

    // textureview版本
    public void didSwapFrame() {
        // The first swap unlocks forceWaitingSwap and onSizeChanged, which do nothing before it.
        if (!mFirstFrameReceived) {
            Log.i(TAG, "didSwapFrame mFirstFrameReceived:" + true);
            mFirstFrameReceived = true;
        }
        if (mXWebDidSwapBuffersDelegate != null) {
            // Passes the delegate's own target size, so every call counts as a matching frame;
            // only the timestamp can mark it as coming before the wait began. The result is
            // ignored.
            mXWebDidSwapBuffersDelegate.needRedraw(mXWebDidSwapBuffersDelegate.mForceWidth, mXWebDidSwapBuffersDelegate.mForceHeight, System.currentTimeMillis());
        }
    }

    // surfaceview版本
    public boolean didSwapBuffers(int width, int height) {
        mFirstFrameReceived = true;

        // The width and height come from the swap, so frames of another size are tallied by the
        // delegate but never counted toward success.
        if (mXWebDidSwapBuffersDelegate != null) {
            // 只通知delegate，不拦截swap
            mXWebDidSwapBuffersDelegate.needRedraw(width, height, System.currentTimeMillis());
        }
        return false;
    }
    public void onSizeChanged(int width, int height) {
        // Swap completion callbacks stay off until the first frame. forceWaitingSwap turns them
        // off again on its later exit paths.
        if (mFirstFrameReceived) {
            mXWebContentViewRenderView.setSwapCompletionCallbackEnabled(true);
        }
    }

    public void forceWaitingSwap(final int width, final int height) {
        XWebTextureView view = getXWebTextureView();
        if (view == null) {
            return;
        }
        // Computed on the first call that finds a texture view. The period sets how long each
        // looper poll in the loop below lasts.
        if (mRefreshTimeNano == 0) {
            WindowManager wm = (WindowManager) mXWebContentViewRenderView.getContext().getSystemService(Context.WINDOW_SERVICE);
            float fps = wm.getDefaultDisplay().getRefreshRate();
            if (fps <= 0) {
                // 获取不到dispaly 的fps 取默认值60 fps
                fps = 60;
            }
            mRefreshTimeMs = 1000.0F / fps;
            mRefreshTimeNano = mRefreshTimeMs * 1000.0F * 1000.0F;
        }

        // Nothing has been drawn yet, so there is no frame to wait for.
        if (!mFirstFrameReceived) {
            Log.i(TAG, "forceWaitingSwap return, mFirstFrameReceived:false");
            return;
        }

        if (!view.isAvailable()) {
            Log.i(TAG, "forceWaitingSwap return, xwebTextureView.isAvailable():false");
            mXWebContentViewRenderView.setSwapCompletionCallbackEnabled(false);
            return;
        }

        // The size is unchanged since the last accepted call, so there is nothing to wait for.
        if (mLastForceWidth == width && mLastForceHeight == height) {
            Log.i(TAG, "forceWaitingSwap return, mLastForceWidth == width && mLastForceHeight == height");
            mXWebContentViewRenderView.setSwapCompletionCallbackEnabled(false);
            return;
        }

        if (width == 0 || height == 0) {
            Log.i(TAG, "forceWaitingSwap return, width == 0 || height == 0");
            mXWebContentViewRenderView.setSwapCompletionCallbackEnabled(false);
            return;
        }
        // A timeout of zero or less from config turns the whole wait off.
        if (SWAP_MAX_DELAY_TIME <= 0) {
            Log.i(TAG, "forceWaitingSwap return, MAX_DELAY_TIME <= 0");
            mXWebContentViewRenderView.setSwapCompletionCallbackEnabled(false);
            return;
        }

        // Sampled once, before the loop, so this wait's bitmap-check length stays fixed even if
        // updateFullscreenTime runs in the meantime.
        final boolean isInFullscreenChangingTime = isInFullscreenChangingTime();
        // Recorded before the in-use check, so a call rejected there still makes a retry at the
        // same size return early.
        mLastForceWidth = width;
        mLastForceHeight = height;

        // 不是当前使用中的webview，不执行本逻辑
        if (!RecycleManager.getUsingRenderViewList().contains(mXWebContentViewRenderView)) {
            Log.i(TAG, "forceWaitingSwap return, not this webview is using");
            mXWebContentViewRenderView.setSwapCompletionCallbackEnabled(false);
            return;
        }

        Bitmap oldBitmap = view.getBitmap();
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }


        // Order matters: resize, then pause updates, then take startTime. Frames stamped before
        // startTime go to mBeforeStartFrame and do not count toward the swap count.
        mXWebContentViewRenderView.setSize(width, height);
        // 在确认着色器里的纹理已经更新之前，需要暂停显示
        view.manualPauseUpdateFrame();
        final long startTime = System.currentTimeMillis();
        // With ignore 2 and check 3, frames 1 and 2 are skipped and frames 3 to 5 are
        // bitmap-checked. Frame 6 succeeds because 6 > 2+3 (the configured ignore count).
        mXWebDidSwapBuffersDelegate = new XWebDidSwapBuffersDelegate(width, height, isInFullscreenChangingTime, SWAP_IGNORE_LENGTH, SWAP_BITMAP_CHECK_LENGTH) {

            // Returns true while still waiting and false once done. After mBreakFlag is set, later
            // frames change nothing.
            public boolean needRedraw(int width, int height, long nowTime) {
                if (mBreakFlag) {
                    return false;
                } else {
                    if (width == mForceWidth && height == mForceHeight) {
                        if (startTime > nowTime) {
                            Log.i(TAG, "didSwapBuffers: startTime > time ignore");
                            mBeforeStartFrame++;
                            return true;
                        } else {
                            mSwapFrameSize++;
                            Log.i(TAG, "didSwapBuffers:" + mSwapFrameSize + ", mBeforeStartFrame:" + mBeforeStartFrame + ", this:" + this);
                            // The success test below uses the manager's SWAP_IGNORE_LENGTH rather
                            // than mSwapIgnoreLength, because the delegate's own copy counts down
                            // to zero while frames are skipped.
                            if (mSwapIgnoreLength > 0) {
                                // 先跳过前几帧
                                mSwapIgnoreLength--;
                                return true;
                            } else if (mSwapFrameSize > (SWAP_IGNORE_LENGTH + mBitmapCheckLength)) {
                                // 只有当满足了swap个数
                                onSuccess();
                                Log.i(TAG, "didSwapBuffers :" + mSwapFrameSize + ">= SWAP_MAX_LENGTH:" +
                                        (SWAP_IGNORE_LENGTH + mBitmapCheckLength) +
                                        ", mBeforeStartFrame:" + mBeforeStartFrame + ", this:" + this);
                                return false;
                            } else {
                                // 后面在进行bitmap检测
                                boolean bitmapIsNormal = view.manualUpdateFrameAndGetBitmap();
                                // Any sampled pixel that is not white counts as real content and
                                // ends the wait before the frame count is reached.
                                if (bitmapIsNormal) {
                                    onSuccess();
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        }
                    } else {
                        Log.i(TAG, "didSwapBuffers: (width != mForceWidth) || (height != mForceHeight) ignore :(" + width + "," + height + ") != (" + mForceWidth + "," + mForceHeight + ")");
                        mBeforeStartFrame++;
                        return true;
                    }
                }
            }

            @Override
            void onSuccess() {
                Log.i(TAG, "forceWaitingSwap success");
                // Setting the break flag stops further counting and lets the loop exit. Restamping
                // the fullscreen time starts the isInFullscreenWaitingTime window from this
                // moment.
                mBreakFlag = true;
                if (mIsInFullscreenChangingTime) {
                    updateFullscreenTime();
                }
            }

            @Override
            void onTimeOut() {
                Log.i(TAG, "forceWaitingSwap timeout");
            }
            @Override
            int getCheckPointCount() {
                // Read by XWebTextureView.manualUpdateFrameAndGetBitmap to decide how many pixels
                // to sample.
                return SWAP_BITMAP_CHECK_POINT_COUNT;
            }

            @Override
            boolean needUpdateTextureView() {
                return true;
            }
        };
        Log.i(TAG, "forceWaitingSwap start: width:" + width + ", height:" + height
                + ", isInFullscreenChangingTime:" + mXWebDidSwapBuffersDelegate.mIsInFullscreenChangingTime
                + ", mXWebDidSwapBuffersDelegate:" + mXWebDidSwapBuffersDelegate);
        // The view needs the delegate during the wait so its bitmap check can read
        // getCheckPointCount. It is cleared again after the loop.
        view.setXWebDidSwapBuffersDelegate(mXWebDidSwapBuffersDelegate);

        long diffTime;
        // Each pass forces a size-change dispatch and a redraw, then hands the frame period to
        // looperPollAll; the int cast turns 16.67 ms at 60 Hz into 16.
        while (true) {
            mXWebContentViewRenderView.dispatchOnSizeChanged();
            // 快速触发一帧
            mXWebContentViewRenderView.setNeedsRedraw();
            mXWebContentViewRenderView.looperPollAll((int) mRefreshTimeMs);
            diffTime = System.currentTimeMillis() - startTime;
            // After success during a transition, the loop keeps going until
            // mFullscreenWaitingDuration has passed since onSuccess restamped the time; with 50 ms
            // that is about 50 ms more. Without success, the loop stops once more than
            // SWAP_MAX_DELAY_TIME ms have passed since startTime.
            if (mXWebDidSwapBuffersDelegate.mBreakFlag) {
                // 还在最小等待时间内的话，就继续等待
                if (mXWebDidSwapBuffersDelegate.mIsInFullscreenChangingTime && isInFullscreenWaitingTime()) {
                    continue;
                } else {
                    break;
                }
            } else if (diffTime > SWAP_MAX_DELAY_TIME) {
                mXWebDidSwapBuffersDelegate.onTimeOut();
                break;
            }
        }

        // 做最后一次手动刷新，用来切换到最新的纹理
        view.manualUpdateFrame();
        mSwapEndFirstUpdated = false;
        // Detached before the field is nulled, so a later bitmap check on the view finds no
        // delegate and returns false.
        view.setXWebDidSwapBuffersDelegate(null);
        Log.i(TAG, "forceWaitingSwap end mRefreshTime:" + mRefreshTimeNano +
                ", mSwapFrameSize:" + mXWebDidSwapBuffersDelegate.mSwapFrameSize +
                ", diffTime:" + diffTime +
                ", mFullscreenWaitingDuration:" + (mXWebDidSwapBuffersDelegate.mIsInFullscreenChangingTime ? mFullscreenWaitingDuration : 0));
        mXWebDidSwapBuffersDelegate = null;
        // 结束后关闭swap完成回调
        mXWebContentViewRenderView.setSwapCompletionCallbackEnabled(false);
    }

    /**
     * Returns null when the render view uses another kind of view, which makes forceWaitingSwap
     * return at once.
     */
    private XWebTextureView getXWebTextureView() {
        if (mXWebContentViewRenderView.getView() instanceof XWebTextureView) {
            return (XWebTextureView) mXWebContentViewRenderView.getView();
        }
        return null;
    }

    /**
     * XWebForceSwapPara must return at least four values; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private void initForceSwapConfig() {
        {
            int[] paras = XWebCmdHelper.XWebForceSwapPara();
            SWAP_MAX_DELAY_TIME = paras[0];
            SWAP_IGNORE_LENGTH = paras[1];
            SWAP_BITMAP_CHECK_LENGTH = paras[2];
            SWAP_BITMAP_CHECK_POINT_COUNT = paras[3];
            Log.i(TAG, "initForceSwapConfig SWAP_MAX_DELAY_TIME:" + SWAP_MAX_DELAY_TIME +
                    ", SWAP_IGNORE_LENGTH:" + SWAP_IGNORE_LENGTH +
                    ", SWAP_BITMAP_CHECK_LENGTH:" + SWAP_BITMAP_CHECK_LENGTH +
                    ", SWAP_BITMAP_CHECK_POINT_COUNT:" + SWAP_BITMAP_CHECK_POINT_COUNT);
        }
    }

    /**
     * Needs at least two values: the transition window, then the wait after success.
     */
    private void initFullscreenForceSwapConfig() {
        {
            int[] paras = XWebCmdHelper.XWebFullscreenForceSwapPara();
            mFullscreenDuration = paras[0];
            mFullscreenWaitingDuration = paras[1];
            Log.i(TAG, "forceWaitingSwap initFullscreenForceSwapConfig mFullscreenDuration:" + mFullscreenDuration +
                    ", mFullscreenWaitingDuration:" + mFullscreenWaitingDuration);
        }
    }

    /**
     * True when updateFullscreenTime ran less than mFullscreenDuration ms ago. With 1000 ms, a
     * resize 300 ms after the stamp counts as a transition. Before any stamp the field is 0, so
     * the difference is the whole current time and the result is false.
     */
    private boolean isInFullscreenChangingTime() {
        long duration = System.currentTimeMillis() - mFullscreenLastUpdatedTime;
        Log.i(TAG, "forceWaitingSwap isInFullscreenChangingTime duration:" + duration + ", mFullscreenDuration:" + mFullscreenDuration);
        return duration < mFullscreenDuration;
    }

    /**
     * Same test with the shorter post-success window, used only by the forceWaitingSwap loop.
     */
    private boolean isInFullscreenWaitingTime() {
        long duration = System.currentTimeMillis() - mFullscreenLastUpdatedTime;
        return duration < mFullscreenWaitingDuration;
    }

    // 测试
    private static void getBitmapForTest(Bitmap bitmap) {
        // Logs the centre pixel, then writes the bitmap as a JPEG at quality 30 to external
        // storage under a name built from the current time. Any exception during the write is
        // caught and dropped.
        if (null != bitmap
                && bitmap.getWidth() > 0
                && bitmap.getHeight() > 0) {
            int color = bitmap.getPixel(bitmap.getWidth() / 2,
                    bitmap.getHeight() / 2);
            Log.i(TAG, "center pixel:" + color);

            File sdcardDir_save = Environment.getExternalStorageDirectory();
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS",
                    Locale.US).format(new Date());

            String filePath = sdcardDir_save + "/fws" + time + ".jpg";
            File imageFile = new File(filePath);
            try {
                FileOutputStream fout = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fout);
                fout.flush();
                fout.close();
            } catch (Exception e) {
            }
        }
    }
}
