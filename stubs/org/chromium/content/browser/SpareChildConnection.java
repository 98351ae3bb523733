// Stand-in for the engine's org.chromium.content.browser.SpareChildConnection: a warmed-up
// connection waiting to be used.
package org.chromium.content.browser;

import org.chromium.base.process_launcher.ChildProcessConnection;

public class SpareChildConnection {
    private ChildProcessConnection mConnection;

    public SpareChildConnection(ChildProcessConnection connection) {
        mConnection = connection;
    }

    public boolean isEmpty() {
        return mConnection == null;
    }

    public ChildProcessConnection getConnection() {
        return mConnection;
    }
}
