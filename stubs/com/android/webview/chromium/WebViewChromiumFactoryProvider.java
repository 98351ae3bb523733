// Stand-in for the engine's com.android.webview.chromium.WebViewChromiumFactoryProvider: the
// provider Android's WebViewFactory casts to WebViewFactoryProvider; it builds no web views here.
package com.android.webview.chromium;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ServiceWorkerController;
import android.webkit.TokenBindingService;
import android.webkit.TracingController;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.webkit.WebViewDelegate;
import android.webkit.WebViewFactoryProvider;
import android.webkit.WebViewProvider;

public class WebViewChromiumFactoryProvider implements WebViewFactoryProvider {
    private final WebViewDelegate mWebViewDelegate;

    protected WebViewChromiumFactoryProvider(WebViewDelegate delegate) {
        mWebViewDelegate = delegate;
    }

    @Override
    public Statics getStatics() {
        return null;
    }

    @Override
    public WebViewProvider createWebView(WebView webView, WebView.PrivateAccess privateAccess) {
        // Returns null, so no web view gets a provider; Chromium's WebViewChromiumFactoryProvider
        // builds a WebViewChromium here. The other getters here likewise return null.
        return null;
    }

    @Override
    public GeolocationPermissions getGeolocationPermissions() {
        return null;
    }

    @Override
    public CookieManager getCookieManager() {
        return null;
    }

    @Override
    public TokenBindingService getTokenBindingService() {
        return null;
    }

    @Override
    public TracingController getTracingController() {
        return null;
    }

    @Override
    public ServiceWorkerController getServiceWorkerController() {
        return null;
    }

    @Override
    public WebIconDatabase getWebIconDatabase() {
        return null;
    }

    @Override
    public WebStorage getWebStorage() {
        return null;
    }

    @Override
    public WebViewDatabase getWebViewDatabase(Context context) {
        return null;
    }

    @Override
    public ClassLoader getWebViewClassLoader() {
        return getClass().getClassLoader();
    }
}
