/*
 * Carries one picked word as a version-0 Mojo struct, together with its prefix and suffix text,
 * their offsets, the int isMainOrSub and a timestamp. decode and encode use the same fixed
 * offsets, and all three strings are handled as non-nullable pointers.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class XwebSelectionResponse extends Struct {

    /**
     * 8 header bytes, a string pointer at 8, ints at 16 and 20, string pointers at 24 and 32, an
     * int at 40 followed by four padding bytes, and the long at 48, giving 56.
     */
    private static final int STRUCT_SIZE = 56;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public String pickWord;
    public int prefixOffset;
    public int suffixOffset;
    public String prefixText;
    public String suffixText;
    public int isMainOrSub;
    public long timestamp;

    private XwebSelectionResponse(int version) {
        super(STRUCT_SIZE, version);
    }

    public XwebSelectionResponse() {
        this(0);
    }

    public static XwebSelectionResponse deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static XwebSelectionResponse deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Returns null for a null decoder; the stack depth raised before reading is lowered in finally
     * even when a read throws.
     */
    public static XwebSelectionResponse decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        try {
            XwebSelectionResponse result =
                    new XwebSelectionResponse(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            result.pickWord = decoder.readString(8, false);
            result.prefixOffset = decoder.readInt(16);
            result.suffixOffset = decoder.readInt(20);
            result.prefixText = decoder.readString(24, false);
            result.suffixText = decoder.readString(32, false);
            result.isMainOrSub = decoder.readInt(40);
            result.timestamp = decoder.readLong(48);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.pickWord, 8, false);
        encoder0.encode(this.prefixOffset, 16);
        encoder0.encode(this.suffixOffset, 20);
        encoder0.encode(this.prefixText, 24, false);
        encoder0.encode(this.suffixText, 32, false);
        encoder0.encode(this.isMainOrSub, 40);
        encoder0.encode(this.timestamp, 48);
    }
}
