/*
 * Extends the Chromium IME adapter so that custom input and textarea elements can reserve toolbar
 * space above the keyboard, shift the container's parent view, and handle editor actions through
 * registered callbacks. Keyboard height reports arrive in onKeyboardHeightChanged. It stores the
 * height, resets the translation when the keyboard hides, and for a focused custom element sets a
 * force flag and asks the page to scroll the focused node into view. getExtendBarHeight asks the
 * matching callback for a toolbar height and flags any change from the last value.
 * needResizeElement then consumes that flag, the force flag and the last focused element id to
 * decide whether a resize is needed.
 */
package com.tencent.xweb.modules.ime;

import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.tencent.xweb.XWebContentView;
import com.tencent.xweb.XWebWebContentsImpl;

import org.chromium.base.Log;
import org.chromium.content.browser.input.ImeAdapterImpl;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.ViewUtils;
import org.chromium.ui.base.XWebReporterDelegate;

/**
 * IME adapter that adds height callbacks for custom input and textarea elements, moves the parent
 * view, and runs a confirm script on the IME_ACTION_NEXT editor action.
 */
public class XWebImeAdapterImpl extends ImeAdapterImpl {
    /**
     * Set by getExtendBarHeight when the toolbar height differs from mExtendBarHeightLast, and
     * cleared by needResizeElement.
     */
    private boolean mExtendBarHeightChanged;
    private int mExtendBarHeightLast;
    private ExtendInputCallback mExtendInputCallback;
    private ExtendTextAreaCallback mExtendTextAreaCallback;
    /**
     * Id of the element last passed to needResizeElement, where 0 means none; focusedNodeChanged
     * resets it so the next check reports a resize.
     */
    private long mFocusElement;
    /**
     * Set when the keyboard height changes while a custom element is focused, so the next
     * needResizeElement returns true once even for the same element.
     */
    private boolean mForced;
    /**
     * Last offset given to webViewNeedMove, read back through getWebViewHeightMove.
     */
    private int mHeightMove;
    private boolean mIsKeyboardShowing;
    /**
     * Last reported keyboard height, which is passed to the toolbar callbacks when they compute
     * their height.
     */
    private int mKeyboardHeight;
    private XWebReporterDelegate mXWebReporterDelegate;

    public static void hook() {
        // Replaces the factory held by the base class's lazy holder with this constructor, so
        // adapters built through that holder are of this subclass.
        ImeAdapterImpl.UserDataFactoryLazyHolder.INSTANCE = XWebImeAdapterImpl::new;
    }

    @Override
    public ExtendTextAreaCallback getExtendTextAreaCallback() {
        return this.mExtendTextAreaCallback;
    }

    @Override
    public ExtendInputCallback getExtendInputCallback() {
        return this.mExtendInputCallback;
    }

    @Override
    public XWebReporterDelegate getXWebReporterDelegate() {
        return this.mXWebReporterDelegate;
    }

    public XWebImeAdapterImpl(WebContents webContents) {
        super(webContents);
        // DEBUG_LOGS is static, so constructing any instance turns on base class debug logging for
        // every adapter.
        ImeAdapterImpl.DEBUG_LOGS = true;
        View view = getContainerView();
        // Registers the adapter with an XWebContentView container so the view can reach it; other
        // container types get no back reference.
        if (view instanceof XWebContentView) {
            ((XWebContentView) view).setXWebImeAdapterImpl(this);
        }
    }

    public void setExtendTextAreaCallback(ExtendTextAreaCallback extendBarCallback) {
        this.mExtendTextAreaCallback = extendBarCallback;
    }

    public void setExtendInputCallback(ExtendInputCallback extendBarCallback) {
        this.mExtendInputCallback = extendBarCallback;
    }

    public void setXWebReportDelegate(XWebReporterDelegate reportDelegate) {
        this.mXWebReporterDelegate = reportDelegate;
    }

    /**
     * The force argument is only logged over, not used; the call behaves like
     * onKeyboardHeightChanged.
     */
    public void onKeyboardHeightChangedFromWeChat(boolean isShowing, int height, boolean force) {
        Log.i("Ime", "onKeyboardHeightChangedFromWeChat:" + height);
        onKeyboardHeightChanged(isShowing, height);
    }

    /**
     * False exactly when the focused element is a custom one according to
     * EditElementInfo.isCustomElement.
     */
    public boolean needChangeWebViewHeight() {
        return !EditElementInfo.isCustomElement(this.mEditElementInfo);
    }

