/*
 * Maps a Mojo struct holding an array of OsRegistrationItem values to and from its wire form.
 * decode validates the 16-byte struct header, follows the pointer at offset 8 to a pointer array
 * and decodes each element through OsRegistrationItem.decode. encode writes the same layout back,
 * so the offsets in both methods must stay in step.
 */
package org.chromium.attribution_reporting.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class OsRegistration extends Struct {

    /**
     * Eight bytes of header plus one 8-byte pointer to the items array.
     */
    private static final  int STRUCT_SIZE = 16;
    /**
     * Only version 0 is listed, so readAndValidateDataHeader checks incoming headers against this
     * single size and version.
     */
    private static final  DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final  DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];


    public OsRegistrationItem[] items;

    private OsRegistration(int version) {
        super(STRUCT_SIZE, version);
    }

    public OsRegistration() {
        this(0);
    }

    public static OsRegistration deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static OsRegistration deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    public static OsRegistration decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        OsRegistration result;
        // Depth is raised before nested decoding and lowered in the finally block, so it stays
        // balanced even when a read throws.
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new OsRegistration(mainDataHeader.elementsOrVersion);

            Decoder decoder1 = decoder0.readPointer(8, false);
            {
                // Passing -1 places no fixed length on the array; the element count is taken from
                // the array's own header.
                DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
                result.items = new OsRegistrationItem[si1.elementsOrVersion];
                for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                    
                    // Element pointers follow the 8-byte array header at 8 bytes each, so element
                    // 2 sits at 8 + 16 = 24.
                    Decoder decoder2 = decoder1.readPointer(8 + 8 * i1, false);
                    result.items[i1] = OsRegistrationItem.decode(decoder2);
                    
                }
            }
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    protected final void encode(Encoder encoder0) { 
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        if (items == null) {
            encoder1.encodeNullPointer(8, false);
        } else {
            // Reserves items.length pointer slots of 8 bytes each, matching the offsets decode
            // reads from.
            Encoder encoder2 = encoder1.encodePointerArray(items.length, 8, -1);
            for (int i0 = 0; i0 < items.length; ++i0) {
                encoder2.encode(items[i0], 8 + 8 * i0, false);
            }
        }
    }
}
