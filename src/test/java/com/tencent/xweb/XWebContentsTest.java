package com.tencent.xweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.android_webview.AwBrowserContext;
import org.chromium.base.ContextUtils;
import org.chromium.base.natives.GEN_JNI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xwalk.core.internal.RecycleManager;

@RunWith(RobolectricTestRunner.class)
public class XWebContentsTest {
    @Test
    public void contentsAreCreatedInTheContainerAndDestroyed() {
        SdkStandIn.install();
        GEN_JNI.CALLS.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextUtils.initApplicationContext(activity.getApplicationContext());
        XWebContainerView container = new XWebContainerView(activity);
        XWebContents contents = new XWebContents(AwBrowserContext.getDefault(), container, activity,
                new ExampleHost.ExampleClient(),
                new XWebSettings(activity, true, false, false, false, false));
        activity.setContentView(container);

        assertEquals(2, container.getChildCount());
        assertSame(contents.getXWebContentViewRenderView(), container.getChildAt(0));
        assertSame(contents.getXWebContentView(), container.getChildAt(1));
        assertTrue(contents.getXWebContentView().requestFocus());
        assertSame(contents, RecycleManager.getFocusedXWalkView());
        assertSame(contents.getXWebWebContentsDelegateManager(),
                GEN_JNI.callsOf("com_tencent_xweb_XWebContents_setXWebWebContentsDelegate").get(0)[1]);
        assertSame(contents.getCustomFullscreenManager(),
                GEN_JNI.callsOf("com_tencent_xweb_XWebContents_setXWebCustomFullscreen").get(0)[1]);

        contents.destroy();
        assertNull(RecycleManager.getFocusedXWalkView());
        assertNull(contents.getXWebContentViewRenderView());
        assertEquals(1, GEN_JNI.callsOf("org_chromium_android_1webview_AwContents_destroy").size());
    }
}