    /**
     * Returns 0 for non-custom elements, for custom elements that are neither textarea nor input,
     * and when the matching callback is unset. Example: with last height 0, a callback result of
     * 120 sets mExtendBarHeightLast to 120 and flags a change; a second 120 leaves the flag alone.
     */
    public int getExtendBarHeight() {
        Log.i("Ime", "getExtendBarHeight EditElementInfo.isCustomElement(mEditElementInfo):" + EditElementInfo.isCustomElement(this.mEditElementInfo));
        if (EditElementInfo.isCustomElement(this.mEditElementInfo)) {
            if (this.mEditElementInfo.isCustomTextArea()) {
                Log.i("Ime", "getExtendBarHeight mEditElementInfo.isCustomTextArea(), mExtendTextAreaCallback:" + this.mExtendTextAreaCallback);
                if (this.mExtendTextAreaCallback != null) {
                    int toolBarHeight = this.mExtendTextAreaCallback.getToolBarHeight(this.mKeyboardHeight);
                    Log.i("Ime", "getExtendBarHeight mKeyboardHeight:" + this.mKeyboardHeight + ",getToolBarHeight:" + toolBarHeight);
                    // Comparing against the last value means only a new height, not every query,
                    // makes needResizeElement report a resize.
                    if (toolBarHeight != this.mExtendBarHeightLast) {
                        this.mExtendBarHeightLast = toolBarHeight;
                        this.mExtendBarHeightChanged = true;
                    }
                    return toolBarHeight;
                }
            } else if (this.mEditElementInfo.isCustomInput()) {
                Log.i("Ime", "getExtendBarHeight mEditElementInfo.isCustomInput(), mExtendInputCallback:" + this.mExtendInputCallback);
                if (this.mExtendInputCallback != null) {
                    int toolBarHeight = this.mExtendInputCallback.getToolBarHeight(this.mKeyboardHeight);
                    Log.i("Ime", "getExtendBarHeight mKeyboardHeight:" + this.mKeyboardHeight + ",getToolBarHeight:" + toolBarHeight);
                    if (toolBarHeight != this.mExtendBarHeightLast) {
                        this.mExtendBarHeightLast = toolBarHeight;
                        this.mExtendBarHeightChanged = true;
                    }
                    return toolBarHeight;
                }
            } else {
                Log.i("Ime", "getExtendBarHeight !isCustomTextArea && !isCustomInput");
            }
        }
        return 0;
    }

    /**
     * Only the input callback receives extra info; with none registered the string is dropped.
     */
    public void onInputExtraInfoChanged(String extendInfo) {
        if (this.mExtendInputCallback != null) {
            Log.i("Ime", "mExtendInputCallback onExtraInfoChanged extendInfo:" + extendInfo);
            this.mExtendInputCallback.onExtraInfoChanged(extendInfo);
        }
    }

    /**
     * Records the id and clears both flags on every call. Example: ids 5 then 5 give true then
     * false; after onKeyboardHeightChanged sets mForced, 5 gives true again.
     */
    public boolean needResizeElement(long focusElement) {
        boolean diffElement = this.mFocusElement == 0 || this.mFocusElement != focusElement || this.mForced || this.mExtendBarHeightChanged;
        this.mFocusElement = focusElement;
        this.mForced = false;
        this.mExtendBarHeightChanged = false;
        return diffElement;
    }

    public int getWebViewHeightMove() {
        return this.mHeightMove;
    }

    @Override
    public void webViewNeedMove(int heightMove) {
        // Stored before the parent check, so getWebViewHeightMove reflects the request even when
        // the parent is not a View.
        this.mHeightMove = heightMove;
        ViewParent viewParent = getContainerView().getParent();
        if (viewParent instanceof View) {
            View parentView = (View) viewParent;
            // Moves the parent rather than the container upward by heightMove pixels; 0 restores
            // its position.
            parentView.setTranslationY(-heightMove);
        }
    }

    @Override
    public void scrollLostFocusedEditableNode(double height) {
        // Does nothing once the adapter is no longer valid.
        if (!isValid()) {
            return;
        }
        XWebWebContentsImpl xWebWebContentsImpl = XWebWebContentsImpl.fromWebContents(this.mWebContents);
        xWebWebContentsImpl.scrollLostFocusedEditableNode(height);
    }

    @Override
    public void focusedNodeChanged(boolean isEditable, int textInputType, int focusNodeSurfaceId, int focusNodeEpochId, int focusNodeId) {
        // Clearing this makes the next needResizeElement report a resize for whatever element
        // gains focus.
        this.mFocusElement = 0L;
        if (!isEditable) {
            // On blur, scrolls back by the last recorded height only if requested and a height is
            // known (-1 means none). Both are then reset so this happens once per blur.
            if (this.mNeedScrollToBeginAfterBlur && this.mLastScrollHeight != -1.0d) {
                scrollLostFocusedEditableNode(this.mLastScrollHeight);
            }
            this.mLastScrollHeight = -1.0d;
            this.mNeedScrollToBeginAfterBlur = false;
        }
        // The base class runs after the local blur handling has reset its state.
        super.focusedNodeChanged(isEditable, textInputType, focusNodeSurfaceId, focusNodeEpochId, focusNodeId);
    }

