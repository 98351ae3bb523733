// Stand-in for the engine's org.chromium.base.process_launcher.ChildProcessConnection: the
// connection to a child process, with the calls a kill makes.
package org.chromium.base.process_launcher;

public class ChildProcessConnection {
    private boolean mCleanExit;

    public void setCleanExit(boolean cleanExit) {
        mCleanExit = cleanExit;
    }

    public void kill() {}
}
