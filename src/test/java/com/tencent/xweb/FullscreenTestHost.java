package com.tencent.xweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.chromium.android_webview.AwBrowserContext;
import org.chromium.base.ContextUtils;
import org.chromium.base.natives.GEN_JNI;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Set-up shared by the fullscreen and rendering tests: a started Activity showing one
 * contents, a client that records what it is told, and Android's and the engine's side of the
 * surface and swap calls.
 */
final class FullscreenTestHost {
    /**
     * The SDK's client, recording the fullscreen calls in order. Like an app, it shows the custom
     * view over the whole window and removes it again.
     */
    class Client extends XWebContentsClient {
        final List<String> events = new ArrayList<>();
        View customView;
        CustomViewCallback callback;
        Bitmap exitBitmap;

        Client() {
            super(Looper.getMainLooper());
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback cb) {
            events.add("onShowCustomView");
            customView = view;
            callback = cb;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        }

        @Override
        public void onHideCustomView() {
            events.add("onHideCustomView");
            ((ViewGroup) customView.getParent()).removeView(customView);
        }

        @Override
        public void onExitFullscreenVideo(Bitmap bitmap) {
            events.add("onExitFullscreenVideo");
            exitBitmap = bitmap;
        }
    }

    final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    final Activity activity = controller.get();
    final Client client = new Client();
    final XWebContainerView container;
    final XWebContents contents;
    private static final List<XWebContents> sMade = new ArrayList<>();

    /** Contents on the Activity, shown in its window. */
    FullscreenTestHost() {
        this(null);
    }

    /** Contents built on the given context (the Activity when null); shown only on the Activity. */
    FullscreenTestHost(Context context) {
        ContextUtils.initApplicationContext(activity.getApplicationContext());
        container = new XWebContainerView(activity);
        contents = new XWebContents(AwBrowserContext.getDefault(), container,
                context == null ? activity : context, client,
                new XWebSettings(activity, true, false, false, false, false));
        sMade.add(contents);
        if (context == null) {
            activity.setContentView(container);
            setVisible(true);
        }
    }

    XWebContentViewRenderView renderView() {
        return contents.getXWebContentViewRenderView();
    }

    void setVisible(boolean visible) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(visible);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Acts as Android: the texture view gets a surface of the given size. */
    static SurfaceTexture giveSurface(View textureView, int width, int height) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        ((TextureView) textureView).setSurfaceTexture(surfaceTexture);
        ((TextureView) textureView).getSurfaceTextureListener().onSurfaceTextureAvailable(
                surfaceTexture, width, height);
        return surfaceTexture;
    }

    /** What the engine does while it pumps the UI looper, after the time has passed. */
    interface Pump {
        void poll(XWebContentViewRenderView renderView);
    }

    /**
     * Acts as the engine's looperPollAll, which serves the engine's own events and not the Java
     * message queue: it blocks for the given milliseconds, then the pump runs. Other calls go to
     * GEN_JNI. Undone by {@link #tearDown}.
     */
    static void installEngine(Pump pump) {
        GEN_JNI.TESTING_ENABLED = true;
        XWebContentViewRenderViewJni.TEST_HOOKS.setInstanceForTesting(new XWebContentViewRenderViewJni() {
            @Override
            public void looperPollAll(long nativeContentViewRenderViewV,
                    XWebContentViewRenderView obj, int timeoutMs) {
                super.looperPollAll(nativeContentViewRenderViewV, obj, timeoutMs);
                try {
                    Thread.sleep(timeoutMs);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                pump.poll(obj);
            }
        });
    }

    /**
     * After each test: the engine stand-in is restored and the contents made are destroyed, so
     * none is left in RecycleManager's list for the next test.
     */
    static void tearDown() {
        GEN_JNI.TESTING_ENABLED = true;
        XWebContentViewRenderViewJni.TEST_HOOKS.setInstanceForTesting(null);
        GEN_JNI.TESTING_ENABLED = false;
        for (XWebContents contents : sMade) contents.destroy();
        sMade.clear();
    }
}
