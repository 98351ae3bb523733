package com.tencent.xweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.android_webview.AwBrowserContext;
import org.chromium.base.ContextUtils;
import org.chromium.base.natives.GEN_JNI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The start: does the SDK's part and no more. On an Activity it creates a container view,
 * settings, a client and an XWebContents, attaches the container, passes a few host calls, prints
 * what the runtime did and destroys the contents. Run with: mvn -B test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /** The SDK's client: it shows and hides the fullscreen view the runtime hands it. */
    static class ExampleClient extends XWebContentsClient {
        ExampleClient() {
            super(Looper.getMainLooper());
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            System.out.println("client: onShowCustomView " + view);
        }

        @Override
        public void onHideCustomView() {
            System.out.println("client: onHideCustomView");
        }

        @Override
        public void onExitFullscreenVideo(Bitmap bitmap) {
            System.out.println("client: onExitFullscreenVideo " + bitmap);
        }
    }

    @Test
    public void run() {
        SdkStandIn sdk = SdkStandIn.install();
        GEN_JNI.CALLS.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextUtils.initApplicationContext(activity.getApplicationContext());

        XWebContainerView container = new XWebContainerView(activity);
        XWebSettings settings = new XWebSettings(activity, true, false, false, false, false);
        XWebContents contents = new XWebContents(
                AwBrowserContext.getDefault(), container, activity, new ExampleClient(), settings);
        contents.setProxyWebViewClientExtension((method, args) -> {
            System.out.println("extension: " + method + " " + args);
            return "supportSmartPickWord".equals(method) ? Boolean.TRUE : null;
        });
        activity.setContentView(container);
        // Robolectric's window manager never shows the window; this shows it, as the system would.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        contents.setBackgroundColor(Color.BLACK);
        contents.onPause();
        contents.onResume();

        System.out.println("container children:");
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            System.out.println("  " + (child instanceof XWebContentViewRenderView
                    ? XWebContentViewRenderView.class : child.getClass()).getName());
        }
        contents.destroy();

        System.out.println("engine (GEN_JNI) calls:");
        for (Object[] call : GEN_JNI.CALLS) {
            System.out.println("  " + call[0] + " " + Arrays.toString(Arrays.copyOfRange(call, 1, call.length)));
        }
        System.out.println("SDK (SdkStandIn) events:");
        for (Object[] event : sdk.events) {
            System.out.println("  " + Arrays.toString(event));
        }
    }
}
