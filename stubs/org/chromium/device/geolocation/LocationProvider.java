// Stand-in for the engine's org.chromium.device.geolocation.LocationProvider interface.
package org.chromium.device.geolocation;

public interface LocationProvider {
    void start(boolean enableHighAccuracy);

    void stop();

    boolean isRunning();
}
