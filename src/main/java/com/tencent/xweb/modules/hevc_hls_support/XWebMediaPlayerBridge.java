/*
 * Media player bridge subclass that routes its allowed-operations query through the local player.
 */
package com.tencent.xweb.modules.hevc_hls_support;

import java.util.concurrent.Callable;

import org.chromium.media.MediaPlayerBridge;

public class XWebMediaPlayerBridge extends MediaPlayerBridge {
    private static final String TAG = "XWebMedia";

    public XWebMediaPlayerBridge(long nativeMediaPlayerBridge) {
        super(nativeMediaPlayerBridge);
    }

    @Override
    protected AllowedOperations getAllowedOperations() {
        // The Callable defers the superclass computation to the local player, which decides
        // whether and when to invoke it.
        Callable<AllowedOperations> callable = new Callable<AllowedOperations>() {
            @Override
            public AllowedOperations call() throws Exception {
                return XWebMediaPlayerBridge.super.getAllowedOperations();
            }
        };
        return getLocalPlayer().getAllowedOperations(callable);
    }
}
