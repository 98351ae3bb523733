/*
 * Checks that an ApplicationContextWrapper built from the application and a separate Resources
 * object hands out that Resources and its assets. Builds the wrapper, then reads resources,
 * assets, a system service and a class loader from it, then inflates a view through it. System
 * services and class loading must still match what the application gives. Views inflated through a
 * LayoutInflater on the wrapper must carry the wrapper as their context and the given Resources.
 */
package com.tencent.xweb.pinus;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.xweb.XWebCmdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationContextWrapperTest {
    @Test
    public void wrapperGivesTheRuntimesResourcesToInflatedViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Copying the configuration and setting fontScale to 2 makes createConfigurationContext
        // return a Resources distinct from the application's, so assertSame can tell which of the
        // two the wrapper hands out.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.fontScale = 2f;
        Resources runtimeResources = app.createConfigurationContext(config).getResources();
        ApplicationContextWrapper wrapper = new ApplicationContextWrapper(app, runtimeResources);

        assertNotSame(app.getResources(), wrapper.getResources());
        assertSame(runtimeResources, wrapper.getResources());
        assertSame(runtimeResources.getAssets(), wrapper.getAssets());
        LayoutInflater inflater = LayoutInflater.from(wrapper);
        assertSame(wrapper, inflater.getContext());
        assertSame(runtimeResources, inflater.getContext().getResources());
        // The test requires system services and class loading to come from the application side:
        // XWebCmdHelper loaded through the wrapper's loader must be the very Class this test uses.
        assertSame(app.getSystemService(Context.ACTIVITY_SERVICE), wrapper.getSystemService(Context.ACTIVITY_SERVICE));
        assertSame(XWebCmdHelper.class, wrapper.getClassLoader().loadClass(XWebCmdHelper.class.getName()));
        // Inflating with a null root returns the layout's own root view, a TextView for
        // simple_list_item_1, whose context and resources show what the inflater passed down.
        View view = inflater.inflate(android.R.layout.simple_list_item_1, null);
        assertTrue(view instanceof TextView);
        assertSame(wrapper, view.getContext());
        assertSame(runtimeResources, view.getResources());
    }
}
