/*
 * Routes FeatureMap.Natives calls either to a test-supplied implementation or to the static
 * GEN_JNI bridge functions. get() chooses between them: when testing is enabled, a mock registered
 * through TEST_HOOKS is returned first. Otherwise it runs the library-loaded check and returns a
 * new forwarding instance. Each instance method passes its arguments, including the native map
 * handle, unchanged to the matching GEN_JNI function.
 */
package org.chromium.base;

import org.chromium.base.natives.GEN_JNI;

class FeatureMapJni implements FeatureMap.Natives {
  /**
   * Static, so one registered mock is seen by every later get() call; it stays null until
   * TEST_HOOKS sets it.
   */
  private static FeatureMap.Natives testInstance;

  public static final JniStaticTestMocker<FeatureMap.Natives> TEST_HOOKS =
      new JniStaticTestMocker<FeatureMap.Natives>() {
        @Override
        public void setInstanceForTesting(FeatureMap.Natives instance) {
          // get() reads testInstance only when TESTING_ENABLED is true, so refusing here keeps a
          // mock from being stored where it would be silently ignored.
          if (!GEN_JNI.TESTING_ENABLED) {
            throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
          }
          testInstance = instance;
        }
      };

  @Override
  public boolean isEnabled(long nativeFeatureMap, String featureName) {
    // The handle is forwarded as is; nothing on the Java side checks it.
    return GEN_JNI.org_chromium_base_FeatureMap_isEnabled(nativeFeatureMap, featureName);
  }

  @Override
  public String getFieldTrialParamByFeature(
      long nativeFeatureMap, String featureName, String paramName) {
    return GEN_JNI.org_chromium_base_FeatureMap_getFieldTrialParamByFeature(
        nativeFeatureMap, featureName, paramName);
  }

  @Override
  public int getFieldTrialParamByFeatureAsInt(
      long nativeFeatureMap, String featureName, String paramName, int defaultValue) {
    return GEN_JNI.org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsInt(
        nativeFeatureMap, featureName, paramName, defaultValue);
  }

  @Override
  public double getFieldTrialParamByFeatureAsDouble(
      long nativeFeatureMap, String featureName, String paramName, double defaultValue) {
    return GEN_JNI.org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsDouble(
        nativeFeatureMap, featureName, paramName, defaultValue);
  }

  @Override
  public boolean getFieldTrialParamByFeatureAsBoolean(
      long nativeFeatureMap, String featureName, String paramName, boolean defaultValue) {
    return GEN_JNI.org_chromium_base_FeatureMap_getFieldTrialParamByFeatureAsBoolean(
        nativeFeatureMap, featureName, paramName, defaultValue);
  }

  @Override
  public String[] getFlattedFieldTrialParamsForFeature(long nativeFeatureMap, String featureName) {
    return GEN_JNI.org_chromium_base_FeatureMap_getFlattedFieldTrialParamsForFeature(
        nativeFeatureMap, featureName);
  }

  public static FeatureMap.Natives get() {
    if (GEN_JNI.TESTING_ENABLED) {
      FeatureMap.Natives instance = testInstance;
      if (instance != null) {
        return instance;
      }
      // Under REQUIRE_MOCK, a missing mock fails here instead of falling through to the real
      // native library.
      if (GEN_JNI.REQUIRE_MOCK) {
        throw new UnsupportedOperationException("No mock found for the native implementation of"
            + " FeatureMap.Natives. The current configuration requires"
            + " implementations be mocked.");
      }
    }
    // Reached only when no mock was returned, so the loaded-status check runs before any real
    // native forwarder is handed out.
    NativeLibraryLoadedStatus.checkLoaded();
    return new FeatureMapJni();
  }
}
