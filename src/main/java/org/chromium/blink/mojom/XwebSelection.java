/*
 * Carries a text selection as a version-0 Mojo struct: a main and a sub picked word, each with
 * prefix and suffix text and the indexes around it, plus a timestamp. decode validates the header
 * and reads every field from a fixed offset, and encode writes the same fields at the same
 * offsets. Each string is stored through a pointer and read or written as non-nullable, so none of
 * the six may be null on either path.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class XwebSelection extends Struct {

    /**
     * 8 header bytes, string pointers at 8, 16 and 24, four ints at 32 to 44, string pointers at
     * 48, 56 and 64, two ints at 72 and 76, and the long timestamp at 80, which ends the struct at
     * 88.
     */
    private static final int STRUCT_SIZE = 88;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    /**
     * A new instance starts with null strings, which the encoder refuses because every string is
     * written as non-nullable, so all six must be set before sending.
     */
    public String mainPickWord;
    public String mainPrefixStr;
    public String mainSuffixStr;
    /**
     * The -1 indexes and zero timestamp apply only to instances made with the public constructor;
     * decode overwrites them with the received values.
     */
    public int mainIndex = -1;
    public int mainNewLineBeforeIndex = -1;
    public int mainNewLineAfterIndex = -1;
    public int subIndex = -1;
    public String subPickWord;
    public String subPrefixStr;
    public String subSuffixStr;
    public int subNewLineBeforeIndex = -1;
    public int subNewLineAfterIndex = -1;
    public long timestamp = 0;

    private XwebSelection(int version) {
        super(STRUCT_SIZE, version);
    }

    public XwebSelection() {
        this(0);
    }

    public static XwebSelection deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static XwebSelection deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static XwebSelection decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        try {
            XwebSelection result =
                    new XwebSelection(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            result.mainPickWord = decoder.readString(8, false);
            result.mainPrefixStr = decoder.readString(16, false);
            result.mainSuffixStr = decoder.readString(24, false);
            result.mainIndex = decoder.readInt(32);
            result.mainNewLineBeforeIndex = decoder.readInt(36);
            result.mainNewLineAfterIndex = decoder.readInt(40);
            result.subIndex = decoder.readInt(44);
            result.subPickWord = decoder.readString(48, false);
            result.subPrefixStr = decoder.readString(56, false);
            result.subSuffixStr = decoder.readString(64, false);
            result.subNewLineBeforeIndex = decoder.readInt(72);
            result.subNewLineAfterIndex = decoder.readInt(76);
            result.timestamp = decoder.readLong(80);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.mainPickWord, 8, false);
        encoder0.encode(this.mainPrefixStr, 16, false);
        encoder0.encode(this.mainSuffixStr, 24, false);
        encoder0.encode(this.mainIndex, 32);
        encoder0.encode(this.mainNewLineBeforeIndex, 36);
        encoder0.encode(this.mainNewLineAfterIndex, 40);
        encoder0.encode(this.subIndex, 44);
        encoder0.encode(this.subPickWord, 48, false);
        encoder0.encode(this.subPrefixStr, 56, false);
        encoder0.encode(this.subSuffixStr, 64, false);
        encoder0.encode(this.subNewLineBeforeIndex, 72);
        encoder0.encode(this.subNewLineAfterIndex, 76);
        encoder0.encode(this.timestamp, 80);
    }
}
