/*
 * Carries a fixed set of web view preference flags plus one long timeout across a Mojo message
 * pipe as a version-0 struct. decode validates the data header and then reads every field from a
 * fixed byte offset. encode writes the same fields at the same offsets, so the two must stay in
 * step with each other and with whatever peer reads or writes this struct. The twelve booleans are
 * packed as bits into bytes 8 and 9, and the long sits alone at offset 16.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class XWebPreferences extends Struct {

    /**
     * 8 header bytes come first, then bytes 8 to 15 hold the packed flag bits with the rest as
     * padding, and the 8-byte long at 16 ends at 24.
     */
    private static final int STRUCT_SIZE = 24;
    /**
     * Only version 0 is listed, so decoding checks the incoming header against this single entry.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public boolean usingForAppbrandWeApp;
    public boolean videoPlaybackRequiresUserGesture;
    public boolean videoDisablePlayWhenBackground;
    public boolean audioPlaybackRequiresUserGesture;
    /**
     * These initializers only affect instances built with the public constructor; decode
     * overwrites every field, including these two.
     */
    public boolean isLongPressTimeoutCustomized = false;
    public long customizedLongPressTimeout = -1L;
    public boolean usingForCustomFullscreenVideo;
    public boolean backgroundAudioPause;
    public boolean supportSmartPickWord;
    public boolean javascriptCanAccessClipboard;
    public boolean hideDownloadUi;
    public boolean selectionShowHandle;
    public boolean mixedContentCheckIgnoreIp;

    private XWebPreferences(int version) {
        super(STRUCT_SIZE, version);
    }

    public XWebPreferences() {
        this(0);
    }

    public static XWebPreferences deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static XWebPreferences deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Returns null for a null decoder. The stack depth raised before reading is lowered in
     * finally, so an exception from a bad header or field still leaves the decoder's depth count
     * balanced.
     */
    public static XWebPreferences decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        try {
            XWebPreferences result =
                    new XWebPreferences(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            result.usingForAppbrandWeApp = decoder.readBoolean(8, 0);
            result.videoPlaybackRequiresUserGesture = decoder.readBoolean(8, 1);
            result.videoDisablePlayWhenBackground = decoder.readBoolean(8, 2);
            result.audioPlaybackRequiresUserGesture = decoder.readBoolean(8, 3);
            result.isLongPressTimeoutCustomized = decoder.readBoolean(8, 4);
            result.usingForCustomFullscreenVideo = decoder.readBoolean(8, 5);
            result.backgroundAudioPause = decoder.readBoolean(8, 6);
            result.supportSmartPickWord = decoder.readBoolean(8, 7);
            // The ninth flag starts byte 9 at bit 0 once all eight bits of byte 8 are used; bits 4
            // to 7 of byte 9 stay unused.
            result.javascriptCanAccessClipboard = decoder.readBoolean(9, 0);
            result.hideDownloadUi = decoder.readBoolean(9, 1);
            result.selectionShowHandle = decoder.readBoolean(9, 2);
            result.mixedContentCheckIgnoreIp = decoder.readBoolean(9, 3);
            result.customizedLongPressTimeout = decoder.readLong(16);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.usingForAppbrandWeApp, 8, 0);
        encoder0.encode(this.videoPlaybackRequiresUserGesture, 8, 1);
        encoder0.encode(this.videoDisablePlayWhenBackground, 8, 2);
        encoder0.encode(this.audioPlaybackRequiresUserGesture, 8, 3);
        encoder0.encode(this.isLongPressTimeoutCustomized, 8, 4);
        encoder0.encode(this.usingForCustomFullscreenVideo, 8, 5);
        encoder0.encode(this.backgroundAudioPause, 8, 6);
        encoder0.encode(this.supportSmartPickWord, 8, 7);
        encoder0.encode(this.javascriptCanAccessClipboard, 9, 0);
        encoder0.encode(this.hideDownloadUi, 9, 1);
        encoder0.encode(this.selectionShowHandle, 9, 2);
        encoder0.encode(this.mixedContentCheckIgnoreIp, 9, 3);
        encoder0.encode(this.customizedLongPressTimeout, 16);
    }
}
