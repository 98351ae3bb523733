/*
 * Hosts web content inside an XWeb container view by extending AwContents. Each time a native
 * contents is attached, setNewAwContentsPreO rebuilds the container's children as a render view
 * beneath a content view, and wires the native delegate, plugin, clipboard and full-screen
 * managers to the new native pointer. View callbacks from the content view pass through
 * mViewMethodClient into mAwViewMethods, whose XWebAwViewMethodsImpl reads scroll metrics from
 * render coordinates instead of Android view scrolling. Full-screen entry and exit are driven by
 * the nested delegate adapter, which toggles shared state (mIsFullScreen, mIsVideoFullScreen,
 * mCustomView, mFullscreenState) and wraps each switch in render-view visibility locks.
 * Visibility, dark-mode background colour and client-extension callbacks sent through
 * onMiscCallBack are also routed here.
 */
package com.tencent.xweb;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.xweb.modules.custom_fullscreen.XWebCustomFullscreenManager;
import com.tencent.xweb.modules.custom_fullscreen.base.CustomFullscreenManager;
import com.tencent.xweb.modules.image_to_file.ImageBitmapToFileFinishedCallback;
import com.tencent.xweb.modules.image_to_file.base.XWebGetImageBitmapToFileFinishedCallback;
import com.tencent.xweb.modules.ime.ExtendInputCallback;
import com.tencent.xweb.modules.ime.ExtendTextAreaCallback;
import com.tencent.xweb.modules.ime.XWebImeAdapterImpl;
import com.tencent.xweb.modules.monitor_clipboard.XWebClipboardImpl;
import com.tencent.xweb.modules.same_layer.XWebExtendPluginManager;
import com.tencent.xweb.modules.same_layer.base.ExtendPluginCallback;
import com.tencent.xweb.modules.same_layer.base.ExtendPluginManagerInterface;
import com.tencent.xweb.modules.selection_popup.XWebSelectionPopupControllerImpl;
import com.tencent.xweb.modules.smart_pick.XWebSmartPickManager;
import com.tencent.xweb.modules.statistics.XMemoryDumpStat;
import com.tencent.xweb.util.WeChatUtil;
import com.tencent.xweb.util.XWebBaseViewDelegate;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import org.chromium.android_webview.AwBrowserContext;
import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.AwContentsClient;
import org.chromium.android_webview.AwSettings;
import org.chromium.android_webview.AwViewMethods;
import org.chromium.android_webview.AwWebContentsDelegateAdapter;
import org.chromium.base.Log;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.base.annotations.NativeMethods;
import org.chromium.base.memory.MemoryPressureMonitor;
import org.chromium.base.metrics.ScopedSysTraceEvent;
import org.chromium.content.browser.selection.SelectionPopupControllerImpl;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.ImeAdapter;
import org.chromium.content_public.browser.RenderCoordinates;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.OverscrollRefreshHandler;
import org.chromium.ui.base.Clipboard;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.base.WindowAndroid;
import org.chromium.ui.base.XWebReporterDelegate;
import org.chromium.url.GURL;
import org.xwalk.core.internal.RecycleManager;
import org.xwalk.core.internal.reporter.XWebReporter;

/**
 * Also acts as the render-coordinates delegate of its own XWebRenderCoordinatesImpl, registered in
 * setNewAwContentsPreO. As the content view's client container interface, it routes the content
 * view's scroll, overscroll and long-click hooks to the container view.
 */
