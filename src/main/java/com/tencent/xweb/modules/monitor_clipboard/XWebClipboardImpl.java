/*
 * Extends Chromium's clipboard so that each text or HTML write, after the base class stores it, is
 * also reported to one process-wide listener registered through the static setter. With no
 * listener set, writes behave exactly as in the base class.
 */
package com.tencent.xweb.modules.monitor_clipboard;

import android.content.ClipboardManager;

import org.chromium.ui.base.ClipboardImpl;

public class XWebClipboardImpl extends ClipboardImpl {
    private static ClipboardWriteTextListener sWriteTextListener;

    public XWebClipboardImpl(ClipboardManager clipboardManager) {
        super(clipboardManager);
    }

    public static void setClipboardWriteTextListener(ClipboardWriteTextListener clipboardWriteTextListener) {
        sWriteTextListener = clipboardWriteTextListener;
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        ClipboardWriteTextListener listener = sWriteTextListener;
        if (listener != null) {
            listener.onWriteText(text);
        }
    }

    @Override
    public void setHTMLText(String htmlText, String plainText) {
        super.setHTMLText(htmlText, plainText);
        ClipboardWriteTextListener listener = sWriteTextListener;
        if (listener != null) {
            // For HTML writes only the plain-text form reaches the listener, so it receives plain
            // text from both methods.
            listener.onWriteText(plainText);
        }
    }

    public interface ClipboardWriteTextListener {
        void onWriteText(String text);
    }
}
