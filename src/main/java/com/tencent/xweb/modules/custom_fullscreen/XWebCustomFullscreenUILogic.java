package com.tencent.xweb.modules.custom_fullscreen;

/**
 * The controls the SDK shows over a fullscreen video, told of the video's state. User actions go
 * back through the CustomFullscreenManager the SDK got from XWebContents.
 */
public interface XWebCustomFullscreenUILogic {
    void onVideoEnterFullscreen(boolean isVideoTag, long id, double width, double height,
            boolean paused, boolean seeking, double currentTime, double duration, double[] buffered);

    void onVideoExitFullscreen();

    void onVideoPlaying();

    void onVideoWaiting();

    void onVideoSeeking();

    void onVideoSeeked();

    void onVideoEnded();

    void onVideoEmptied();

    void onVideoError(int code, String errorMessage);

    void onVideoRateChange(double playbackRate);

    void onVideoVolumeChange(boolean muted);

    void onVideoPlay();

    void onVideoPause();

    void onVideoTimeUpdate(double currentTime, double duration, double[] buffered);

    void onVideoSizeUpdate(double width, double height);
}
