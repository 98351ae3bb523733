// Stand-in for the engine's org.chromium.ui.OverscrollRefreshHandler: pull-to-refresh gestures.
package org.chromium.ui;

public interface OverscrollRefreshHandler {
    boolean start(int direction, float x, float y, boolean isTouchEvent);

    void pull(float deltaX, float deltaY);

    void release(boolean allowRefresh);

    void reset();

    void setEnabled(boolean enabled);
}
