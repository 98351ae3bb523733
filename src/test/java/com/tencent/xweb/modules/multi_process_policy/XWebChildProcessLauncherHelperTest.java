/*
 * Checks which child process XWebChildProcessLauncherHelper.forceKill picks. Launched processes
 * are created by constructing ChildProcessLauncherHelperImpl with a recording Connection, and the
 * static spare slots are filled by hand. The kill runs only after the main looper is idled.
 * Renderers take the sandboxed spare first and then clear its slot. Other types use the privileged
 * spare. A spare holding no connection falls through to the first launched process of that type,
 * the type is matched regardless of case, and a type with nothing left kills nothing.
 */
package com.tencent.xweb.modules.multi_process_policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.base.process_launcher.ChildProcessConnection;
import org.chromium.content.browser.ChildProcessLauncherHelperImpl;
import org.chromium.content.browser.SpareChildConnection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XWebChildProcessLauncherHelperTest {
    /** Names of the connections killed, in order; each kill must follow a clean-exit mark. */
    private final List<String> mKilled = new ArrayList<>();

    /**
     * Records its name on kill, tagged "(unclean)" when setCleanExit(true) was not called first,
     * so the expected lists also prove that each kill was marked clean.
     */
    private class Connection extends ChildProcessConnection {
        private final String mName;
        private boolean mCleanExit;

        Connection(String name) {
            mName = name;
        }

        @Override
        public void setCleanExit(boolean cleanExit) {
            mCleanExit = cleanExit;
        }

        @Override
        public void kill() {
            mKilled.add(mCleanExit ? mName : mName + " (unclean)");
        }
    }

    /**
     * The helper is not kept, yet forceKill finds it; constructing it is all that a launch needs
     * here.
     */
    private void launch(String processType, String name) {
        new ChildProcessLauncherHelperImpl(processType, new Connection(name));
    }

    private void forceKill(String processType) {
        XWebChildProcessLauncherHelper.forceKill(processType);
        // forceKill posts its work, so idling the main looper runs it before the caller reads
        // mKilled.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        SdkStandIn.install();
        // The helper list and both spare slots are static, so each test resets them to start
        // empty.
        ChildProcessLauncherHelperImpl.getLauncherHelperList().clear();
        ChildProcessLauncherHelperImpl.sSpareSandboxedConnection = null;
        ChildProcessLauncherHelperImpl.sSparePrivilegedConntection = null;
    }

    @Test
    public void killsTheSpareOfTheTypeFirstThenTheFirstLaunched() {
        launch("gpu-process", "gpu");
        launch("renderer", "renderer 1");
        launch("renderer", "renderer 2");
        ChildProcessLauncherHelperImpl.sSpareSandboxedConnection =
                new SpareChildConnection(new Connection("spare renderer"));

        XWebChildProcessLauncherHelper.forceKill("renderer");
        assertTrue(mKilled.isEmpty()); // Runs later, on the launcher thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("spare renderer"), mKilled);
        // Killing the spare also empties its slot, which lets the next call reach the launched
        // renderers.
        assertNull(ChildProcessLauncherHelperImpl.sSpareSandboxedConnection);

        // "Renderer" in capitals still matches, and the earlier-launched renderer 1 goes before
        // renderer 2, which survives.
        forceKill("Renderer");
        assertEquals(List.of("spare renderer", "renderer 1"), mKilled);
    }

    @Test
    public void otherTypesUseThePrivilegedSpareAndTheirOwnHelpers() {
        launch("renderer", "renderer 1");
        launch("gpu-process", "gpu");
        // This privileged spare holds no connection, so it does not count as a spare to kill.
        ChildProcessLauncherHelperImpl.sSparePrivilegedConntection = new SpareChildConnection(null);
        ChildProcessLauncherHelperImpl.sSpareSandboxedConnection =
                new SpareChildConnection(new Connection("spare renderer"));

        forceKill("gpu-process"); // An empty privileged spare: the launched gpu is killed.
        assertEquals(List.of("gpu"), mKilled);

        ChildProcessLauncherHelperImpl.sSparePrivilegedConntection =
                new SpareChildConnection(new Connection("spare privileged"));
        // Utility processes also take the privileged spare, which is now filled.
        forceKill("utility");
        forceKill("network"); // Nothing of that type is left.
        assertEquals(List.of("gpu", "spare privileged"), mKilled);
        assertNull(ChildProcessLauncherHelperImpl.sSparePrivilegedConntection);
    }
}
