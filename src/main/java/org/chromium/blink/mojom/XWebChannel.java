/*
 * Declares a Mojo interface whose void methods are one-way messages for fullscreen video control,
 * selection info, scrolling, scrollbar display and V8 memory dumps. Only getImageBitmapToFile
 * expects an answer, through a seven-value callback.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.Callbacks;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo_base.mojom.BigBuffer;
import org.chromium.mojo_base.mojom.FilePath;
import org.chromium.mojo_base.mojom.String16;

public interface XWebChannel extends Interface {
    /**
     * Shared manager that binds implementations of this interface and builds Proxy objects for
     * callers.
     */
    Interface.Manager<XWebChannel, XWebChannel.Proxy> MANAGER = XWebChannel_Internal.MANAGER;

    /**
     * Reply for getImageBitmapToFile; its seven values arrive in the order of the type arguments.
     */
    public interface GetImageBitmapToFile_Response extends Callbacks.Callback7<Integer, String16, String16, Integer, Integer, String16, BigBuffer> {
    }

    void customFullscreenVideoChangeStatus();

    void customFullscreenVideoMute(boolean muted);

    void customFullscreenVideoPause();

    void customFullscreenVideoPlay();

    void customFullscreenVideoPlaybackRate(double rate);

    void customFullscreenVideoSeek(double time);

    void didReceivedXwebSelectionInfo(XwebSelectionResponse response);

    void getImageBitmapToFile(String16 url, String16 fileType, String16 filePath, int format, String16 extraInfo, GetImageBitmapToFile_Response callback);

    void scrollLostFocusedEditableNode(double offset);

    void setShowScrollbarEnable(int type, boolean enable);

    void v8MemoryDump(FilePath filePath);

    public interface Proxy extends XWebChannel, Interface.Proxy {
    }
}
