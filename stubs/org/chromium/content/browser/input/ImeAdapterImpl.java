// Stand-in for the engine's org.chromium.content.browser.input.ImeAdapterImpl, with the runtime's
// additions: a WebContents' input method adapter, one per WebContents, made by the factory in
// UserDataFactoryLazyHolder (read at each fromWebContents). The engine's focus path shows the SDK's
// keyboard for a custom input or text area through the callbacks the subclass holds.
package org.chromium.content.browser.input;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.tencent.xweb.modules.ime.EditElementInfo;
import com.tencent.xweb.modules.ime.ExtendInputCallback;
import com.tencent.xweb.modules.ime.ExtendTextAreaCallback;
import com.tencent.xweb.modules.ime.XWebImeAdapterImpl;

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
    private InputConnection mInputConnection;
    private int mLastReplyId;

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

    /**
     * The engine: an editable element took focus. For a custom input or text area (its tag and
     * extra info) the SDK's callback gets the editor's config, then shows its keyboard on the
     * connection, with the receiver it answers on.
     */
    public void onEditElementFocused(String elementTag, String keyboardType, String extraInfo,
            String text, int selectionStart, int selectionEnd) {
        mEditElementInfo = new EditElementInfo(elementTag, keyboardType, extraInfo);
        focusedNodeChanged(true, 1, 0, 0, 0);
        mInputConnection = new BaseInputConnection(getContainerView(), true) {
            @Override
            public boolean performEditorAction(int actionCode) {
                return ImeAdapterImpl.this.performEditorAction(actionCode);
            }
        };
        ResultReceiver receiver = new XWebImeAdapterImpl.XWebShowKeyboardResultReceiver(
                this, new Handler(Looper.getMainLooper()));
        String info = mEditElementInfo.totalInfo;
        int replyId = ++mLastReplyId;
        if (mEditElementInfo.isCustomTextArea() && getExtendTextAreaCallback() != null) {
            getExtendTextAreaCallback().onShowKeyboardConfig(replyId, selectionEnd, text,
                    selectionStart, selectionEnd, new EditorInfo());
            getExtendTextAreaCallback().onShowKeyboard(info, mInputConnection, receiver);
        } else if (mEditElementInfo.isCustomInput() && getExtendInputCallback() != null) {
            getExtendInputCallback().onShowKeyboardConfig(info, replyId, selectionEnd, text,
                    selectionStart, selectionEnd, new EditorInfo());
            getExtendInputCallback().onShowKeyboard(info, elementTag, mInputConnection, receiver);
        }
    }

    /** The engine: the focused editable element lost focus; the SDK's keyboard is hidden. */
    public void onEditElementBlurred() {
        EditElementInfo info = mEditElementInfo;
        mEditElementInfo = null;
        focusedNodeChanged(false, 0, 0, 0, 0);
        if (info == null) return;
        if (info.isCustomTextArea() && getExtendTextAreaCallback() != null) {
            getExtendTextAreaCallback().onHideKeyboard(info.totalInfo, mInputConnection);
        } else if (info.isCustomInput() && getExtendInputCallback() != null) {
            getExtendInputCallback().onHideKeyboard(info.totalInfo, mInputConnection);
        }
    }

    /** The engine: it scrolled the focused editable into view by the height, to undo on blur. */
    public void onFocusedEditableNodeScrolled(double height, boolean scrollBackOnBlur) {
        mLastScrollHeight = height;
        mNeedScrollToBeginAfterBlur = scrollBackOnBlur;
    }
}
