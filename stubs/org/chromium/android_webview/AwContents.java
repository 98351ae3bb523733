// Stand-in for the engine's org.chromium.android_webview.AwContents: a page in a container view.
// The constructor sets its fields and runs the subclass's hooks in this order: view methods, the
// delegate adapter (once container, client and settings are set), the IO-thread client, the
// scroll-offset delegate, getWindowAndroid(Context); then, for the native contents, a
// WebContentsImpl, createXWebContentView() as the container view of its view delegate,
// initWebContents, the settings' binding, the peers handed to the engine, setNewAwContentsPreO.
package org.chromium.android_webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.chromium.base.natives.GEN_JNI;
import org.chromium.content.browser.framehost.NavigationControllerImpl;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.ViewEventSink;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.base.WindowAndroid;
import org.chromium.url.GURL;

import java.util.WeakHashMap;

public class AwContents {
    protected static final int NO_WARN = 0;
    protected static final int WARN = 1;

    protected static boolean TRACE = true;
    protected static WeakHashMap<Context, WindowAndroidWrapper> sContextWindowMap;

    /** What the engine calls back on the view that holds the page. */
    public interface InternalAccessDelegate extends ViewEventSink.InternalAccessDelegate {
        void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);

        void super_scrollTo(int scrollX, int scrollY);

        int super_getScrollBarStyle();

        void super_startActivityForResult(Intent intent, int requestCode);

