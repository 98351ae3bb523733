/*
 * Keyboard contract for textarea elements, mirroring the input callback but without the target
 * element, without extra info in the configuration call and without extra-info change notices.
 */
package com.tencent.xweb.modules.ime;

import android.os.ResultReceiver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.chromium.content.browser.input.ImeAdapterImpl;

public interface ExtendTextAreaCallback {
    public void setImeAdapterImpl(ImeAdapterImpl imeAdapterImpl);

    public void onKeyboardHeightChanged(boolean isHide, int appInfoType, boolean shouldReportKeyBoardHeight);

    public boolean onShowKeyboard(String extraInfo, InputConnection inputConnection,
                                  ResultReceiver imeResultReceiver);

    public boolean onHideKeyboard(String extraInfo, InputConnection inputConnection);

    /**
     * Carries the same caret and selection data as the input variant, minus the extra info string.
     */
    public boolean onShowKeyboardConfig(int replyId, int caretPos, String inputElement,
                                        int selStart, int selEnd, EditorInfo editorInfo);

    public int getToolBarHeight(int viewHeight);

    public boolean performEditorAction(int actionCode);
}