@JNINamespace("xweb")
public class XWebContents extends AwContents implements XWebContentViewClientContainerViewInterface,
        XWebRenderCoordinatesImpl.RenderCoordinatesDelegate {
    private static final String TAG = "XWebContents";

    /**
     * Set from the constructor argument only after the superclass constructor returns.
     * getXWebContainerView falls back to getContainerView() while this is still null.
     */
    private XWebContainerView mXWebContainerView;
    private XWebContentView mXWebContentView;
    /**
     * Recreated on every setNewAwContentsPreO and nulled in destroyNatives, so most callers
     * null-check it first.
     */
    private XWebContentViewRenderView mXWebContentViewRenderView;
    /**
     * Fetched from mWebContents on each attach. Scrollbar, image-to-file, save-page and
     * memory-dump requests go through it.
     */
    private XWebWebContentsImpl mXWebWebContents;
    /**
     * Set by setProxyWebViewClientExtension. While it is null, every onMiscCallBack forwarding is
     * skipped: content height, copy text, custom headers and the smart pick query.
     */
    private XWebProxyWebViewClientExtensionCallback mXWebProxyWebViewClientExtension;
    // Made in setNewAwContentsPreO, which the base constructor runs before field initialisers.
    private XWebReporterDelegate mXWebReporterDelegate;
    /**
     * Gives plugin and IME code read access to this contents' title and URL for reporting. getUrl
     * returns the trimmed spec, or null for a null or blank URL; for example, a spec of "  "
     * yields null.
     */
    private class ReporterDelegate implements XWebReporterDelegate {
        @Override
        public void onPluginReadyForKV(String errorReason) {
            // Reads the app brand info from the current settings on every call, so each report
            // reflects the settings at the moment it is made.
            XWebReporter.onPluginReadyForKV(errorReason, getTitle(), getUrl(), new WeChatUtil.AppBrandInfo(getXWebSettings().getAppBrandInfo()));
        }

        @Override
        public String getTitle() {
            return XWebContents.this.getTitle();
        }

        @Override
        public String getUrl() {
            GURL url = XWebContents.this.getUrl();
            if (url != null && !url.getSpec().trim().isEmpty()) {
                return url.getSpec().trim();
            }

            return null;
        }
    } // end of ReporterDelegate

    // 全屏专用
    private boolean mIsFullScreen;
    /**
     * True from enterVideoFullScreen until exitFullScreen. While it is set, enterFullScreen and
     * exitFullScreen leave the render view's full-screen mode untouched.
     */
    private boolean mIsVideoFullScreen;
    /**
     * A new FrameLayout is made on each enterFullScreen. exitVideoFullScreen removes the video
     * view only if the video view is still a child of this frame.
     */
    private FrameLayout mXWebCustomView;
    private XWebContentVideoView mContentVideoView;
    /**
     * Details of the current full-screen request, cleared on exit. exitFullscreen reads it to
     * choose between the video exit path and the plain one.
     */
    private FullscreenState mFullscreenState;
    private XWebWebContentsDelegateManager mXWebWebContentsDelegateManager;
    private ExtendPluginManagerInterface mExtendPluginManager;
    /**
     * Read once in the constructor from the command helper, defaulting to true. It gates the
     * window stop and start calls in onPause and onResume.
     */
    private boolean mIsPauseSwapWhenStop;
    private boolean mWasViewAttached; // 标记是否调用过 onAttachedToWindow
    private CustomFullscreenManager mCustomFullscreenManager;

    /**
     * Built by a field initialiser, so it exists only after the superclass constructor has
     * returned.
     */
    private XWebSmartPickManager mXWebSmartPickManager = new XWebSmartPickManager(this); // 用于检测选中时的 touch event，并传递给 js 来判断是否需要选中智能词
    /**
     * Cached answer to the extension's smart pick query. It stays false until a Boolean reply
     * arrives.
     */
    private boolean mSupportSmartPickWord;
    private boolean mHasGetSupportSmartPickWord; // 保证支持与否的query只进行一次

    private boolean mHasCustomBgColor; // 标记是否调用过 setBackgroundColor
    /**
     * Last colour passed to setBackgroundColor. getDarkModeColor treats the initial white as the
     * default to replace in dark mode.
     */
    private int mBgColor = Color.WHITE;
    private static final int WeChatBlack = 0xff232323;  // 微信黑色，暗黑模式下xweb默认背景色

    /**
     * Static, so it applies to every instance. When true, visibility transitions also call onShow
     * and onHide on the render view.
     */
    private static boolean sShouldShowHideOnVisibleChange = false; // 控制可见性变化时是否调用 onShow/onHide

    static {
        // Installs the replacement selection-popup and IME implementations once per class load,
        // before any instance exists. The casts in getXWebSelectionPopupControllerImpl and
        // getXWebImeAdapterImpl rely on these hooks.
        XWebSelectionPopupControllerImpl.hook();

        XWebImeAdapterImpl.hook();

        // Sets the factory the lazy holder uses to make render coordinates for web contents.
        // getXWebRenderCoordinates casts on the strength of this factory.
        WebContentsImpl.XWebRenderCoordinatesLazyHolder.INSTANCE = XWebRenderCoordinatesImpl::new;
    }

    /**
     * Only a true argument swaps the clipboard factory to XWebClipboardImpl. False leaves
     * whichever factory is already installed.
     */
    public static void setMonitorClipboard(boolean isWechatWebView) {
        Log.i(TAG, "setMonitorClipboard, hasUserLogin:" + isWechatWebView);
        if (isWechatWebView) {
            Clipboard.ClipboardFactoryLazyHolder.INSTANCE = XWebClipboardImpl::new;
        }
    }

    /**
     * Casts mInternalAccessAdapter, expected to be the XWebViewMethodsImpl handed to the
     * superclass constructor, so setNewAwContentsPreO can give it the content view. Returns null
     * while the field is unset.
     */
    private XWebViewMethodsImpl getXWebViewMethodsImpl() {
        if (mInternalAccessAdapter != null) {
            return (XWebViewMethodsImpl)mInternalAccessAdapter;
        }
        return null;
    }

    /**
     * Depends on the factory installed in the static block. It can return null, which
     * setNewAwContentsPreO checks for.
     */
    private XWebRenderCoordinatesImpl getXWebRenderCoordinates() {
        return (XWebRenderCoordinatesImpl) RenderCoordinates.fromWebContents(mWebContents);
    }

    public XWebWebContentsImpl GetXWebWebContentsImpl() {
        return mXWebWebContents;
    }

    /**
     * Passes a new XWebViewMethodsImpl to super as the internal access delegate. After super
     * returns, it turns tracing off and adds this instance to the recycle list (destroy removes
     * it). It then applies the dark-mode and selection-handle settings and replaces the view event
     * sink.
     */
    public XWebContents(AwBrowserContext browserContext, XWebContainerView containerView, Context context,
                        AwContentsClient contentsClient, AwSettings settings) {
        super(browserContext, containerView, context,
                new XWebViewMethodsImpl(), null, contentsClient, settings);
        TRACE = false;
        Log.i(TAG, "XWebContents this:" + this);
        mXWebContainerView = containerView;
        RecycleManager.addToAllWebviewList(this);

        getXWebSettings().initDarkModeCfgForUI();
        getXWebSettings().setSelectionShowHandle(XWebCmdHelper.getSelectionShowHandle());

        mViewEventSink = new XWebNullViewEventSink();
        mIsPauseSwapWhenStop = XWebCmdHelper.getPluginCmdBooleanValue(XWebCmdHelper.CMD_PAUSE_SWAP_WHEN_STOP, true);
        // A class-level setting on the render view, so every construction sets it again from the
        // command helper.
        XWebContentViewRenderView.setShouldRecoverAllVizThreadMonitorWhenVisible(XWebCmdHelper.RenderViewNeedVsyncWhenVisible());
    }

    public CustomFullscreenManager getCustomFullscreenManager() {
        return mCustomFullscreenManager;
    }

    /**
     * Affects every instance right away, because updateWebContentsVisibility reads the static
     * field on each run.
     */
    public static void setShouldShowHideOnVisibleChange(boolean shouldShowHideOnVisibleChange) {
        sShouldShowHideOnVisibleChange = shouldShowHideOnVisibleChange;
    }

    public XWebProxyWebViewClientExtensionCallback getXWebProxyWebViewClientExtension() {
        return mXWebProxyWebViewClientExtension;
    }

    /**
     * Setting an extension runs the smart pick query at once with set=true. A failed query can
     * therefore still be retried by a later touch.
     */
    public void setProxyWebViewClientExtension(
            XWebProxyWebViewClientExtensionCallback value) {
        mXWebProxyWebViewClientExtension = value;
        getSupportSmartPickWord(true);
    }

    /**
     * The cast assumes the settings given to the constructor are an XWebSettings; the constructor
     * itself already depends on this.
     */
    public XWebSettings getXWebSettings() {
        return (XWebSettings)mSettings;
    }

    /**
     * Falls back to getContainerView() while the field is unset, for example before the
     * constructor body has run. Returns null if that view is not an XWebContainerView.
     */
    public XWebContainerView getXWebContainerView() {
        XWebContainerView result = mXWebContainerView;
        if (result == null) {
            ViewGroup containerView = getContainerView();
            if (containerView instanceof XWebContainerView) {
                result = (XWebContainerView) containerView;
            }
        }
        return result;
    }

    public XWebContentView getXWebContentView() {
        return mXWebContentView;
    }

    /**
     * Returns null when the contents client is of another type.
     */
    public XWebContentsClient getXWebContentsClient() {
        if (mContentsClient instanceof XWebContentsClient) {
            return (XWebContentsClient) mContentsClient;
        }
        return null;
    }

    /**
     * Returns null when the delegate is of another type.
     */
    public XWebWebContentsDelegateAdapter getXWebWebContentsDelegateAdapter() {
        if (mWebContentsDelegate instanceof XWebWebContentsDelegateAdapter) {
            return (XWebWebContentsDelegateAdapter) mWebContentsDelegate;
        }
        return null;
    }

    public XWebWebContentsDelegateManager getXWebWebContentsDelegateManager() {return mXWebWebContentsDelegateManager;}

    /**
     * After the base wiring, removes the selection client from this contents' popup controller, so
     * no default selection client takes part in text selection.
     */
    @Override
    public void initWebContents(ViewAndroidDelegate viewDelegate, InternalAccessDelegate accessDelegate, WebContents webContents, WindowAndroid windowAndroid, WebContentsInternalsHolder internalsHolder) {
        super.initWebContents(viewDelegate, accessDelegate, webContents, windowAndroid, internalsHolder);
        SelectionPopupControllerImpl controller = SelectionPopupControllerImpl.fromWebContents(webContents);
        controller.setSelectionClient(null);
    }

    @Override
    public AwViewMethods createAwViewMethods() {
        return new XWebAwViewMethodsImpl();
    }

    /**
     * Ignores all its parameters and builds the adapter from this instance's client, settings and
     * container view. getXWebContainerView() must be non-null at this point.
     */
    @Override
    public XWebWebContentsDelegateAdapter createAwWebContentsDelegateAdapter(
            AwContents contents, AwContentsClient contentsClient, AwSettings settings, Context context, View view) {
        return new XWebWebContentsDelegateAdapter(this, getXWebContentsClient(), getXWebSettings(),
                getXWebContainerView().getContext(), getXWebContainerView());
    }

    @Override
    public IoThreadClientImpl createIoThreadClientImpl() {
        return new XWebIoThreadClientImpl();
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Returns the new empty frame the caller shows as the full-screen view, or null once
     * destroyed. For a video request mIsVideoFullScreen is already true, so the render view is not
     * switched into full-screen mode; a missing render view is skipped.
     */
    @Override
    public View enterFullScreen() {
        if (isDestroyed(NO_WARN)) return null;
        mIsFullScreen = true;
        mXWebCustomView = new FrameLayout(mContainerView.getContext());
        if (!mIsVideoFullScreen && mXWebContentViewRenderView != null) {// 视频全屏不用设背景色
            mXWebContentViewRenderView.enterFullscreen();
        }
        return mXWebCustomView;
    }

    @Override
    public void exitFullScreen() {
        if(!isFullScreen() || isDestroyed(NO_WARN)) return;
        mIsFullScreen = false;
        if (!mIsVideoFullScreen) { // 视频全屏不用设背景色
            mXWebContentViewRenderView.exitFullscreen();
        }
        mIsVideoFullScreen = false;
    }


    /**
     * 获取全屏视频视图的截图
     */
    public Bitmap getContentViewRenderViewBitmap() {
        if (isDestroyed(NO_WARN)) return null;
        Log.i(TAG, "getContentViewRenderViewBitmap: " + this);
        // Returns null when no video view exists, that is, outside video full screen.
        if (mContentVideoView != null) {
            return mContentVideoView.getBitmap();
        }
        return null;
    }

    /**
     * Both lock calls do nothing without a render view. Full-screen entry and exit place their
     * view changes between a lock and an unlock.
     */
    public void lockRenderViewWindowVisibilityChange() {
         if (mXWebContentViewRenderView != null) {
             mXWebContentViewRenderView.lockRenderViewWindowVisibilityChange();
         }
    }

    public void unlockRenderViewWindowVisibilityChange() {
        if (mXWebContentViewRenderView != null) {
            mXWebContentViewRenderView.unlockRenderViewWindowVisibilityChange();
        }
    }

    /**
     * Sets mIsVideoFullScreen before calling enterFullScreen so the render view keeps its state.
     * It then fills the new frame with a video view built on the render and content views, sized
     * from the element's width and height.
     */
    public View enterVideoFullScreen(int videoElementWidth, int videoElementHeight) {
        Log.i(TAG, "enterVideoFullScreen");
        mIsVideoFullScreen = true;
        View fullScreenView = enterFullScreen();
        mContentVideoView = new XWebContentVideoView(mContainerView.getContext(),
                mXWebContentViewRenderView, mXWebContentView);
        mXWebCustomView.addView(mContentVideoView,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        mContentVideoView.enterFullscreen(videoElementWidth, videoElementHeight);
        return fullScreenView;
    }

    /**
     * Calls exitFullScreen first, while mIsVideoFullScreen is still true. Only then does it detach
     * the video view, and only if the view is still a child of the current frame; it ends the
     * view's full screen and drops the reference.
     */
    public void exitVideoFullScreen() {
        Log.i(TAG, "exitVideoFullScreen mContentVideoView:" + mContentVideoView);
        exitFullScreen();
        if (mContentVideoView != null && mContentVideoView.getParent() == mXWebCustomView) {
            mXWebCustomView.removeView(mContentVideoView);
            mContentVideoView.exitFullscreen();
            mContentVideoView = null;
        }
    }

    @Override
    public AwContents.AwScrollOffsetManagerDelegate createAwScrollOffsetManagerDelegate() {
        return new XWebScrollOffsetManagerDelegate();
    }

    @Override
    public void didOverscroll(int dx, int dy, float velX, float velY, boolean insideVSync) {
        if (getXWebContentView() != null) {
            getXWebContentView().overScrollBy(dx, dy,
                    getXWebRenderCoordinates().getScrollXPixInt(), getXWebRenderCoordinates().getScrollYPixInt(),
                    getXWebRenderCoordinates().getMaxHorizontalScrollPixInt(), getXWebRenderCoordinates().getMaxVerticalScrollPixInt(),
                    0, 0, false);
        }
    }

    /**
     * Set in createXWebContentView. Each method relays one content-view lifecycle callback
     * unchanged to mAwViewMethods, so attach, focus, visibility and size changes reach the view
     * methods.
     */
    XWebContentViewClientViewMethodsInterface mViewMethodClient;
    @Override
    public ViewGroup createXWebContentView() {
        mViewMethodClient = new XWebContentViewClientViewMethodsInterface(){
            @Override
            public void onAttachedToWindow() {
                mAwViewMethods.onAttachedToWindow();
            }

            @Override
            public void onDetachedFromWindow() {
                mAwViewMethods.onDetachedFromWindow();
            }

            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                mAwViewMethods.onWindowFocusChanged(hasWindowFocus);
            }

            @Override
            public void onVisibilityChanged(View changedView, int visibility) {
                mAwViewMethods.onVisibilityChanged(changedView, visibility);
            }

            @Override
            public void onWindowVisibilityChanged(int visibility) {
                mAwViewMethods.onWindowVisibilityChanged(visibility);
            }

            @Override
            public void onSizeChanged(int w, int h, int ow, int oh) {
                mAwViewMethods.onSizeChanged(w, h, ow, oh);
            }
        };
        // The content view gets this instance as its container-interface client, so its scroll,
        // overscroll and long-click hooks come back to the delegate methods below.
        mXWebContentView = XWebContentView.createContentView(mContext, mWebContents, this, mViewMethodClient);
        return mXWebContentView;
    }

    @Override
    public void setNewAwContentsPreO(long newAwContentsPtr) {
        super.setNewAwContentsPreO(newAwContentsPtr);
        ViewGroup containerView = getXWebContainerView();
        // Old render and content views are removed here; both are added back further down in a
        // fixed order.
        containerView.removeAllViews();
        if (mXWebContentViewRenderView != null) {
            mXWebContentViewRenderView.removeAllViews();
        }
        mXWebWebContents = XWebWebContentsImpl.fromWebContents(mWebContents);
        // The helpers looked up from mWebContents belong to the current contents, so their back
        // references to this instance are set again.
        if (getXWebSelectionPopupControllerImpl() != null) {
            getXWebSelectionPopupControllerImpl().setXWebContents(this);
        }

        if (getXWebRenderCoordinates() != null) {
            getXWebRenderCoordinates().setRenderCoordinatesDelegate(this);
        }

        Log.i(TAG, "setNewAwContentsPreO this:" + this + ", mXWebWebContents:" + mXWebWebContents);
        // The access delegate holds the content view only weakly, so forwarding scroll changes
        // does not keep the view alive.
        getXWebViewMethodsImpl().setXWebContentView(mXWebContentView);
        // Once ready to render, this anonymous subclass reapplies the stored background colour
        // through getDarkModeColor. A colour set before the render view existed is shown this way,
        // with dark mode applied.
        mXWebContentViewRenderView = new XWebContentViewRenderView(mContext) {
            @Override
            public void onReadyToRender() {
                Log.w(TAG, "onReadyToRender");
                super.onReadyToRender();
                mXWebContentViewRenderView.setBackgroundColor(getDarkModeColor(mBgColor));
            }
        };
        // Needs the mWindowAndroid that super set up; the render view is then bound to the new web
        // contents.
        mXWebContentViewRenderView.onNativeLibraryLoaded(mWindowAndroid.getWindowAndroid());
        mXWebContentViewRenderView.setWebContents(mWebContents);
        // start reports true to the container and claims the gesture by returning true. release
        // and reset both report false, while pull deltas and setEnabled are ignored.
        mWebContents.setOverscrollRefreshHandler(new OverscrollRefreshHandler() {
            @Override
            public boolean start(int direction,
                                 float x, float y, boolean isTouchEvent) {
                if (getXWebContainerView() != null) {
                    getXWebContainerView().onOverscrollRefresh(true);
                }
                return true;
            }

            @Override
            public void pull(float deltaX, float deltaY) {

            }

            @Override
            public void release(boolean allowRefresh) {
                if (getXWebContainerView() != null) {
                    getXWebContainerView().onOverscrollRefresh(false);
                }
            }

            @Override
            public void reset() {
                if (getXWebContainerView() != null) {
                    getXWebContainerView().onOverscrollRefresh(false);
                }
            }

            @Override
            public void setEnabled(boolean enabled) {
                return;
            }
        });

        // The render view is added first and the content view second. In the FrameLayout the
        // content view therefore sits on top and receives touch events first.
        containerView.addView(mXWebContentViewRenderView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        containerView.addView(mXWebContentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Wraps the delegate adapter (null if it is not an XWebWebContentsDelegateAdapter) and
        // registers it natively for the current native pointer.
        mXWebWebContentsDelegateManager = new XWebWebContentsDelegateManager(getXWebWebContentsDelegateAdapter(), this);
        XWebContentsJni.get().setXWebWebContentsDelegate(mNativeAwContents, mXWebWebContentsDelegateManager);

        // xweb plugin init
        if (mXWebReporterDelegate == null) mXWebReporterDelegate = new ReporterDelegate();
        // The reporter delegate is reused across attaches. A new plugin manager is built for each
        // contents with that contents' event forwarder.
        mExtendPluginManager = new XWebExtendPluginManager(mWebContents, mContext,
                mWebContents.getEventForwarder(), mXWebReporterDelegate);

        // Points the static clipboard write listener at this instance; destroy clears it again.
        installClipboardObserver();

        // Created on each attach and registered natively like the delegate manager. The
        // full-screen adapter notifies it on show and hide.
        mCustomFullscreenManager = new XWebCustomFullscreenManager(this);
        XWebContentsJni.get().setXWebCustomFullscreen(mNativeAwContents, mCustomFullscreenManager);
    }

    @Override
    public void destroy() {
        RecycleManager.removeFromAllWebList(this);
        uninstallClipboardObserver();
        super.destroy();
    }

    @Override
    public void destroyNatives() {
        if (mXWebContentViewRenderView != null) {
            mXWebContentViewRenderView.destroy();
            mXWebContentViewRenderView = null;
        }
        if (mExtendPluginManager != null) {
            mExtendPluginManager.removeObserver();
        }

        // 触发 CRITICAL 级别的内存压力通知
        MemoryPressureMonitor.INSTANCE.notifyPressure(2);

        // An IllegalArgumentException from the base teardown is logged and swallowed; other
        // exceptions propagate.
        try {
            super.destroyNatives();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "destroyNatives error:" + android.util.Log.getStackTraceString(e));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsPauseSwapWhenStop && mWindowAndroid.getWindowAndroid() instanceof  XWebActivityWindowAndroid) {
            ((XWebActivityWindowAndroid)mWindowAndroid.getWindowAndroid()).onActivityStopped();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsPauseSwapWhenStop && mWindowAndroid.getWindowAndroid() instanceof  XWebActivityWindowAndroid) {
            ((XWebActivityWindowAndroid)mWindowAndroid.getWindowAndroid()).onActivityStarted();
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively until it finds an Activity. For example, a wrapper
     * around a wrapper around an Activity returns that Activity after two steps. Returns null when
     * the chain ends in a context that is neither an Activity nor a wrapper.
     */
    public static Activity activityFromContext(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return activityFromContext(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Passes the height to the content view as its web-contents height delta. Like the view calls
     * just below, it does nothing once destroyed.
     */
    public void setBottomHeight(int height) {
        if (isDestroyed(NO_WARN)) return;
        Log.i(TAG, "setBottomHeight: " + height);
        mXWebContentView.setWebContentsHeightDelta(height);
    }

    /**
     * Scrolls the content view, not the container.
     */
    public void scrollTo(int x, int y) {
        if (isDestroyed(NO_WARN)) return;
        mXWebContentView.scrollTo(x, y);
    }

    public void scrollBy(int x, int y) {
        if (isDestroyed(NO_WARN)) return;
        mXWebContentView.scrollBy(x, y);
    }

    public void setOnTouchListener(View.OnTouchListener l) {
        if (isDestroyed(NO_WARN)) return;
        mXWebContentView.setOnTouchListener(l);
    }

    /**
     * Hands the animation to the scroll offset manager's delegate when both exist, and otherwise
     * does nothing. Unlike the calls around it, it has no destroyed check.
     */
    public void smoothScroll(final int finalX, final int finalY, long durationMs) {
        if (mScrollOffsetManager != null && mScrollOffsetManager.getDelegate() != null) {
            mScrollOffsetManager.getDelegate().smoothScroll(finalX, finalY, durationMs);
        }
    } // end smoothScroll

    @Override
    public void scrollContainerViewTo(int x, int y) {
    }

    @Override
    public void updateWebContentsVisibility() {
        mIsUpdateVisibilityTaskPending = false;

        if (isDestroyed(NO_WARN)) return;

        boolean contentVisible = !mIsPaused && (!mWasViewAttached || (mIsAttachedToWindow && mIsWindowVisible));
        Log.i(TAG, "updateWebContentsVisibility getContainerView().getVisibility() == View.VISIBLE:"
                + (getContainerView().getVisibility() == View.VISIBLE)
                + ", contentVisible:" + contentVisible
                + ", mIsContentVisible:" + mIsContentVisible
                + ", sShouldShowHideOnVisibleChange:" + sShouldShowHideOnVisibleChange
                + ", mIsPaused:" + mIsPaused
                + ", mWasViewAttached:" + mWasViewAttached
                + ", mIsAttachedToWindow:" + mIsAttachedToWindow
                + ", mIsWindowVisible:" + mIsWindowVisible
                + ", this:" + this);
        if (contentVisible && !mIsContentVisible) {
            mWebContents.onShow();
            if (sShouldShowHideOnVisibleChange) {
                onShow();
            }
        } else if (!contentVisible && mIsContentVisible) {
            mWebContents.onHide();
            if (sShouldShowHideOnVisibleChange) {
                onHide();
            }
        }
        mIsContentVisible = contentVisible;
        // Runs on every update, whether or not visibility changed.
        updateChildProcessImportance();
    }

    @Override
    public void onContentSizeChanged(float contentWidth, float contentHeight) {
        // need forward to client extension
        Bundle bundle = new Bundle();
        bundle.putInt("height", (int) Math.ceil(contentHeight));
        if (mXWebProxyWebViewClientExtension != null) {
            mXWebProxyWebViewClientExtension.onMiscCallBack("onContentHeightChanged", bundle);
        }

        mContentWidthDip = contentWidth;
        mContentHeightDip = contentHeight;
    }

    /**
     * Orientation 1 selects vertical and 0 horizontal, per the constants near the end. Both
     * scrollbar setters warn and return once destroyed.
     */
    public void setVerticalScrollBarEnable(boolean enabled) {
        if (isDestroyed(WARN)) return;
        mXWebWebContents.setShowScrollbarEnable(SCROLLBAR_ORIENTATION_VERTICAL, enabled);
    }

    public void setHorizontalScrollBarEnable(boolean enabled) {
        if (isDestroyed(WARN)) return;
        mXWebWebContents.setShowScrollbarEnable(SCROLLBAR_ORIENTATION_HORIZONTAL, enabled);
    }

    public void setInputOutOfKeyboardEnable(boolean enable) {
        if (isDestroyed(WARN)) return;
        mXWebContentView.setInputOutOfKeyboardEnable(enable);
    }

    /**
     * Forwards the context change only when the window is an XWebActivityWindowAndroid; a missing
     * or different window is ignored.
     */
    public void onBaseContextChanged() {
        if (mWindowAndroid == null || mWindowAndroid.getWindowAndroid() == null
               || !(mWindowAndroid.getWindowAndroid() instanceof XWebActivityWindowAndroid)) {
            return;
        }
        ((XWebActivityWindowAndroid)(mWindowAndroid.getWindowAndroid())).onBaseContextChanged();
    }

    /**
     * Ignored until the content view exists.
     */
    public void setKeyEventHandler(Object keyEventHandler) {
        if (mXWebContentView != null) {
            mXWebContentView.setKeyEventHandler(keyEventHandler);
        }
    }

    public XWebContentViewRenderView getXWebContentViewRenderView() {
        return mXWebContentViewRenderView;
    }

    /**
     * Returns false only when destroyed. Otherwise it returns true, meaning the request was
     * issued, not that it succeeded. Null strings become empty strings, the file type is fixed to
     * the jpg constant, and the wrapping callback times and reports the result before calling the
     * caller's callback.
     */
    public boolean getImageBitmapToFile(String imageSrc, String fileName,
                                        String cbKey, XWebGetImageBitmapToFileFinishedCallback imageBitmapCallback) {
        if (isDestroyed(WARN)) return false;
        if (imageSrc == null) {
            imageSrc = "";
        }
        if (fileName == null) {
            fileName = "";
        }

        if (cbKey == null) {
            cbKey = "";
        }
        XWebReporter.onGetImageBitmapToFile();
        Log.i(TAG, "getImageBitmapToFile imageUrl:" + imageSrc + ", filePath:" + fileName + ", extraInfo:" + cbKey);
        final long timestamp = System.currentTimeMillis();
        mXWebWebContents.getImageBitmapToFile(imageSrc, DEFAULT_IMAGE_BITMAP_TO_FILE_TYPE, fileName, cbKey,
                new ImageBitmapToFileFinishedCallback() {
                    @Override
                    public void onFinishImageBitmapToFile(int errorCode, String imageUrl, String filePath,
                                                          int width, int height, String extraInfo) {
                        // Time is counted from the request to the callback; a request made at t
                        // and answered at t+350 gives 350 ms. Error code 0 counts as success and
                        // also reports the finish time. The keyed report and the caller's callback
                        // run in both cases, with the original arguments.
                        long elapsed = System.currentTimeMillis() - timestamp;
                        if (errorCode == 0) {
                            XWebReporter.onGetImageBitmapToFileSuccessful();
                            XWebReporter.onGetImageBitmapToFileFinish(elapsed);
                        } else {
                            XWebReporter.onGetImageBitmapToFileFailed();
                        }
                        Log.i(TAG, "getImageBitmapToFile callback time:" + elapsed);
                        XWebReporter.onGetImageBitmapToFileForKV(errorCode, elapsed);
                        imageBitmapCallback.onFinishImageBitmapToFile(errorCode, imageUrl, filePath, width, height, extraInfo);
                    }
                });
        return true;
    }

    /**
     * Returns null once destroyed; the cast relies on the popup controller hook in the static
     * block.
     */
    public XWebSelectionPopupControllerImpl getXWebSelectionPopupControllerImpl() {
        if (isDestroyed(WARN)) return null;
        return (XWebSelectionPopupControllerImpl) SelectionPopupControllerImpl.fromWebContents(mWebContents);
    }

    /**
     * Returns null once destroyed; the cast relies on the IME hook in the static block.
     */
    public XWebImeAdapterImpl getXWebImeAdapterImpl() {
        if (isDestroyed(WARN)) return null;
        return (XWebImeAdapterImpl) ImeAdapter.fromWebContents(mWebContents);
    }

    private ExtendTextAreaCallback mExtendTextAreaCallback;
    private ExtendInputCallback mExtendInputCallback;

    /**
     * Stores the client even when it is null and gives it the current IME adapter, which may
     * itself be null. It then installs the client on the adapter together with the reporter
     * delegate; passing null clears the callback on the adapter.
     */
    public void setExtendTextAreaClient(ExtendTextAreaCallback client) {
        if (isDestroyed(WARN)) return;
        mExtendTextAreaCallback = client;
        XWebImeAdapterImpl imeAdapterImpl = getXWebImeAdapterImpl();
        if (mExtendTextAreaCallback != null) {
            mExtendTextAreaCallback.setImeAdapterImpl(imeAdapterImpl);
        }
        Log.i(TAG, "setExtendTextAreaClient client:" + client + ", imeAdapterImpl:" + imeAdapterImpl);
        if (imeAdapterImpl != null) {
            imeAdapterImpl.setExtendTextAreaCallback(mExtendTextAreaCallback);
            imeAdapterImpl.setXWebReportDelegate(mXWebReporterDelegate);
        }
    }

    /**
     * Follows the same steps as setExtendTextAreaClient for the input callback; fetching the
     * adapter before storing the field makes no difference here.
     */
    public void setExtendInputClient(ExtendInputCallback client) {
        if (isDestroyed(WARN)) return;
        XWebImeAdapterImpl imeAdapterImpl = getXWebImeAdapterImpl();
        mExtendInputCallback = client;
        if (mExtendInputCallback != null) {
            mExtendInputCallback.setImeAdapterImpl(imeAdapterImpl);
        }
        Log.i(TAG, "setExtendInputClient client:" + client + ", imeAdapterImpl:" + imeAdapterImpl);
        if (imeAdapterImpl != null) {
            imeAdapterImpl.setExtendInputCallback(mExtendInputCallback);
            imeAdapterImpl.setXWebReportDelegate(mXWebReporterDelegate);
        }
    }

    /**
     * Forwards keyboard height changes to the registered client. The change is dropped when
     * destroyed or when no client is set.
     */
    public void onExtendTextAreaKeyboardHeightChanged(boolean reset, int height, boolean overlay) {
        if (isDestroyed(WARN)) return;
        if (mExtendTextAreaCallback != null) {
            mExtendTextAreaCallback.onKeyboardHeightChanged(reset, height, overlay);
        }
    }

    public void onExtendInputKeyboardHeightChanged(boolean reset, int height, boolean overlay) {
        if (isDestroyed(WARN)) return;
        if (mExtendInputCallback != null) {
            mExtendInputCallback.onKeyboardHeightChanged(reset, height, overlay);
        }
    }

    @Override
    public boolean performLongClickDelegate() {
        try {
            return getXWebContainerView().performLongClickDelegate();
        } catch (Exception e) {
            Log.w(TAG, "performLongClickDelegate %s", e);
        }

        return false;
    }

    @Override
    public void onOverscrollRefresh(boolean start) {
        getXWebContainerView().onOverscrollRefresh(start);
    }

    @Override
    public void onScrollChangedDelegate(int l, int t, int oldl, int oldt) {
        getXWebContainerView().onScrollChangedDelegate(l, t, oldl, oldt);
    }

    @Override
    public boolean overScrollByDelegate(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View superCallback) {
        return getXWebContainerView().overScrollByDelegate(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, superCallback);
    }

    @Override
    public void onOverScrolledDelegate(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View superCallback) {
        getXWebContainerView().onOverScrolledDelegate(scrollX, scrollY, clampedX, clampedY, superCallback);
    }

    /**
     * Asks the extension for smart pick support at most once and stores a Boolean reply in the
     * settings. With set=true the query is marked done only on a Boolean reply, so a failure is
     * retried; with set=false it is marked done either way. For example, if
     * setProxyWebViewClientExtension gets no Boolean, the first touch retries once and stops
     * further queries. Without an extension it returns the cached value, false by default.
     */
    public boolean getSupportSmartPickWord(boolean set) {
        if(null != mXWebProxyWebViewClientExtension)
        {
            if (!mHasGetSupportSmartPickWord) {
                Object supportObj = mXWebProxyWebViewClientExtension.onMiscCallBack("supportSmartPickWord", new Bundle());
                if (supportObj instanceof Boolean) {
                    Boolean support = (Boolean) supportObj;
                    Log.i(TAG, "[smartPickWord] supportSmartPickWord:" + support);
                    mSupportSmartPickWord = support;
                    getXWebSettings().setSupportSmartPickWord(mSupportSmartPickWord);
                    mHasGetSupportSmartPickWord = true;
                } else {
                    Log.i(TAG, "[smartPickWord] supportSmartPickWord not get");
                }
            }
            if (!set) mHasGetSupportSmartPickWord = true;
        }
        return mSupportSmartPickWord;
    }

    @Override
    public boolean onTouchEventDelegate(MotionEvent event) {
        if (isDestroyed(NO_WARN)) return false;

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            XMemoryDumpStat.getInstance().triggerTimer();
        }
        getSupportSmartPickWord(false);
        return mAwViewMethods.onTouchEvent(event);
    }

    /**
     * Uses a static setter, so the listener lives outside this instance. Each written text is sent
     * as "onClickCopyBtn" under the key "text" when an extension is set, and is only logged
     * otherwise.
     */
    private void installClipboardObserver() {
        XWebClipboardImpl.setClipboardWriteTextListener(new XWebClipboardImpl.ClipboardWriteTextListener(){
            @Override
            public void onWriteText(String text){
                if (null != mXWebProxyWebViewClientExtension) {
                    Log.w(TAG, "onWriteText");
                    Bundle bundle = new Bundle();
                    bundle.putString("text", text);
                    mXWebProxyWebViewClientExtension.onMiscCallBack("onClickCopyBtn", bundle);
                } else {
                    Log.w(TAG, "onWriteText, client extension is null");
                }
            }
        });
    }

    /**
     * Passing null removes the listener; destroy calls this.
     */
    private void uninstallClipboardObserver() {
        XWebClipboardImpl.setClipboardWriteTextListener(null);
    }

    /**
     * The plugin calls here and below need setNewAwContentsPreO to have built the manager; until
     * then they are silently skipped.
     */
    public void setExtendPluginClient(ExtendPluginCallback client){
        if(mExtendPluginManager != null){
            mExtendPluginManager.setExtendPluginCallback(client);
        }
    }

    public void setPluginTextureScale(String videoId, int pluginId, float videoWidth, float videoHeight){
        if (mExtendPluginManager != null) {
            mExtendPluginManager.setPluginTextureScale(videoId, pluginId, videoWidth, videoHeight);
        }
    }

    public void takePluginScreenshot(String videoId, int pluginId) {
        if (mExtendPluginManager != null) {
            mExtendPluginManager.takePluginScreenshot(videoId, pluginId);
        }
    }

    /**
     * Format 100000 runs a V8 memory dump to the path and returns true without saving the page.
     * Any other format first raises the same memory pressure level as destroyNatives, then saves
     * and returns the web contents' result. Returns false once destroyed.
     */
    public boolean savePage(String path, String title, int format) {
        if (isDestroyed(WARN)) return false;

        if (format == 100000) {
            v8MemoryDump(path);
            return true;
        } else {
            Log.i(TAG, "%s savePage", this);
            MemoryPressureMonitor.INSTANCE.notifyPressure(2);
            return mXWebWebContents.savePage(path, title, format);
        }
    }

    public void v8MemoryDump(String path) {
        if (isDestroyed(WARN)) return;

        mXWebWebContents.v8MemoryDump(path);
    }

    /**
     * Logs before the destroyed check, so calls on destroyed instances still appear in the log.
     */
    public void setAudioMuted(boolean muted) {
        Log.i(TAG, "setAudioMuted mute:" + muted);
        if (isDestroyed(WARN)) return;
        mWebContents.setAudioMuted(muted);
    }

    /**
     * Starts or stops render view output. It is called directly or from
     * updateWebContentsVisibility when the static switch is on, and is ignored once destroyed.
     */
    public void onShow() {
        if (isDestroyed(NO_WARN)) return;
        Log.i(TAG, "onShow: " + this);
        if (mXWebContentViewRenderView != null) {
            mXWebContentViewRenderView.onShow();
        }
    }

    public void onHide() {
        if (isDestroyed(NO_WARN)) return;
        Log.i(TAG, "onHide: " + this);
        if (mXWebContentViewRenderView != null) {
            mXWebContentViewRenderView.onHide();
        }
    }

    /**
     * Overrides the base lookup so that an XWebActivityWindowAndroid is always built, whatever the
     * context type. Its wrapper is cached per Context in a lazily made WeakHashMap, so instances
     * sharing a context share one window, and an entry can go away once its context is no longer
     * strongly held. The waiting-activity switch is set before each creation.
     */
    public WindowAndroidWrapper getWindowAndroid(Context context) {
        if (sContextWindowMap == null) {
            sContextWindowMap = new WeakHashMap<>();
        }
        WindowAndroidWrapper windowAndroid = sContextWindowMap.get(context);
        if (windowAndroid != null) return windowAndroid;

        // 替换 activity window 的实现
        try (ScopedSysTraceEvent e = ScopedSysTraceEvent.scoped(
                     "AwContents.getWindowAndroid")) {
            XWebActivityWindowAndroid window;
            XWebActivityWindowAndroid.setTurnOnWaitingActivity(XWebCmdHelper.getPluginCmdBooleanValue(XWebCmdHelper.CMD_FORCE_CHECK_ACTIVITY_ON_ACEVENT, false));
            try (ScopedSysTraceEvent e2 = ScopedSysTraceEvent.scoped(
                         "AwContents.createActivityWindow")) {
                window = new XWebActivityWindowAndroid(context, getXWebContainerView());
            }
            windowAndroid = new WindowAndroidWrapper(window);
            sContextWindowMap.put(context, windowAndroid);
        }
        return windowAndroid;
    }

    /**
     * HSL lightness: the mean of the largest and smallest channel on a 0 to 1 scale, ignoring
     * alpha. For example, 0xFFCCCCCC gives (0.8+0.8)/2 = 0.8, and 0xFF3366CC gives (0.2+0.8)/2 =
     * 0.5.
     */
    double GetHSLLight(int color) {
        double r = Color.red(color) / 255.0;
        double g = Color.green(color) / 255.0;
        double b = Color.blue(color) / 255.0;
        double v;
        double m;

        v = Math.max(r, g);
        v = Math.max(v, b);
        m = Math.min(r, g);
        m = Math.min(m, b);
        return (m + v) / 2.0;
    }

    /**
     * Transparent passes through unchanged. With forced dark on, a stored white that never came
     * from setBackgroundColor becomes the dark default constant. A custom colour is only checked:
     * lightness above 0.5, such as 0.8 for 0xFFCCCCCC, logs an error, but the colour is still
     * returned. Outside forced dark the input is returned as is.
     */
    private int getDarkModeColor(int color)
    {
        if(color == Color.TRANSPARENT) return color;
        if (getSettings() != null && getSettings().getForceDarkMode() == AwSettings.FORCE_DARK_ON) {
            if (!mHasCustomBgColor && mBgColor == Color.WHITE) {
                color = WeChatBlack;
                Log.i(TAG, "default white, using dark background in dark mode");
            } else {
                final double lightThreshold = 0.5;
                if(GetHSLLight(color) > lightThreshold) {
                    Log.e(TAG, "background color in dark mode so light, please check setBackgroundColor:" + Integer.toHexString(color));
                }
            }
        }
        return color;
    }
    @Override
    public void setBackgroundColor(int color)
    {
        Log.i(TAG, "setBackgroundColor color:" + Integer.toHexString(color));
        mBgColor = color;
        mHasCustomBgColor = true;
        if (mXWebContentViewRenderView != null) {
            mXWebContentViewRenderView.setBackgroundColor(getDarkModeColor(color));
        }
        super.setBackgroundColor(color);
    }

    // 清空指定范围内的历史记录
    public void clearHistory(int startIndex, int endIndex) {
        ((XWebNavigationControllerImpl)mNavigationController).removeEntriesInRange(startIndex, endIndex);
    }

    @Override
    public void onWebLayoutPageScaleFactorChanged(float webLayoutScaleFactor) {
        super.onWebLayoutPageScaleFactorChanged(webLayoutScaleFactor);
        setPageScaleFactorAndLimits(webLayoutScaleFactor,
                mMinPageScaleFactor, mMaxPageScaleFactor);
    }

    /**
     * An internal access delegate whose super_* hooks do nothing or return false. Base code
     * therefore gets no default Android view handling for scrolling, keys, generic motion,
     * configuration or activity results. Only onScrollChanged reaches the content view, through
     * the weak reference set in setNewAwContentsPreO.
     */
    protected static class XWebViewMethodsImpl implements InternalAccessDelegate {
        private WeakReference<XWebContentView> mXWebContentView;

        public void setXWebContentView(XWebContentView xWebContentView) {
            mXWebContentView = new WeakReference<XWebContentView>(xWebContentView);
        }

        @Override
        public void overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        }

        // 不执行super，以避免android自带的上下左右滑动事件
        @Override
        public void super_scrollTo(int scrollX, int scrollY) {

        }

        @Override
        public boolean super_dispatchKeyEvent(KeyEvent event) {
            return false;
        }

        @Override
        public boolean super_onKeyUp(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean super_onGenericMotionEvent(MotionEvent event) {
            return false;
        }

        @Override
        public void super_onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public int super_getScrollBarStyle() {
            return View.SCROLLBARS_INSIDE_OVERLAY;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Does nothing until setXWebContentView has run, or after the view has been collected.
            if (mXWebContentView != null && mXWebContentView.get() != null) {
                mXWebContentView.get().onScrollChanged(l, t, oldl, oldt);
            }
        }

        @Override
        public void super_startActivityForResult(Intent intent, int requestCode) {

        }

        @Override
        public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        }

        public boolean super_onHoverEvent(MotionEvent event) {
            return false;
        }
    }

    /**
     * Made by createAwWebContentsDelegateAdapter and wrapped by XWebWebContentsDelegateManager. It
     * turns full-screen and selection events into calls on the outer instance.
     */
    protected class XWebWebContentsDelegateAdapter extends AwWebContentsDelegateAdapter implements XWebWebContentsDelegateManager.XWebWebContentsDelegateInterface {
        public XWebWebContentsDelegateAdapter(XWebContents awContents, XWebContentsClient contentsClient,
                                              XWebSettings settings, Context context, View containerView) {
            super(awContents, contentsClient, settings, context, containerView);
        }

        @Override
        public void enterFullscreenModeForTab(boolean prefersNavigationBar, boolean prefersStatusBar,
                                              boolean isInIFrameElement, boolean isVideoElement,
                                              int videoElementWidth, int videoElementHeight) {
            enterFullscreen(isInIFrameElement, isVideoElement,
                    videoElementWidth, videoElementHeight);
        }

        @Override
        public void onXwebSelectionInfoChanged(String mainPickWord, String mainPrefix, String mainSuffix, int mainIndex, int mainBeforeIndex,
                                               int mainAfterIndex, String subPickWord, String subPrefix, String subSuffix, int subIndex, int subBeforeIndex, int subAfterIndex, long smartPickStartTime) {
            // Ignored once destroyed.
            if (isDestroyed(NO_WARN)) return;
            // 检查选区稳定时的触摸 event 位置以确定是否交给 js 判断拾取
            mXWebSmartPickManager.onXwebSelectionInfoChanged(mainPickWord, mainPrefix, mainSuffix, mainIndex, mainBeforeIndex,
                    mainAfterIndex, subPickWord, subPrefix, subSuffix, subIndex, subBeforeIndex, subAfterIndex, smartPickStartTime);
        }

        /**
         * Ignored while full screen is already active. Between locking and unlocking render-view
         * visibility changes, it records the request and builds the video or plain full-screen
         * view. It wraps that view in a new mCustomView, gives it to the client with an exit
         * callback, and notifies the custom full-screen manager.
         */
        public void enterFullscreen(boolean isInIFrameElement, boolean isVideoElement,
                                    int videoElementWidth, int videoElementHeight) {
            Log.i("AwWebContentsDelegateAdapter", "enterFullscreen isInIFrameElement:" + isInIFrameElement +
                    ", isVideoElement:" + isVideoElement +
                    ", videoElementWidth;" + videoElementWidth + ",videoElementHeight:" + videoElementHeight);
            if (isFullScreen()) {
                return;
            }

            lockRenderViewWindowVisibilityChange();
            mFullscreenState = new FullscreenState(isInIFrameElement, isVideoElement, videoElementWidth, videoElementHeight);
            View fullscreenView = isVideoElement ? enterVideoFullScreen(videoElementWidth, videoElementHeight) : enterFullScreen();
            // A null view means the instance was destroyed, and the request stops here.
            if(fullscreenView == null){
                return;
            }
            // The callback checks mCustomView, so a client that calls it after the exit has
            // already run gets no effect.
            final AwContentsClient.CustomViewCallback cb = () -> {
                if (mCustomView != null) {
                    requestExitFullscreen();
                }
            };
            mCustomView = new FrameLayout(mContext);
            mCustomView.addView(fullscreenView);
            getXWebContentsClient().onShowCustomView(mCustomView, cb);
            if (mCustomFullscreenManager != null) {
                mCustomFullscreenManager.onShowCustomView();
            }
            unlockRenderViewWindowVisibilityChange();
        }

        @Override
        public void enterFullscreenModeForTab(boolean prefersNavigationBar, boolean prefersStatusBar) {
        }
        @Override
        public void exitFullscreen() {
            if (mCustomView == null) {
                return;
            }

            // 处于 forceWaitingSwap 调用栈中时，延后到下一次消息循环再退出全屏
            final int MAX_FIND_STACK_LENGTH = 20;
            final StackTraceElement[] arr = new Throwable().getStackTrace();
            if (arr != null) {
                int length = arr.length;

                // At most the top 20 frames are scanned: a 35-frame stack is checked to frame 20,
                // a 12-frame stack in full.
                if (length < MAX_FIND_STACK_LENGTH) {
                    length = arr.length;
                } else {
                    length = MAX_FIND_STACK_LENGTH;
                }

                for (int i = 0; i < length; ++i) {
                    if ("forceWaitingSwap".equals(arr[i].getMethodName())) {
                        Log.i("AwWebContentsDelegateAdapter", "exitFullscreen in forceWaitingSwap return");
                        mCustomView.post(new Runnable() {
                            @Override
                            public void run() {
                                exitFullscreen();
                            }
                        });
                        return;
                    }
                }
            }

            // mCustomView is cleared before the exit steps, so a re-entrant exit returns at the
            // first check.
            mCustomView = null;
            lockRenderViewWindowVisibilityChange();
            if (mFullscreenState != null && mFullscreenState.isVideoElement()) {
                // The bitmap is taken before exitVideoFullScreen, because that call drops the
                // video view and the bitmap getter would then return null.
                getXWebContentsClient().onExitFullscreenVideo(getContentViewRenderViewBitmap());
                exitVideoFullScreen();
            } else {
                exitFullScreen();
            }
            mFullscreenState = null;
            getXWebContentsClient().onHideCustomView();
            if (mCustomFullscreenManager != null) {
                mCustomFullscreenManager.onHideCustomView();
            }
            unlockRenderViewWindowVisibilityChange();
        }
    }
    /**
     * Asks the extension for extra request headers per URL. Returns null when there is no
     * extension, custom headers are unsupported, or the reply is not a String.
     */
    protected class XWebIoThreadClientImpl extends IoThreadClientImpl implements XWebIoThreadClient {
        @Override
        public String getCustomHeaders(String url) {
            if (mXWebProxyWebViewClientExtension == null || !XWebBaseViewDelegate.supportCustomHeaders()) {
                return null;
            }

            Bundle bundle = new Bundle();
            bundle.putString("url", url);

            Object headersObj = mXWebProxyWebViewClientExtension.onMiscCallBack("getCustomHeaders", bundle);
            if (headersObj instanceof String) {
                return (String) headersObj;
            }

            return null;
        }
    }

    /**
     * Scroll ranges and offsets come from render coordinates in pixels, in line with
     * XWebScrollOffsetManagerDelegate, because scrollContainerViewTo drops container scrolls.
     */
    public class XWebAwViewMethodsImpl extends AwViewMethodsImpl {
        public XWebAwViewMethodsImpl() {
            super();
        }

        @Override
        public int computeHorizontalScrollRange() {
            return getXWebRenderCoordinates().getContentWidthPixInt();
        }

        @Override
        public int computeHorizontalScrollOffset() {
            return getXWebRenderCoordinates().getScrollXPixInt();
        }

        @Override
        public int computeVerticalScrollRange() {
            return getXWebRenderCoordinates().getContentHeightPixInt();
        }

        @Override
        public int computeVerticalScrollOffset() {
            return getXWebRenderCoordinates().getScrollYPixInt();
        }

        @Override
        public int computeVerticalScrollExtent() {
            return getXWebRenderCoordinates().getLastFrameViewportHeightPixInt();
        }

        @Override
        public void onAttachedToWindow() {
            if (isDestroyed(NO_WARN)) return;

            Log.i(TAG, "onAttachedToWindow XWebContents:" + XWebContents.this);
            // Set before super and never reset in this class. From the first attach on,
            // updateWebContentsVisibility therefore requires the view to be attached in a visible
            // window.
            mWasViewAttached = true;
            super.onAttachedToWindow();
        }

        @Override
        public void onDetachedFromWindow() {
            // Attach, detach and focus callbacks are ignored once destroyed; the two visibility
            // callbacks below have no such check.
            if (isDestroyed(NO_WARN)) return;

            Log.i(TAG, "onDetachedFromWindow XWebContents:" + XWebContents.this);
            super.onDetachedFromWindow();
        }

        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            if (isDestroyed(NO_WARN)) return;

            Log.i(TAG, "onWindowFocusChanged: " + hasWindowFocus + ", XWebContents:" + XWebContents.this);
            super.onWindowFocusChanged(hasWindowFocus);
        }

        @Override
        public void onVisibilityChanged(View changedView, int visibility) {
            Log.i(TAG, "onVisibilityChanged: "  + visibility + ", XWebContents:" + XWebContents.this);
            super.onVisibilityChanged(changedView, visibility);
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            Log.i(TAG, "onWindowVisibilityChanged: " + visibility + ", XWebContents:" + XWebContents.this);
            super.onWindowVisibilityChanged(visibility);
        }

        // 拦截 onDraw，不做绘制
        @Override
        public void onDraw(Canvas canvas) {
        }

    }

    /**
     * Fixed type sent with every image-to-file request. The two scrollbar constants choose the
     * orientation passed to setShowScrollbarEnable.
     */
    private static final String DEFAULT_IMAGE_BITMAP_TO_FILE_TYPE = "jpg";
    private static final int SCROLLBAR_ORIENTATION_HORIZONTAL = 0;
    private static final int SCROLLBAR_ORIENTATION_VERTICAL = 1;

    /**
     * Reports the container scroll from render coordinates, so offset management sees the page
     * scroll rather than the view's own, which scrollContainerViewTo never moves.
     */
    public class XWebScrollOffsetManagerDelegate extends AwScrollOffsetManagerDelegate {
        @Override
        public int getContainerViewScrollX() {
            return getXWebRenderCoordinates().getScrollXPixInt();
        }

        @Override
        public int getContainerViewScrollY() {
            return getXWebRenderCoordinates().getScrollYPixInt();
        }
    }

    /**
     * Holds one full-screen request's details from enterFullscreen until exitFullscreen; only
     * isVideoElement is read in this class.
     */
    public class FullscreenState {
        public FullscreenState(boolean isInIFrameElement, boolean isVideoElement,
                               int videoElemenWidth, int videoElementHeight) {
            mIsInIFrameElement = isInIFrameElement;
            mIsVideoElement = isVideoElement;
            mVideoElemenWidth = videoElemenWidth;
            mVideoElementHeight = videoElementHeight;
        }

        public boolean isInIFrameElement() {
            return mIsInIFrameElement;
        }

        public boolean isVideoElement() {
            return mIsVideoElement;
        }

        public int getVideoElemenWidth() {
            return mVideoElemenWidth;
        }

        public int getVideoElementHeight() {
            return mVideoElementHeight;
        }

        boolean mIsInIFrameElement;
        boolean mIsVideoElement;
        int mVideoElemenWidth;
        int mVideoElementHeight;
    }

    /**
     * Native entry points bound by the JNI generator. Both take the current native pointer and are
     * called in setNewAwContentsPreO after each attach.
     */
    @NativeMethods
    interface Natives {
        void setXWebWebContentsDelegate(long nativeAwContents, XWebWebContentsDelegateManager client);
        void setXWebCustomFullscreen(long nativeAwContents, CustomFullscreenManager client);
    }
}