        void setMeasuredDimension(int measuredWidth, int measuredHeight);
    }

    /** Holds a window for the pages made on one Context. */
    public static class WindowAndroidWrapper {
        private final WindowAndroid mWindowAndroid;

        public WindowAndroidWrapper(WindowAndroid windowAndroid) {
            mWindowAndroid = windowAndroid;
        }

        public WindowAndroid getWindowAndroid() {
            return mWindowAndroid;
        }
    }

    /** What the engine keeps of the page's owner. */
    public static class WebContentsInternalsHolder {
        private final AwContents mAwContents;

        WebContentsInternalsHolder(AwContents awContents) {
            mAwContents = awContents;
        }
    }

    /** The scroll offset manager's view of the container. */
    public class AwScrollOffsetManagerDelegate {
        public int getContainerViewScrollX() {
            return mContainerView.getScrollX();
        }

        public int getContainerViewScrollY() {
            return mContainerView.getScrollY();
        }

        public void smoothScroll(int targetX, int targetY, long durationMs) {
            GEN_JNI.org_chromium_android_1webview_AwContents_smoothScroll(
                    mNativeAwContents, AwContents.this, targetX, targetY, durationMs);
        }
    }

    /** Keeps the page's scroll offset for the container. */
    public static class AwScrollOffsetManager {
        private final AwScrollOffsetManagerDelegate mDelegate;

        AwScrollOffsetManager(AwScrollOffsetManagerDelegate delegate) {
            mDelegate = delegate;
        }

        public AwScrollOffsetManagerDelegate getDelegate() {
            return mDelegate;
        }
    }

    /** What the engine asks on its IO thread. */
    public class IoThreadClientImpl {}

    /** The view callbacks: they keep the attach, window-visibility and visibility state. */
    public class AwViewMethodsImpl implements AwViewMethods {
        /**
         * Draws nothing; Chromium's AwContents draws the page's content here.
         */
        @Override
        public void onDraw(Canvas canvas) {}

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return mWebContents.getEventForwarder().onTouchEvent(event);
        }

        @Override
        public void onAttachedToWindow() {
            mIsAttachedToWindow = true;
            mViewEventSink.onAttachedToWindow();
            updateWebContentsVisibility();
        }

        @Override
        public void onDetachedFromWindow() {
            mIsAttachedToWindow = false;
            mViewEventSink.onDetachedFromWindow();
            updateWebContentsVisibility();
        }

        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            mViewEventSink.onWindowFocusChanged(hasWindowFocus);
        }

        @Override
        public void onSizeChanged(int w, int h, int ow, int oh) {
            mWebContents.setSize(w, h);
        }

        @Override
        public void onVisibilityChanged(View changedView, int visibility) {
            updateWebContentsVisibility();
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            mIsWindowVisible = visibility == View.VISIBLE;
            updateWebContentsVisibility();
        }

        /**
         * All five scroll computations return 0, while Chromium's AwViewMethodsImpl asks its
         * AwScrollOffsetManager for the real range, offset and extent.
         */
        @Override
        public int computeHorizontalScrollRange() {
            return 0;
        }

        @Override
        public int computeHorizontalScrollOffset() {
            return 0;
        }

        @Override
        public int computeVerticalScrollRange() {
            return 0;
        }

        @Override
        public int computeVerticalScrollOffset() {
            return 0;
        }

        @Override
        public int computeVerticalScrollExtent() {
            return 0;
        }
    }

    private final AwBrowserContext mBrowserContext;
    protected ViewGroup mContainerView;
    protected Context mContext;
    protected InternalAccessDelegate mInternalAccessAdapter;
    protected AwContentsClient mContentsClient;
    protected AwSettings mSettings;
    protected AwViewMethods mAwViewMethods;
    protected AwWebContentsDelegateAdapter mWebContentsDelegate;
    protected IoThreadClientImpl mIoThreadClient;
    protected AwScrollOffsetManager mScrollOffsetManager;
    protected WindowAndroidWrapper mWindowAndroid;
    protected ViewEventSink mViewEventSink;
    protected long mNativeAwContents;
    protected WebContents mWebContents;
    protected NavigationControllerImpl mNavigationController;
    protected boolean mIsPaused;
    protected boolean mIsAttachedToWindow;
    protected boolean mIsWindowVisible;
    protected boolean mIsContentVisible;
    protected boolean mIsUpdateVisibilityTaskPending;
    protected float mContentWidthDip;
    protected float mContentHeightDip;
    protected float mMinPageScaleFactor = 1.0f;
    protected float mMaxPageScaleFactor = 1.0f;
    protected FrameLayout mCustomView;
    private boolean mIsDestroyed;

    public AwContents(AwBrowserContext browserContext, ViewGroup containerView, Context context,
            InternalAccessDelegate internalAccessAdapter, Object nativeDrawFunctorFactory,
            AwContentsClient contentsClient, AwSettings settings) {
        mBrowserContext = browserContext;
        mContainerView = containerView;
        mContext = context;
        mInternalAccessAdapter = internalAccessAdapter;
        mContentsClient = contentsClient;
        mSettings = settings;
        mAwViewMethods = createAwViewMethods();
        mWebContentsDelegate = createAwWebContentsDelegateAdapter(
                this, contentsClient, settings, context, containerView);
        mIoThreadClient = createIoThreadClientImpl();
        mScrollOffsetManager = new AwScrollOffsetManager(createAwScrollOffsetManagerDelegate());
        mWindowAndroid = getWindowAndroid(context);
        setNewAwContents(GEN_JNI.org_chromium_android_1webview_AwContents_init(browserContext));
    }

    private void setNewAwContents(long newAwContentsPtr) {
        mNativeAwContents = newAwContentsPtr;
        mNavigationController = NavigationControllerImpl.createFromNative(newAwContentsPtr);
        WebContentsImpl webContents = new WebContentsImpl(newAwContentsPtr, mNavigationController);
        mWebContents = webContents;
        ViewAndroidDelegate viewDelegate = ViewAndroidDelegate.createBasicDelegate(createXWebContentView());
        initWebContents(viewDelegate, mInternalAccessAdapter, webContents,
                mWindowAndroid.getWindowAndroid(), new WebContentsInternalsHolder(this));
        mSettings.setWebContents(webContents);
        GEN_JNI.org_chromium_android_1webview_AwContents_setJavaPeers(
                newAwContentsPtr, this, mWebContentsDelegate, mIoThreadClient);
        setNewAwContentsPreO(newAwContentsPtr);
    }

    public void initWebContents(ViewAndroidDelegate viewDelegate,
            InternalAccessDelegate internalDispatcher, WebContents webContents,
            WindowAndroid windowAndroid, WebContentsInternalsHolder internalsHolder) {
        ((WebContentsImpl) webContents).initialize(viewDelegate);
    }

    /** The view that holds the page's input and becomes its view delegate's container. */
    public ViewGroup createXWebContentView() {
        return mContainerView;
    }

    public void setNewAwContentsPreO(long newAwContentsPtr) {}

    public AwViewMethods createAwViewMethods() {
        return new AwViewMethodsImpl();
    }

    public AwWebContentsDelegateAdapter createAwWebContentsDelegateAdapter(AwContents contents,
            AwContentsClient contentsClient, AwSettings settings, Context context, View view) {
        return new AwWebContentsDelegateAdapter(contents, contentsClient, settings, context, view);
    }

    public IoThreadClientImpl createIoThreadClientImpl() {
        return new IoThreadClientImpl();
    }

    public AwScrollOffsetManagerDelegate createAwScrollOffsetManagerDelegate() {
        return new AwScrollOffsetManagerDelegate();
    }

    /**
     * Makes a new WindowAndroidWrapper on each call and never uses sContextWindowMap; Chromium's
     * AwContents keeps one wrapper per Context in that map and reuses it.
     */
    public WindowAndroidWrapper getWindowAndroid(Context context) {
        return new WindowAndroidWrapper(new WindowAndroid(context));
    }

    /**
     * Ignores warnIfDestroyed; Chromium's AwContents logs a warning when the argument is WARN and
     * the contents are destroyed.
     */
    public boolean isDestroyed(int warnIfDestroyed) {
        return mIsDestroyed;
    }

    public void destroy() {
        if (mIsDestroyed) return;
        mIsDestroyed = true;
        destroyNatives();
    }

    protected void destroyNatives() {
        GEN_JNI.org_chromium_android_1webview_AwContents_destroy(mNativeAwContents);
        ((WebContentsImpl) mWebContents).destroy();
        mNativeAwContents = 0;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public void onPause() {
        if (mIsPaused || isDestroyed(NO_WARN)) return;
        mIsPaused = true;
        updateWebContentsVisibility();
    }

    public void onResume() {
        if (!mIsPaused || isDestroyed(NO_WARN)) return;
        mIsPaused = false;
        updateWebContentsVisibility();
    }

    /** Shows the page to the engine while it is not paused and is attached in a visible window. */
    protected void updateWebContentsVisibility() {
        mIsUpdateVisibilityTaskPending = false;
        if (isDestroyed(NO_WARN)) return;
        boolean contentVisible = !mIsPaused && mIsAttachedToWindow && mIsWindowVisible;
        if (contentVisible && !mIsContentVisible) {
            mWebContents.onShow();
        } else if (!contentVisible && mIsContentVisible) {
            mWebContents.onHide();
        }
        mIsContentVisible = contentVisible;
        updateChildProcessImportance();
    }

    /**
     * Empty here; Chromium's AwContents sets the renderer's importance on its WebContents from the
     * page's visibility and priority.
     */
    protected void updateChildProcessImportance() {}

    public ViewGroup getContainerView() {
        return mContainerView;
    }

    public AwSettings getSettings() {
        return mSettings;
    }

    public int computeHorizontalScrollRange() {
        return mAwViewMethods.computeHorizontalScrollRange();
    }

    public int computeHorizontalScrollOffset() {
        return mAwViewMethods.computeHorizontalScrollOffset();
    }

    public int computeVerticalScrollRange() {
        return mAwViewMethods.computeVerticalScrollRange();
    }

    public int computeVerticalScrollOffset() {
        return mAwViewMethods.computeVerticalScrollOffset();
    }

    public int computeVerticalScrollExtent() {
        return mAwViewMethods.computeVerticalScrollExtent();
    }

    public String getTitle() {
        return isDestroyed(WARN) ? null
                : GEN_JNI.org_chromium_android_1webview_AwContents_getTitle(mNativeAwContents);
    }

    public GURL getUrl() {
        if (isDestroyed(WARN)) return null;
        String url = GEN_JNI.org_chromium_android_1webview_AwContents_getUrl(mNativeAwContents);
        return url == null ? null : new GURL(url);
    }

    public void setBackgroundColor(int color) {
        if (!isDestroyed(WARN)) {
            GEN_JNI.org_chromium_android_1webview_AwContents_setBackgroundColor(mNativeAwContents, color);
        }
    }

    public void setPageScaleFactorAndLimits(float pageScaleFactor, float minPageScaleFactor,
            float maxPageScaleFactor) {
        mMinPageScaleFactor = minPageScaleFactor;
        mMaxPageScaleFactor = maxPageScaleFactor;
        GEN_JNI.org_chromium_android_1webview_AwContents_setPageScaleFactorAndLimits(
                mNativeAwContents, pageScaleFactor, minPageScaleFactor, maxPageScaleFactor);
    }

    /** Called by the engine when the page's layout scale changes. */
    public void onWebLayoutPageScaleFactorChanged(float webLayoutPageScaleFactor) {}

    /** Called by the engine when a fling or scroll overscrolls the page. */
    public void didOverscroll(int deltaX, int deltaY, float velocityX, float velocityY,
            boolean insideVSync) {}

    public void scrollContainerViewTo(int x, int y) {
        mContainerView.scrollTo(x, y);
    }

    /**
     * Always false, enterFullScreen returns no view and exitFullScreen does nothing; Chromium's
     * AwContents keeps fullscreen state and swaps a fullscreen view in and out.
     */
    public boolean isFullScreen() {
        return false;
    }

    public View enterFullScreen() {
        return null;
    }

    public void exitFullScreen() {}

    /** Asks the engine to leave fullscreen, which it ends in the delegate's exitFullscreen. */
    public void requestExitFullscreen() {
        if (isDestroyed(NO_WARN)) return;
        GEN_JNI.org_chromium_android_1webview_AwContents_requestExitFullscreen(mNativeAwContents);
        mWebContentsDelegate.exitFullscreen();
    }
}
