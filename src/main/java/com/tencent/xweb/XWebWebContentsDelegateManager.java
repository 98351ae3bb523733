/*
 * Routes callbacks from native code to Java: fullscreen and selection-info events go to the
 * delegate passed to the constructor, setSettings goes to the settings of the XWebContents, and
 * keyboard-related requests go to the IME adapter that the XWebContents returns. init stores the
 * native handle. destroy clears that handle and both Java references. After destroy, every method
 * does nothing or returns its fallback value, which is 0 for the heights and true for
 * needResizeElement.
 */
package com.tencent.xweb;

import com.tencent.xweb.modules.ime.XWebImeAdapterImpl;

import org.chromium.base.annotations.JNINamespace;

@JNINamespace("xweb")
public class XWebWebContentsDelegateManager {
    private static final String TAG = "XWebWebContentsDelegate";

    private XWebWebContentsDelegateInterface mXWebWebContentsDelegateInterface;
    private XWebContents mXWebContents;
    /**
     * Handle of the native counterpart; init sets it and destroy resets it to 0.
     */
    private long mNativeXWebWebContentsDelegateManager;

    public interface XWebWebContentsDelegateInterface {
        void enterFullscreenModeForTab(boolean prefersNavigationBar, boolean prefersStatusBar,
         boolean isInIFrameElement, boolean isVideo, int width, int height);
        void onXwebSelectionInfoChanged(String mainPickWord, String mainPrefix, String mainSuffix, int mainIndex, int mainBeforeIndex, int mainAfterIndex, String subPickWord, String subPrefix, String subSuffix, int subIndex, int subBeforeIndex, int subAfterIndex, long smartPickStartTime);
    }

    /**
     * Either argument may be null; the methods that depend on a null reference then become no-ops
     * or return their fallback values.
     */
    public XWebWebContentsDelegateManager(XWebWebContentsDelegateInterface delegate, XWebContents xWebContents) {
        mXWebWebContentsDelegateInterface = delegate;
        mXWebContents = xWebContents;
    }

    public void init(long xweb_web_contents_delegate_manager) {
        mNativeXWebWebContentsDelegateManager = xweb_web_contents_delegate_manager;
    }

    /**
     * Dropping both references makes later calls fall through their null checks rather than reach
     * a listener or contents that may already be torn down.
     */
    public void destroy() {
        mNativeXWebWebContentsDelegateManager = 0;
        mXWebContents = null;
        mXWebWebContentsDelegateInterface = null;
    }

    /**
     * Only the null check on mXWebContents guards this; the type, flag and owner are passed
     * through unchanged.
     */
    public void setSettings(String type, boolean enable, String owner) {
        if(mXWebContents != null){
            mXWebContents.getXWebSettings().setSettings(type, enable, owner);
        }
    }

    /**
     * The width, height and the four flags are passed to the delegate exactly as received; nothing
     * is validated here.
     */
    public void enterFullscreenModeForTab(boolean prefersNavigationBar, boolean prefersStatusBar,
         boolean isInIFrameElement, boolean isVideo, int width, int height) {
        if (mXWebWebContentsDelegateInterface != null) {
            mXWebWebContentsDelegateInterface.enterFullscreenModeForTab(prefersNavigationBar, prefersStatusBar,
                isInIFrameElement, isVideo, width, height);
        }
    }

    public void onXwebSelectionInfoChanged(String mainPickWord, String mainPrefix, String mainSuffix, int mainIndex, int mainBeforeIndex,
        int mainAfterIndex, String subPickWord, String subPrefix, String subSuffix,
        int subIndex, int subBeforeIndex, int subAfterIndex, long smartPickStartTime) {
        if (mXWebWebContentsDelegateInterface != null) {
            mXWebWebContentsDelegateInterface.onXwebSelectionInfoChanged(mainPickWord, mainPrefix, mainSuffix, mainIndex, mainBeforeIndex, mainAfterIndex, subPickWord, subPrefix, subSuffix, subIndex, subBeforeIndex, subAfterIndex, smartPickStartTime);
        }        
    }

    /**
     * Returns 0 when either the contents or its IME adapter is missing, so callers see no extra
     * bar height.
     */
    public int getExtendBarHeight() {
        if (mXWebContents != null) {
            XWebImeAdapterImpl xWebImeAdapterImpl = mXWebContents.getXWebImeAdapterImpl();
            if(xWebImeAdapterImpl != null){
                return xWebImeAdapterImpl.getExtendBarHeight();
            }
        }
        return 0;
    }

    /**
     * Falls back to true when the adapter can't be reached, so by default the element is resized.
     */
    public boolean needResizeElement(long nativeAdapterPointer) {
        if (mXWebContents != null) {
            XWebImeAdapterImpl xWebImeAdapterImpl = mXWebContents.getXWebImeAdapterImpl();
            if(xWebImeAdapterImpl != null){
                return xWebImeAdapterImpl.needResizeElement(nativeAdapterPointer);
            }
        }
        return true;
    }

    /**
     * Returns 0 when no adapter is available, which callers read as no vertical movement.
     */
    public int getWebViewHeightMove() {
        if (mXWebContents != null) {
            XWebImeAdapterImpl xWebImeAdapterImpl = mXWebContents.getXWebImeAdapterImpl();
            if(xWebImeAdapterImpl != null){
                return xWebImeAdapterImpl.getWebViewHeightMove();
            }
        }
        return 0;
    }

    public void onInputExtraInfoChanged(String extraInfo) {
        if (mXWebContents != null) {
            XWebImeAdapterImpl xWebImeAdapterImpl = mXWebContents.getXWebImeAdapterImpl();
            if(xWebImeAdapterImpl != null){
                xWebImeAdapterImpl.onInputExtraInfoChanged(extraInfo);
            }
        }
    }

    /**
     * Passes the move height to the IME adapter, and drops the request when the contents or the
     * adapter is gone.
     */
    private void webViewNeedMove(int moveHeight) {
        if (mXWebContents != null) {
            XWebImeAdapterImpl xWebImeAdapterImpl = mXWebContents.getXWebImeAdapterImpl();
            if(xWebImeAdapterImpl != null){
                xWebImeAdapterImpl.webViewNeedMove(moveHeight);
            }
        }
    }
}
