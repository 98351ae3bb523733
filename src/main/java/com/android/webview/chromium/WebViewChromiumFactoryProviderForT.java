/*
 * Subclass that adds nothing to WebViewChromiumFactoryProvider; the static create method simply
 * constructs it around the given WebViewDelegate.
 */
package com.android.webview.chromium;

import android.webkit.WebViewDelegate;

class WebViewChromiumFactoryProviderForT extends WebViewChromiumFactoryProvider {
    public static WebViewChromiumFactoryProvider create(WebViewDelegate delegate) {
        return new WebViewChromiumFactoryProviderForT(delegate);
    }

    protected WebViewChromiumFactoryProviderForT(WebViewDelegate delegate) {
        super(delegate);
    }
}
