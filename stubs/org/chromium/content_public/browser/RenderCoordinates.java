// Stand-in for the engine's org.chromium.content_public.browser.RenderCoordinates: a WebContents'
// scroll and size values.
package org.chromium.content_public.browser;

import org.chromium.content.browser.webcontents.WebContentsImpl;

public interface RenderCoordinates {
    static RenderCoordinates fromWebContents(WebContents webContents) {
        return ((WebContentsImpl) webContents).getRenderCoordinates();
    }
}
