/*
 * Covers FeatureMapJni, through which FeatureMap's native methods are reached. One test checks
 * that each FeatureMap.Natives method passes its arguments unchanged to GEN_JNI, which records the
 * calls. The other test checks the rules for installing a mock, driven by the static
 * GEN_JNI.TESTING_ENABLED and REQUIRE_MOCK flags. Those flags and the installed mock are static
 * and shared between tests, so tearDown restores them after each one.
 */
package org.chromium.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.tencent.xweb.sdk.SdkStandIn;

import org.chromium.base.natives.GEN_JNI;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class FeatureMapJniTest {
    @After
    public void tearDown() {
        // setInstanceForTesting is called with TESTING_ENABLED raised, the state in which the
        // second test shows it accepts an argument, and the flag is then dropped again.
        GEN_JNI.TESTING_ENABLED = true;
        FeatureMapJni.TEST_HOOKS.setInstanceForTesting(null);
        GEN_JNI.TESTING_ENABLED = false;
        GEN_JNI.REQUIRE_MOCK = false;
    }

    @Test
    public void flagQueriesReachTheEngineUnchanged() {
        SdkStandIn.install();
        GEN_JNI.CALLS.clear();
        // CALLS was just cleared, so get(0) under each name is the call made here.
        FeatureMap.Natives natives = FeatureMapJni.get();
        natives.isEnabled(42L, "Feature");
        natives.getFieldTrialParamByFeature(42L, "Feature", "p");
        // assertArrayEquals compares with equals, so the boxed Long 42L, Integer 5 and Double 1.5
        // also check that no argument was widened or converted on the way.
        natives.getFieldTrialParamByFeatureAsInt(42L, "Feature", "p", 5);
        natives.getFieldTrialParamByFeatureAsDouble(42L, "Feature", "p", 1.5);
        natives.getFieldTrialParamByFeatureAsBoolean(42L, "Feature", "p", true);
        natives.getFlattedFieldTrialParamsForFeature(42L, "Feature");
        String prefix = "org_chromium_base_FeatureMap_";
        assertArrayEquals(new Object[] {42L, "Feature"},
                GEN_JNI.callsOf(prefix + "isEnabled").get(0));
        assertArrayEquals(new Object[] {42L, "Feature", "p"},
                GEN_JNI.callsOf(prefix + "getFieldTrialParamByFeature").get(0));
        assertArrayEquals(new Object[] {42L, "Feature", "p", 5},
                GEN_JNI.callsOf(prefix + "getFieldTrialParamByFeatureAsInt").get(0));
        assertArrayEquals(new Object[] {42L, "Feature", "p", 1.5},
                GEN_JNI.callsOf(prefix + "getFieldTrialParamByFeatureAsDouble").get(0));
        assertArrayEquals(new Object[] {42L, "Feature", "p", true},
                GEN_JNI.callsOf(prefix + "getFieldTrialParamByFeatureAsBoolean").get(0));
        assertArrayEquals(new Object[] {42L, "Feature"},
                GEN_JNI.callsOf(prefix + "getFlattedFieldTrialParamsForFeature").get(0));
    }

    @Test
    public void mocksOnlyWhenTestingIsEnabled() {
        SdkStandIn.install();
        // Every method of this mock returns null; only its identity matters below.
        FeatureMap.Natives mock = (FeatureMap.Natives) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {FeatureMap.Natives.class},
                (proxy, method, args) -> null);
        // TESTING_ENABLED is false here, as tearDown leaves it, so installing a mock must fail
        // with a RuntimeException.
        try {
            FeatureMapJni.TEST_HOOKS.setInstanceForTesting(mock);
            fail("a mock was accepted outside testing");
        } catch (RuntimeException expected) {
        }
        GEN_JNI.TESTING_ENABLED = true;
        GEN_JNI.REQUIRE_MOCK = true;
        // With REQUIRE_MOCK set and no mock installed, get must throw
        // UnsupportedOperationException instead of handing out the native-backed instance.
        try {
            FeatureMapJni.get();
            fail("no mock, yet the engine was reached");
        } catch (UnsupportedOperationException expected) {
        }
        FeatureMapJni.TEST_HOOKS.setInstanceForTesting(mock);
        assertSame(mock, FeatureMapJni.get());
        FeatureMapJni.TEST_HOOKS.setInstanceForTesting(null);
        GEN_JNI.REQUIRE_MOCK = false;
        // Once the mock is cleared and REQUIRE_MOCK dropped, get hands out a FeatureMapJni again.
        assertEquals(FeatureMapJni.class, FeatureMapJni.get().getClass());
    }
}
