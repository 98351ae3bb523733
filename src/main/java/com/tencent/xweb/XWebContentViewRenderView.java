/*
 * Renders web contents into a TextureView and passes surface lifecycle events to native code
 * through the JNI wrappers, keyed by mNativeContentViewRenderView. createSurfaceBridge builds the
 * TextureBridge, onNativeLibraryLoaded creates the native peer and attaches
 * mSurfaceTextureListener, and that listener then reports surface creation, size changes and
 * destruction. onHide and onShow detach and re-add the bridge's view through the remembered
 * mParent. The video fullscreen methods move that view into a caller's layout and later build a
 * fresh one. Several public calls return early while the native handle is 0 or no web contents are
 * set.
 */
package com.tencent.xweb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.xweb.base.report.XWebReportUtil;
import com.tencent.xweb.modules.force_waiting_swap.XWebForceWaitingSwapManager;
import com.tencent.xweb.modules.recover_vsync_callback.XWebRecoverVsyncCallback;

import org.chromium.base.Log;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.components.embedder_support.view.ContentViewRenderView;
import org.chromium.components.embedder_support.view.ContentViewRenderViewJni;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.WindowAndroid;

@JNINamespace("xweb")
public class XWebContentViewRenderView extends ContentViewRenderView {
    private static final String TAG = "XWebContentViewRenderView";
    /**
     * Static and read by createSurfaceBridge; when false, the parent class's surface handling is
     * used in place of the TextureView path.
     */
    private static boolean sUseTextureView = true;
    /**
     * Static, so setShouldRecoverAllVizThreadMonitorWhenVisible affects every instance the next
     * time its window becomes visible.
     */
    private static boolean sShouldRecoverAllVizThreadMonitorWhenVisible = false;
    /**
     * Gets size changes, swap notifications and fullscreen time updates from this view.
     */
    private XWebForceWaitingSwapManager mXWebForceWaitingSwapManager=new XWebForceWaitingSwapManager(this);
    private int mWidth;
    private int mHeight;
    /**
     * Set while the view is detached: holds the group that onShow must re-add the bridge's view
     * to, and is null again once shown.
     */
    private ViewGroup mParent;
    protected TextureBridge mTextureBridge;
    /**
     * True while the bridge's view is attached; createSurfaceBridge sets it because initialize
     * adds the TextureView right away.
     */
    private boolean mIsShow;
    /**
     * One-shot flag so only the first frame update is logged; it is never reset.
     */
    private boolean mSwapEndFirstUpdated;
    /**
     * Last color requested through setBackgroundColor, sent to native again by
     * exitVideoFullscreen.
     */
    private int mBackgroundColor = Color.WHITE;

    /**
     * While true, GONE window visibility changes are kept from the superclass.
     */
    private boolean mLockWindowVisibilityChange;
    private boolean mIsInFullscreen;
    private boolean mIsInVideoFullscreen;

