/*
 * Keyboard contract for an input element: it takes the IME adapter, keyboard height changes, show
 * and hide requests with raw extra info, configuration with caret and selection, toolbar height,
 * editor actions and extra-info changes.
 */
package com.tencent.xweb.modules.ime;

import android.os.ResultReceiver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.chromium.content.browser.input.ImeAdapterImpl;

public interface ExtendInputCallback {
    public void setImeAdapterImpl(ImeAdapterImpl imeAdapterImpl);

    public void onKeyboardHeightChanged(boolean isHide, int appInfoType, boolean shouldReportKeyBoardHeight);

    /**
     * Unlike the textarea callback, this one also receives the target element.
     */
    public boolean onShowKeyboard(String extraInfo, String targetElement,
                                      InputConnection inputConnection,
                                      ResultReceiver imeResultReceiver);

    public boolean onHideKeyboard(String extraInfo, InputConnection inputConnection);

    public boolean onShowKeyboardConfig(String extraInfo, int replyId, int caretPos,
                                        String inputElement,
                                        int selStart, int selEnd, EditorInfo editorInfo);

    public int getToolBarHeight(int viewHeight);

    public boolean performEditorAction(int actionCode);

    public void onExtraInfoChanged(String extraInfo);
}
