/*
 * Declares a Mojo interface of one-way notifications about a custom fullscreen video (entering and
 * leaving fullscreen, playback, seeking, timing, size, volume, errors), plus selection, input
 * info, view-move and settings messages. Only getExtendBarHeightInfo expects a reply, through a
 * three-value callback. Callers send these messages through a Proxy obtained from MANAGER.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.Callbacks;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo_base.mojom.String16;

public interface XWebFrameHostChannel extends Interface {
    Interface.Manager<XWebFrameHostChannel, XWebFrameHostChannel.Proxy> MANAGER = XWebFrameHostChannel_Internal.MANAGER;

    public interface GetExtendBarHeightInfo_Response extends Callbacks.Callback3<Integer, Boolean, Integer> {
    }

    void customFullscreenVideoEmptied();

    void customFullscreenVideoEnded();

    /**
     * Sends the video's whole starting state in one message: the id, the size, the paused and
     * seeking flags, the position, the duration and the buffered data.
     */
    void customFullscreenVideoEnterFullscreen(boolean isVideoTag, long id, double width, double height, boolean paused, boolean seeking, double currentTime, double duration, double[] buffered);

    void customFullscreenVideoError(int errorCode, String message);

    void customFullscreenVideoExitFullscreen();

    void customFullscreenVideoPause();

    void customFullscreenVideoPlay();

    void customFullscreenVideoPlaying();

    void customFullscreenVideoRateChange(double rate);

    void customFullscreenVideoSeeked();

    void customFullscreenVideoSeeking();

    void customFullscreenVideoSizeUpdate(double width, double height);

    void customFullscreenVideoTimeUpdate(double currentTime, double duration, double[] bufferedRanges);

    void customFullscreenVideoVolumeChange(boolean muted);

    void customFullscreenVideoWaiting();

    /**
     * The reply arrives through GetExtendBarHeightInfo_Response as an Integer, a Boolean and an
     * Integer, in that order.
     */
    void getExtendBarHeightInfo(long id, GetExtendBarHeightInfo_Response callback);

    void onInputExtraInfoChanged(String16 info);

    void onWebViewNeedMove(int offset);

    void setSettings(String key, boolean enabled, String value);

    void xwebSelectionInfoChanged(XwebSelection selection);

    public interface Proxy extends XWebFrameHostChannel, Interface.Proxy {
    }
}
