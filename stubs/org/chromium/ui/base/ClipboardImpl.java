// Stand-in for the engine's org.chromium.ui.base.ClipboardImpl: writes the page's copies to the
// system clipboard.
package org.chromium.ui.base;

import android.content.ClipData;
import android.content.ClipboardManager;

public class ClipboardImpl extends Clipboard {
    private final ClipboardManager mClipboardManager;

    public ClipboardImpl(ClipboardManager clipboardManager) {
        mClipboardManager = clipboardManager;
    }

    @Override
    public void setText(String text) {
        // Failures propagate here; Chromium catches them and shows a toast.
        mClipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @Override
    public void setHTMLText(String htmlText, String plainText) {
        mClipboardManager.setPrimaryClip(ClipData.newHtmlText("html", plainText, htmlText));
    }
}
