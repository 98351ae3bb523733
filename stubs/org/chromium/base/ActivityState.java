// Stand-in for the engine's org.chromium.base.ActivityState: the states of an Activity.
package org.chromium.base;

public interface ActivityState {
    int CREATED = 1;
    int STARTED = 2;
    int RESUMED = 3;
    int PAUSED = 4;
    int STOPPED = 5;
    int DESTROYED = 6;
}
