// Stand-in for the runtime's org.chromium.ui.base.ExtendPluginEventInterface, placed in the engine
// package: marks what takes the touch events of same-layer plugins.
package org.chromium.ui.base;

public interface ExtendPluginEventInterface {}
