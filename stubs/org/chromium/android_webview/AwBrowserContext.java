// Stand-in for the engine's org.chromium.android_webview.AwBrowserContext: the profile pages are
// made in.
package org.chromium.android_webview;

public class AwBrowserContext {
    private static AwBrowserContext sDefault;

    public static AwBrowserContext getDefault() {
        if (sDefault == null) sDefault = new AwBrowserContext();
        return sDefault;
    }
}
