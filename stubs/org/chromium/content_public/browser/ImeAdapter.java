// Stand-in for the engine's org.chromium.content_public.browser.ImeAdapter: a WebContents' input
// method adapter.
package org.chromium.content_public.browser;

import org.chromium.content.browser.input.ImeAdapterImpl;

public interface ImeAdapter {
    static ImeAdapter fromWebContents(WebContents webContents) {
        return ImeAdapterImpl.fromWebContents(webContents);
    }
}