    /**
     * On creation the texture is stored, native is told, the size handler runs for the first size,
     * and only then is onReadyToRender called.
     */
    TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            mTextureBridge.setSurfaceTexture(surfaceTexture);
            Log.i(TAG, "onSurfaceTextureAvailable ContentViewRenderView:" + XWebContentViewRenderView.this);
            ContentViewRenderViewJni.get().surfaceCreated(mNativeContentViewRenderView, XWebContentViewRenderView.this);
            // Reusing the size handler gives native the new Surface and its size before rendering
            // starts.
            onSurfaceTextureSizeChanged(surfaceTexture, width, height);
            onReadyToRender();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            Log.i(TAG, "onSurfaceTextureSizeChanged ContentViewRenderView width:" + width + ", height:" + height + ", contentViewRenderView:" + XWebContentViewRenderView.this);
            mXWebForceWaitingSwapManager.onSizeChanged(width, height);
            // The Surface sent is the one setSurfaceTexture wrapped just before; the pixel format
            // is always RGBA_8888.
            ContentViewRenderViewJni.get().surfaceChanged(mNativeContentViewRenderView, XWebContentViewRenderView.this,
                    PixelFormat.RGBA_8888, width, height, mTextureBridge.getSurface());
            // The physical backing size is sent only for web contents that exist and are not
            // destroyed.
            if (mWebContents != null && !mWebContents.isDestroyed()) {
                ContentViewRenderViewJni.get().onPhysicalBackingSizeChanged(mNativeContentViewRenderView,
                        XWebContentViewRenderView.this, mWebContents, width, height);
            }
            // Runs after native has the new size.
            mXWebForceWaitingSwapManager.forceWaitingSwap(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Log.i(TAG, "onSurfaceTextureDestroyed: ContentViewRenderView:" + XWebContentViewRenderView.this);
            ContentViewRenderViewJni.get().surfaceDestroyed(mNativeContentViewRenderView, XWebContentViewRenderView.this);
            // Native is told first, then the Java Surface wrapper is released; returning true
            // leaves releasing the SurfaceTexture to the TextureView.
            mTextureBridge.release();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            if (!mSwapEndFirstUpdated) {
                mSwapEndFirstUpdated = true;
                Log.i(TAG, "onSurfaceTextureUpdated: ContentViewRenderView:" + XWebContentViewRenderView.this);
            }
        }
    };

    public static void setShouldRecoverAllVizThreadMonitorWhenVisible(boolean shouldRecoverAllVizThreadMonitorWhenVisible) {
        sShouldRecoverAllVizThreadMonitorWhenVisible = shouldRecoverAllVizThreadMonitorWhenVisible;
    }

    public XWebContentViewRenderView(Context context) {
        super(context);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // A GONE change is withheld only while the lock is held; VISIBLE and INVISIBLE always
        // reach the superclass.
        if (visibility != View.GONE || !mLockWindowVisibilityChange) {
            super.onWindowVisibilityChanged(visibility);
        }
        if (visibility == View.VISIBLE) {
            if (sShouldRecoverAllVizThreadMonitorWhenVisible) {
                XWebRecoverVsyncCallback.recoverAllVizThreadMonitor();
            }
            // A window without an activity tries to bind one; if it still has none, a stat counter
            // is reported and an error logged.
            if (mWindowAndroid instanceof XWebActivityWindowAndroid && !((XWebActivityWindowAndroid) mWindowAndroid).hasActivity()) {
                ((XWebActivityWindowAndroid) mWindowAndroid).tryBindToActivity();
                if (((XWebActivityWindowAndroid) mWindowAndroid).hasActivity()) {
                    Log.i(TAG, "find activity from window visible changed " + mWindowAndroid.hashCode());
                } else {
                    XWebReportUtil.getInstance().idKeyStat(903,182, 1);
                    Log.e(TAG, "no activity when visible " + mWindowAndroid.hashCode());
                }
            }
        }
    }

    public void onHide() {
        Log.i(TAG, "onHide: mIsShow:" + mIsShow + ", this:" + this);
        // Acts only when a bridge exists, the view is shown and no parent is pending, so repeated
        // calls do nothing.
        if (mTextureBridge == null || !mIsShow || mParent != null) {
            return;
        }
        ViewParent parent = mTextureBridge.getView().getParent();
        // A view that is not inside a ViewGroup cannot be detached here, so the state is left
        // unchanged.
        if (parent == null || !(parent instanceof ViewGroup)) {
            return;
        }
        mParent = (ViewGroup) parent;
        mParent.removeView(mTextureBridge.getView());
        mIsShow = false;
        Log.i(TAG, "onHide done, this:" + this);
    }

    public void onShow() {
        Log.i(TAG, "onShow: mIsShow:" + mIsShow + ", this:" + this);
        // Acts only after onHide or exitVideoFullscreen set mParent, mirroring onHide's guard.
        if (mTextureBridge == null || mIsShow || mParent == null) {
            return;
        }
        mParent.addView(mTextureBridge.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mIsShow = true;
        // Clearing mParent lets the next onHide run again.
        mParent = null;
        Log.i(TAG, "onShow done, this:" + this);
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        // In either fullscreen mode the color is only stored; exitVideoFullscreen later sends
        // mBackgroundColor to native.
        if (!mIsInVideoFullscreen && !mIsInFullscreen) {
            if (mNativeContentViewRenderView == 0L) {
                Log.e(TAG, "setRenderViewBackground failed because mNativeContentViewRenderView == 0");
            } else {
                Log.i(TAG, "setRenderViewBackground color:" + Integer.toHexString(color));
                XWebContentViewRenderViewJni.get().setBackgroundColor(mNativeContentViewRenderView, this, color);
            }
        }
    }

    public void lockRenderViewWindowVisibilityChange() {
        mLockWindowVisibilityChange = true;
    }

    public void unlockRenderViewWindowVisibilityChange() {
        mLockWindowVisibilityChange = false;
    }

    /**
     * Every fullscreen change passes through here so the swap manager records the time.
     */
    private void changeFullscreenStatus(boolean isIn) {
        mIsInFullscreen = isIn;
        mXWebForceWaitingSwapManager.updateFullscreenTime();
    }

    /**
     * Only the flag changes; the texture view stays where it is.
     */
    public void enterFullscreen() {
        Log.i(TAG, "enterFullscreen");

        changeFullscreenStatus(true);
        Log.i(TAG, "enterFullscreen new TextureView:" + mTextureBridge.getView());
    }

    public void exitFullscreen() {
        Log.i(TAG, "exitFullscreen");
        // Clears the video flag as well, so setBackgroundColor reaches native again.
        mIsInVideoFullscreen = false;

        changeFullscreenStatus(false);

    }

    /**
     * The flags are set first, so setBackgroundColor calls made during video fullscreen only store
     * the color; the bridge's view then moves from this view into frameLayoutForVideo and is
     * returned.
     */
    public View enterVideoFullscreen(FrameLayout frameLayoutForVideo) {
        Log.i(TAG, "enterVideoFullscreen");
        mIsInVideoFullscreen = true;
        changeFullscreenStatus(true);

        // The superclass call is used because this class's override would only store black in
        // mBackgroundColor while fullscreen.
        super.setBackgroundColor(Color.BLACK);
        if (mNativeContentViewRenderView != 0L) {
            XWebContentViewRenderViewJni.get().setBackgroundColor(mNativeContentViewRenderView, this, Color.BLACK);
        }
        Log.i(TAG, "enterVideoFullscreen new TextureView:" + mTextureBridge.getView());
        removeView(mTextureBridge.getView());
        frameLayoutForVideo.addView(mTextureBridge.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        return mTextureBridge.getView();
    }

    /**
     * Restores a transparent Java background and the stored color natively, then drops the old
     * view and builds and connects a new TextureView inside this view.
     */
    public void exitVideoFullscreen(FrameLayout frameLayoutForVideo) {
        Log.i(TAG, "exitVideoFullscreen");
        mIsInVideoFullscreen = false;
        changeFullscreenStatus(false);

        super.setBackgroundColor(Color.TRANSPARENT);
        if (mNativeContentViewRenderView != 0L) {
            XWebContentViewRenderViewJni.get().setBackgroundColor(mNativeContentViewRenderView, this, mBackgroundColor);
        }

        // The old view loses its listener before it leaves the video layout.
        if (mTextureBridge.getView() != null) {
            mTextureBridge.disconnect();
            frameLayoutForVideo.removeView(mTextureBridge.getView());
        }

        // initialize creates the new TextureView and adds it to this view; connect attaches the
        // listener so surface creation reaches native again.
        mTextureBridge.initialize(this);
        mTextureBridge.connect(mSurfaceTextureListener);
        if (mParent != null) {
            // Hidden by onHide meanwhile: the new view waits here for onShow.
            mParent = this;
            removeView(mTextureBridge.getView());
        }
    }

    public void setWebContents(WebContents webContents) {
        super.setCurrentWebContents(webContents);
    }

    @Override
    public ContentViewRenderView.SurfaceBridge createSurfaceBridge() {
        mTextureBridge = new TextureBridge(sUseTextureView);
        if(sUseTextureView){
            // The texture view is attached as soon as the bridge is initialized.
            mIsShow=true;
        }
        return mTextureBridge;
    }

    @Override
    public boolean isInitialized() {
        // In texture mode, initialized means the TextureView has been created.
        if (mTextureBridge.useTextureView()) {
            return mTextureBridge.getTextureView() != null;
        }
        return super.isInitialized();
    }

    @Override
    public void setOverlayVideoMode(boolean enabled) {
        // In texture mode the overlay setting goes straight to native, bypassing the superclass.
        if (mTextureBridge.useTextureView()) {
            ContentViewRenderViewJni.get().setOverlayVideoMode(mNativeContentViewRenderView,
                    this, enabled);
        } else {
            super.setOverlayVideoMode(enabled);
        }
    }

    @Override
    public void didSwapFrame() {
        mXWebForceWaitingSwapManager.didSwapFrame();
        if (!mTextureBridge.useTextureView()) {
            super.didSwapFrame();
        }
    }

    @Override
    public void onNativeLibraryLoaded(WindowAndroid windowAndroid) {
        if (mTextureBridge.useTextureView()) {
            mNativeContentViewRenderView = XWebContentViewRenderViewJni.get().init(this, windowAndroid);
            mWindowAndroid = windowAndroid;
            mTextureBridge.connect(mSurfaceTextureListener);
        } else {
            super.onNativeLibraryLoaded(windowAndroid);
        }
    }

    public View getView() {
        return mTextureBridge.getView();
    }

    /**
     * initialize calls this factory when building the TextureView.
     */
    protected TextureView createTextureView(Context context) {
        return XWebForceWaitingSwapManager.createTextureView(context);
    }

    /**
     * Returns false when there is no native peer or web contents; otherwise the swap manager
     * decides.
     */
    private boolean didSwapBuffers(int width, int height) {
        if (mNativeContentViewRenderView == 0L || mWebContents == null) {
            return false;
        }
        return mXWebForceWaitingSwapManager.didSwapBuffers(width, height);
    }

    /**
     * Like the methods below, this returns early without a native peer or web contents.
     */
    public void setSwapCompletionCallbackEnabled(boolean enabled) {
        if (mNativeContentViewRenderView == 0L || mWebContents == null) {
            return;
        }
        XWebContentViewRenderViewJni.get().setSwapCompletionCallbackEnabled(mNativeContentViewRenderView,
                this, enabled);
    }

    public void setSize(int width, int height) {
        if (mNativeContentViewRenderView == 0L || mWebContents == null) {
            return;
        }
        mWebContents.setSize(width, height);
    }

    public void dispatchOnSizeChanged() {
        if (mNativeContentViewRenderView == 0L || mWebContents == null) {
            return;
        }
        XWebWebContentsImpl.fromWebContents(mWebContents).dispatchOnSizeChanged();
    }

    public void setNeedsRedraw() {
        if (mNativeContentViewRenderView == 0L || mWebContents == null) {
            return;
        }
        XWebContentViewRenderViewJni.get().setNeedsRedraw(mNativeContentViewRenderView,
                this);
    }

    /**
     * timeoutMs is passed to native unchanged.
     */
    public void looperPollAll(int timeoutMs) {
        if (mNativeContentViewRenderView == 0L || mWebContents == null) {
            return;
        }
        XWebContentViewRenderViewJni.get().looperPollAll(mNativeContentViewRenderView,
                this, timeoutMs);
    }

    /**
     * Wraps the listener-supplied SurfaceTexture in a Surface for native; when not in texture
     * mode, it defers to the superclass's surface view.
     */
    protected static class TextureBridge extends SurfaceBridge {
        private SurfaceTexture mSurfaceTexture;
        private Surface mSurface;
        private TextureView mTextureView;
        private boolean mUseTextureView;
        private TextureView.SurfaceTextureListener mTextureBridgeSurfaceTextureListener;

        public TextureBridge(boolean useTextureView) {
            mUseTextureView = useTextureView;
        }

        public boolean useTextureView() {
            return mUseTextureView;
        }

        protected TextureView getTextureView() {
            return mTextureView;
        }

        public View getView() {
            if (mUseTextureView) {
                return getTextureView();
            } else {
                return getSurfaceView();
            }
        }

        /**
         * Releasing the previous Surface first means at most one wrapper is live.
         */
        public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
            mSurfaceTexture = surfaceTexture;
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            mSurface = new Surface(mSurfaceTexture);
        }

        public Surface getSurface() {
            return mSurface;
        }

        /**
         * The texture reference is cleared only when a Surface existed.
         */
        public void release() {
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
                mSurfaceTexture = null;
            }
        }

        @Override
        public void initialize(ContentViewRenderView contentViewRenderView) {
            if (mUseTextureView) {
                mTextureView = ((XWebContentViewRenderView) contentViewRenderView).createTextureView(contentViewRenderView.getContext());
                mTextureView.setOpaque(false);
                contentViewRenderView.addView(mTextureView, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            } else {
                super.initialize(contentViewRenderView);
            }
        }

        /**
         * Dereferences mTextureView, so initialize in texture mode must have run first.
         */
        protected void connect(TextureView.SurfaceTextureListener surfaceTextureListener) {
            mTextureBridgeSurfaceTextureListener = surfaceTextureListener;
            mTextureView.setSurfaceTextureListener(mTextureBridgeSurfaceTextureListener);
        }

        @Override
        public void disconnect() {
            if (mUseTextureView) {
                mTextureView.setSurfaceTextureListener(null);
            } else {
                super.disconnect();
            }
        }
    }

    /**
     * Native entry points; each takes the handle returned by init.
     */
    public interface Natives {
        long init(XWebContentViewRenderView obj, WindowAndroid rootWindow);
        void setBackgroundColor(long nativeContentViewRenderViewV, XWebContentViewRenderView obj, int color);
        void setSwapCompletionCallbackEnabled(long nativeContentViewRenderViewV,
                                                     XWebContentViewRenderView obj, boolean enabled);
        void setNeedsRedraw(long nativeContentViewRenderViewV, XWebContentViewRenderView obj);
        void looperPollAll(long nativeContentViewRenderViewV, XWebContentViewRenderView obj, int timeoutMs);
    }
}
