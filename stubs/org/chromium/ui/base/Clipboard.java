// Stand-in for the engine's org.chromium.ui.base.Clipboard: the process's clipboard, through which
// the page copies; made once, by the factory in ClipboardFactoryLazyHolder, on first use.
package org.chromium.ui.base;

import android.content.ClipboardManager;
import android.content.Context;

import org.chromium.base.ContextUtils;

public abstract class Clipboard {
    /** Makes the clipboard over the system's clipboard service. */
    public interface ClipboardFactory {
        Clipboard create(ClipboardManager clipboardManager);
    }

    /** The factory the runtime replaces. */
    public static class ClipboardFactoryLazyHolder {
        public static ClipboardFactory INSTANCE = ClipboardImpl::new;
    }

    private static Clipboard sInstance;

    public static Clipboard getInstance() {
        if (sInstance == null) {
            Context context = ContextUtils.getApplicationContext();
            sInstance = ClipboardFactoryLazyHolder.INSTANCE.create(
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
        }
        return sInstance;
    }

    public abstract void setText(String text);

    public abstract void setHTMLText(String htmlText, String plainText);
}
