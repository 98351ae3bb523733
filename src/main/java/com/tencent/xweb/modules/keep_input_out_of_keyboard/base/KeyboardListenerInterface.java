package com.tencent.xweb.modules.keep_input_out_of_keyboard.base;

import android.graphics.Rect;
import android.view.View;

/**
 * Watches a view's layouts for the soft keyboard: whether it is shown, whether that changed at the
 * last layout, and how much of the window it covers.
 */
public interface KeyboardListenerInterface {
    Rect onViewLayout(View view, boolean changed, int left, int top, int right, int bottom);

    void onLayout(boolean changed, int left, int top, int right, int bottom);

    boolean isKeyboardStateChanged();

    boolean isKeyboardVisible();

    int getCoveringHeight();

    boolean isShowingKeyboard();
}
