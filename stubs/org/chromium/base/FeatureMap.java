// Stand-in for the engine's org.chromium.base.FeatureMap: only the Natives that FeatureMapJni
// implements.
package org.chromium.base;

public abstract class FeatureMap {
    interface Natives {
        boolean isEnabled(long nativeFeatureMap, String featureName);

        String getFieldTrialParamByFeature(
                long nativeFeatureMap, String featureName, String paramName);

        int getFieldTrialParamByFeatureAsInt(
                long nativeFeatureMap, String featureName, String paramName, int defaultValue);

        double getFieldTrialParamByFeatureAsDouble(
                long nativeFeatureMap, String featureName, String paramName, double defaultValue);

        boolean getFieldTrialParamByFeatureAsBoolean(
                long nativeFeatureMap, String featureName, String paramName, boolean defaultValue);

        String[] getFlattedFieldTrialParamsForFeature(long nativeFeatureMap, String featureName);
    }
}
