package org.chromium.ui.base;

/**
 * Marks what takes the touch events of same-layer plugins.
 */
public interface ExtendPluginEventInterface {}
