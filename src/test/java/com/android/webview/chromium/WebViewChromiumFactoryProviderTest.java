/*
 * Checks that Android's WebView factory, given this class loader, resolves the T provider class,
 * and that the static create of the T and S providers each returns its own type.
 */
package com.android.webview.chromium;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.WebViewDelegate;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;

import com.tencent.xweb.sdk.SdkStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebViewChromiumFactoryProviderTest {
    @Test
    public void createReturnsAProviderAndroidCanUse() throws Exception {
        SdkStandIn.install();
        // Android looks up the T provider class by name and calls its static create.
        assertSame(WebViewChromiumFactoryProviderForT.class,
                WebViewFactory.getWebViewProviderClass(getClass().getClassLoader()));
        // WebViewDelegate has no public constructor, so reflection builds one.
        WebViewDelegate delegate = ReflectionHelpers.callConstructor(WebViewDelegate.class);
        WebViewFactoryProvider provider = WebViewChromiumFactoryProviderForT.create(delegate);
        assertTrue(provider instanceof WebViewChromiumFactoryProviderForT);
        // The same delegate also serves the S provider.
        assertTrue(WebViewChromiumFactoryProviderForS.create(delegate)
                        instanceof WebViewChromiumFactoryProviderForS);
    }
}
