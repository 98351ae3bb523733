// Stand-in for the engine's org.chromium.base.CommandLine: the process's switches, in a map.
package org.chromium.base;

import java.util.HashMap;
import java.util.Map;

public class CommandLine {
    private static final CommandLine sInstance = new CommandLine();
    /**
     * Starts empty; the engine's switches come from the process arguments.
     */
    private final Map<String, String> mSwitches = new HashMap<>();

    public static CommandLine getInstance() {
        return sInstance;
    }

    public boolean hasSwitch(String name) {
        return mSwitches.containsKey(name);
    }

    public String getSwitchValue(String name) {
        return mSwitches.get(name);
    }

    public void appendSwitchWithValue(String name, String value) {
        mSwitches.put(name, value);
    }
}
