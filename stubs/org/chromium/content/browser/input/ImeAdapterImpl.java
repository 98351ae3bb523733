// Stand-in for the engine's org.chromium.content.browser.input.ImeAdapterImpl, with the runtime's
// additions: a WebContents' input method adapter, one per WebContents, made by the factory in
// UserDataFactoryLazyHolder (read at each fromWebContents).
package org.chromium.content.browser.input;

import android.graphics.Rect;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;

import com.tencent.xweb.modules.ime.EditElementInfo;
import com.tencent.xweb.modules.ime.ExtendInputCallback;
import com.tencent.xweb.modules.ime.ExtendTextAreaCallback;

import org.chromium.base.UserData;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.ImeAdapter;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.XWebReporterDelegate;

import java.lang.ref.WeakReference;

public class ImeAdapterImpl implements ImeAdapter, UserData {
    public static boolean DEBUG_LOGS;

    /** The factory of the adapters, which the runtime replaces. */
    public static class UserDataFactoryLazyHolder {
        public static WebContentsImpl.UserDataFactory<ImeAdapterImpl> INSTANCE = ImeAdapterImpl::new;
    }

    /** Told whether the keyboard was shown for this adapter. */
    public static class ShowKeyboardResultReceiver extends ResultReceiver {
        protected final WeakReference<ImeAdapterImpl> mImeAdapter;

        public ShowKeyboardResultReceiver(ImeAdapterImpl imeAdapter, Handler handler) {
            super(handler);
            mImeAdapter = new WeakReference<>(imeAdapter);
        }
    }

    protected WebContentsImpl mWebContents;
    protected EditElementInfo mEditElementInfo;
    protected boolean mNeedScrollToBeginAfterBlur;
    protected double mLastScrollHeight = -1.0;
    protected final Rect mFocusPreViewportSizeRect = new Rect();

    public static ImeAdapterImpl fromWebContents(WebContents webContents) {
        return ((WebContentsImpl) webContents).getOrSetUserData(
                ImeAdapterImpl.class, UserDataFactoryLazyHolder.INSTANCE);
    }

    public ImeAdapterImpl(WebContents webContents) {
        mWebContents = (WebContentsImpl) webContents;
    }

    public View getContainerView() {
        return mWebContents.getViewAndroidDelegate() == null
                ? null : mWebContents.getViewAndroidDelegate().getContainerView();
    }

    public boolean isValid() {
        return mWebContents != null && !mWebContents.isDestroyed() && getContainerView() != null;
    }

    public ExtendTextAreaCallback getExtendTextAreaCallback() {
        return null;
    }

    public ExtendInputCallback getExtendInputCallback() {
        return null;
    }

    public XWebReporterDelegate getXWebReporterDelegate() {
        return null;
    }

    public void webViewNeedMove(int heightMove) {}

    public void scrollLostFocusedEditableNode(double height) {}

    public void focusedNodeChanged(boolean isEditable, int textInputType, int focusNodeSurfaceId,
            int focusNodeEpochId, int focusNodeId) {}

    public void cancelRequestToScrollFocusedEditableNodeIntoView() {
        mLastScrollHeight = -1.0;
    }

    public boolean performEditorAction(int actionCode) {
        return GEN_JNI.org_chromium_content_browser_input_ImeAdapterImpl_performEditorAction(
                this, actionCode);
    }
}
