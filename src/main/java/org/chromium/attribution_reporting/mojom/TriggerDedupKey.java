/*
 * Maps a Mojo struct carrying one 64-bit value to and from its wire form. decode validates the
 * header against the single version-0 layout, then reads the long at offset 8. encode writes it
 * back at that same offset, so the two methods must change together if the layout changes.
 */
package org.chromium.attribution_reporting.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class TriggerDedupKey extends Struct {

    /**
     * An 8-byte header followed by the 8-byte long value.
     */
    private static final  int STRUCT_SIZE = 16;
    private static final  DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final  DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];


    public long value;

    private TriggerDedupKey(int version) {
        super(STRUCT_SIZE, version);
    }

    public TriggerDedupKey() {
        this(0);
    }

    public static TriggerDedupKey deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static TriggerDedupKey deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    public static TriggerDedupKey decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        TriggerDedupKey result;
        // Paired with the decrease in finally, so the decoder's depth count is restored even if
        // validation or the read throws.
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new TriggerDedupKey(mainDataHeader.elementsOrVersion);

            
            result.value = decoder0.readLong(8);
            
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder0) { 
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Offset 8 is just past the struct header, the same place decode reads the value from.
        encoder1.encode(value, 8);
            
    }
}
