/*
 * Kills one child process of a given type on the launcher thread. forceKill only posts the work,
 * so the spare-connection slots and the helper list are read and changed on LauncherThread. A
 * waiting spare connection for that type is taken first. Only when no spare exists is the first
 * running helper of the matching type killed.
 */
package com.tencent.xweb.modules.multi_process_policy;

import org.chromium.base.Log;
import org.chromium.base.process_launcher.ChildProcessConnection;
import org.chromium.content.browser.ChildProcessLauncherHelperImpl;
import org.chromium.content.browser.LauncherThread;
import org.chromium.content.browser.SpareChildConnection;

public class XWebChildProcessLauncherHelper {
    private static final String TAG = "XWebChildProcessLauncherHelper";

    public static void forceKill(final String processType) {
        LauncherThread.post(new Runnable() {
            @Override
            public void run() {
                forceKillOnLauncherThread(processType);
            }
        });
    }

    /**
     * At most one connection dies per call: either the spare one or the first matching helper,
     * never both, so running processes survive any call that finds a spare.
     */
    private static void forceKillOnLauncherThread(final String processType) {
        boolean killed = false;
        Log.i(TAG, "forceKillOnLauncherThread start, processType:%s", processType);
        // Only "renderer", in any letter case, selects the sandboxed spare; every other type,
        // including unknown ones, uses the privileged spare slot.
        boolean isRenderer = processType.equalsIgnoreCase("renderer");
        // Try to clean up the warm up connection first.
        SpareChildConnection spareChildConnection =
             isRenderer ? ChildProcessLauncherHelperImpl.sSpareSandboxedConnection :
             ChildProcessLauncherHelperImpl.sSparePrivilegedConntection;

        if (spareChildConnection != null && !spareChildConnection.isEmpty()) {
            Log.i(TAG, "forceKillOnLauncherThread, kill spare connection, processType:%s", processType);
            ChildProcessConnection connection = spareChildConnection.getConnection();
            connection.setCleanExit(true);
            connection.kill();
            killed = true;
            // Clearing the slot drops the reference to the dead connection, so a later call falls
            // through to the helper list.
            if (isRenderer) {
                ChildProcessLauncherHelperImpl.sSpareSandboxedConnection = null;
            } else {
                ChildProcessLauncherHelperImpl.sSparePrivilegedConntection = null;
            }
        } else {
            // Null helpers and helpers without a connection are skipped, and process types are
            // compared without regard to case.
            for (ChildProcessLauncherHelperImpl helper : ChildProcessLauncherHelperImpl.getLauncherHelperList()) {
                if (helper == null) continue;
                if (processType.equalsIgnoreCase(helper.getProcessType()) && helper.getChildProcessConnection() != null) {
                    Log.i(TAG, "forceKillOnLauncherThread, kill child connection, processType:%s", processType);
                    ChildProcessConnection connection = helper.getChildProcessConnection();
                    connection.setCleanExit(true);
                    connection.kill();
                    killed = true;
                    break;
                }
            }
        }

        if (!killed) {
            Log.i(TAG, "forceKillOnLauncherThread, no child process of processType:%s", processType);
        }
    }
}
