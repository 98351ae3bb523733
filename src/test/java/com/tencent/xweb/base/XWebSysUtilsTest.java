/*
 * Checks how XWebSysUtils finds the current process name and the local storage path suffix. With
 * no suffix set, the name comes from the ActivityManager entry whose pid is this process, and the
 * suffix is that name with ':' turned into '.'. A suffix that is set explicitly is returned as
 * given. When no listed entry has this pid, both the name and the suffix come back empty.
 */
package com.tencent.xweb.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.Collections;

import org.chromium.base.ContextUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XWebSysUtilsTest {
    @Test
    public void processNameGivesTheLocalStorageSuffix() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the Robolectric application with ContextUtils, so code that reads the
        // application context gets this app and its shadowed ActivityManager.
        ContextUtils.initApplicationContext(app);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // This is the only listed process, and it carries this process's own pid, so the name
        // lookup finds it.
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.app:web", Process.myPid(), null)));
        // Clearing the suffix with null makes the getter fall back to the process name, for
        // example com.example.app:web becoming com.example.app.web.
        XWebSysUtils.setLocalStoragePatthSuffix(null);
        assertEquals("com.example.app:web", XWebSysUtils.detectCurrentProcessName());
        assertEquals("com.example.app.web", XWebSysUtils.getLocalStoragePathSuffix());

        XWebSysUtils.setLocalStoragePatthSuffix("tools");
        assertEquals("tools", XWebSysUtils.getLocalStoragePathSuffix());
        XWebSysUtils.setLocalStoragePatthSuffix("");
        // The only entry now has a pid one above this process's, so no listed name matches.
        shadowOf(am).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.other", Process.myPid() + 1, null)));
        assertEquals("", XWebSysUtils.detectCurrentProcessName());
        assertEquals("", XWebSysUtils.getLocalStoragePathSuffix());
    }
}
