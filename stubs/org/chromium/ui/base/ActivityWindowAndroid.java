// Stand-in for the engine's org.chromium.ui.base.ActivityWindowAndroid: only its class is used
// here, as a lock.
package org.chromium.ui.base;

public class ActivityWindowAndroid {}
