/*
 * Subclass that adds nothing to WebViewChromiumFactoryProvider; the static create method simply
 * constructs it around the given WebViewDelegate.
 */
package com.android.webview.chromium;

import android.webkit.WebViewDelegate;

class WebViewChromiumFactoryProviderForS extends WebViewChromiumFactoryProvider {
    public static WebViewChromiumFactoryProvider create(WebViewDelegate delegate) {
        return new WebViewChromiumFactoryProviderForS(delegate);
    }

    protected WebViewChromiumFactoryProviderForS(WebViewDelegate delegate) {
        super(delegate);
    }
}
