// Stand-in for the engine's org.chromium.content.browser.ChildProcessLauncherHelperImpl: the spare
// connections, and each launched helper in launch order with its process type and connection.
package org.chromium.content.browser;

import org.chromium.base.process_launcher.ChildProcessConnection;

import java.util.ArrayList;
import java.util.List;

public class ChildProcessLauncherHelperImpl {
    public static SpareChildConnection sSpareSandboxedConnection;
    public static SpareChildConnection sSparePrivilegedConntection;
    private static final List<ChildProcessLauncherHelperImpl> sLauncherHelperList =
            new ArrayList<>();

    private final String mProcessType;
    private final ChildProcessConnection mConnection;

    /** Launches a child of the type on the connection. */
    public ChildProcessLauncherHelperImpl(String processType, ChildProcessConnection connection) {
        mProcessType = processType;
        mConnection = connection;
        sLauncherHelperList.add(this);
    }

    public static List<ChildProcessLauncherHelperImpl> getLauncherHelperList() {
        return sLauncherHelperList;
    }

    public String getProcessType() {
        return mProcessType;
    }

    public ChildProcessConnection getChildProcessConnection() {
        return mConnection;
    }
}