    public void onKeyboardHeightChanged(boolean isShowing, int keyboardHeight) {
        if (!isValid()) {
            return;
        }
        Log.i("Ime", "onKeyboardHeightChanged:" + keyboardHeight);
        this.mIsKeyboardShowing = isShowing;
        this.mKeyboardHeight = keyboardHeight;
        // A hidden keyboard always resets the parent translation to 0.
        if (!isShowing) {
            webViewNeedMove(0);
        }
        View view = getContainerView();
        // Only a focused container with a custom element triggers the re-scroll; mForced makes the
        // following needResizeElement report true.
        if (!view.isFocused() || !EditElementInfo.isCustomElement(this.mEditElementInfo)) {
            return;
        }
        this.mForced = true;
        this.mWebContents.scrollFocusedEditableNodeIntoView();
    }

    /**
     * Called by XWebShowKeyboardResultReceiver with the result code of a keyboard show request.
     */
    public void onShowKeyboardReceiveResultFromCustom(int resultCode) {
        if (!isValid()) {
            return;
        }
        View view = getContainerView();
        // RESULT_SHOWN only records the visible frame. RESULT_UNCHANGED_SHOWN scrolls only while the
        // view has focus, and any other code does nothing.
        if (resultCode == InputMethodManager.RESULT_SHOWN) {
            // Saves the visible window frame into the rect that
            // cancelRequestToScrollFocusedEditableNodeIntoView empties.
            view.getWindowVisibleDisplayFrame(this.mFocusPreViewportSizeRect);
        } else {
            if (!ViewUtils.hasFocus(view)) {
                return;
            }
            if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN) {
                this.mWebContents.scrollFocusedEditableNodeIntoView();
            }
        }
    }

    @Override
    public void cancelRequestToScrollFocusedEditableNodeIntoView() {
        super.cancelRequestToScrollFocusedEditableNodeIntoView();
        // Cleared after the base cancel so no saved frame outlives the cancelled request.
        this.mFocusPreViewportSizeRect.setEmpty();
    }

    @Override
    public boolean performEditorAction(int actionCode) {
        if (!isValid()) {
            return false;
        }
        if (EditElementInfo.isCustomElement(this.mEditElementInfo)) {
            // A callback that returns false consumes the action, so the base class never sees it.
            // A true result passes it on, except for IME_ACTION_NEXT.
            if (!this.mEditElementInfo.isCustomTextArea() || this.mExtendTextAreaCallback == null) {
                // A custom element whose matching callback is unset falls through to the base
                // class.
                if (this.mEditElementInfo.isCustomInput() && this.mExtendInputCallback != null) {
                    if (!this.mExtendInputCallback.performEditorAction(actionCode)) {
                        Log.i("Ime", "mExtendInputCallback performEditorAction = false, action:" + actionCode);
                        return true;
                    }
                    Log.i("Ime", "mExtendInputCallback performEditorAction = true, action:" + actionCode);
                    if (actionCode == EditorInfo.IME_ACTION_NEXT) {
                        // After the callback accepts IME_ACTION_NEXT, the page script runs instead
                        // of the base handling.
                        doOnKeyboardConfirmLogic();
                        return true;
                    }
                }
            } else {
                if (!this.mExtendTextAreaCallback.performEditorAction(actionCode)) {
                    Log.i("Ime", "mExtendTextAreaCallback performEditorAction = false, action:" + actionCode);
                    return true;
                }
                Log.i("Ime", "mExtendTextAreaCallback performEditorAction = true, action:" + actionCode);
                if (actionCode == EditorInfo.IME_ACTION_NEXT) {
                    doOnKeyboardConfirmLogic();
                    return true;
                }
            }
        }
        // Reached for non-custom elements, custom elements without a callback, and accepted
        // actions other than IME_ACTION_NEXT.
        return super.performEditorAction(actionCode);
    }

    private void doOnKeyboardConfirmLogic() {
        Log.i("Ime", "doOnKeyboardConfirmLogic in xweb because wechat miss code run");
        // Calls the active element's onkeyboardconfirm handler if it has one, then blurs it;
        // nothing happens when there is no active element.
        String runCode = "(function(){var focusElement = document.activeElement;if(focusElement){if(focusElement.onkeyboardconfirm){focusElement.onkeyboardconfirm();}focusElement.blur();}})();";
        // No result callback is passed, so the script's return value is ignored.
        this.mWebContents.evaluateJavaScript(runCode, null);
    }

    public static class XWebShowKeyboardResultReceiver extends ImeAdapterImpl.ShowKeyboardResultReceiver {
        public XWebShowKeyboardResultReceiver(ImeAdapterImpl ime, Handler handler) {
            super(ime, handler);
        }

        public void onReceiveResultFromCustom(int resultCode) {
            // Results are dropped when no adapter is returned or it is not this subclass.
            ImeAdapterImpl imeAdapter = this.mImeAdapter.get();
            if (imeAdapter == null) {
                return;
            }
            if (!(imeAdapter instanceof XWebImeAdapterImpl)) {
                return;
            }
            ((XWebImeAdapterImpl) imeAdapter).onShowKeyboardReceiveResultFromCustom(resultCode);
        }
    }
}
