/*
 * Declares the contract for custom fullscreen video handling: receiving the UI logic object, being
 * told when a custom view is shown or hidden, and play, pause, status, mute, rate, seek and
 * exit-fullscreen controls.
 */
package com.tencent.xweb.modules.custom_fullscreen.base;

import com.tencent.xweb.modules.custom_fullscreen.XWebCustomFullscreenUILogic;

public interface CustomFullscreenManager {
    void setXWebCustomFullscreenUILogic(XWebCustomFullscreenUILogic xWebCustomFullscreenUILogic);

    void onShowCustomView();

    void onHideCustomView();

    void videoPlay();

    void videoPause();

    void videoChangeStatus();

    void videoMute(boolean isMuted);

    void videoPlaybackRate(double value);

    void videoSeek(double value);

    void videoExitFullscreen();
}
