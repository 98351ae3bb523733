/*
 * Checks that XWebLocationProvider turns start and stop into exactly one startGetLocation and one
 * stopGetLocation SDK event, and that isRunning follows them.
 */
package com.tencent.xweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.device.geolocation.LocationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XWebLocationProviderTest {
    @Test
    public void startAndStopReachTheSdk() {
        SdkStandIn sdk = SdkStandIn.install();
        LocationProvider provider = new XWebLocationProvider();
        assertFalse(provider.isRunning());

        provider.start(true);
        assertTrue(provider.isRunning());
        assertEquals(1, sdk.eventsOf("startGetLocation").size());
        // The flag passed to start reaches the SDK as its event's single argument.
        assertArrayEquals(new Object[] {true}, sdk.eventsOf("startGetLocation").get(0));

        provider.stop();
        assertFalse(provider.isRunning());
        assertEquals(1, sdk.eventsOf("stopGetLocation").size());
    }
}
