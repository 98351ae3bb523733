// Stand-in for the engine's org.chromium.media.MediaPlayerBridge: the AllowedOperations type that
// IMediaPlayerBridgeDelegate names.
package org.chromium.media;

public class MediaPlayerBridge {
    public static class AllowedOperations {}
}
