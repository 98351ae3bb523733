package com.tencent.xweb;

import com.tencent.xweb.modules.custom_fullscreen.base.CustomFullscreenManager;

/**
 * The SDK's face of the container view of a web contents.
 */
public interface XWebViewInterface {
    XWebSettings getSettings();

    CustomFullscreenManager getCustomFullscreenManager();
}
