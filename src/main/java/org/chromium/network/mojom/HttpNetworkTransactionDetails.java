/*
 * Holds three boolean arrays recording steps of an HTTP network transaction and converts them to
 * and from a Mojo message. Each array is stored out of line behind its own pointer slot, and
 * decode must read the same offsets that encode writes.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class HttpNetworkTransactionDetails extends Struct {
    /**
     * 32 bytes is the 8-byte header plus three 8-byte pointer slots at offsets 8, 16 and 24.
     */
    private static final int STRUCT_SIZE = 32;
    private static final DataHeader[] VERSION_ARRAY;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    public boolean[] doStart;
    public boolean[] initStreamResult;
    public boolean[] isPrefetch;
    static {
        VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }

    private HttpNetworkTransactionDetails(int version) {
        super(STRUCT_SIZE, version);
    }

    public HttpNetworkTransactionDetails() {
        this(0);
    }

    public static HttpNetworkTransactionDetails deserialize(Message message) {
        return HttpNetworkTransactionDetails.decode(new Decoder(message));
    }

    public static HttpNetworkTransactionDetails deserialize(ByteBuffer byteBuffer) {
        // The handle list is empty because none of the fields carries a handle.
        return HttpNetworkTransactionDetails.deserialize(new Message(byteBuffer, new ArrayList<>()));
    }

    public static HttpNetworkTransactionDetails decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Lowered again in the finally block, so a failed read still restores the depth.
        decoder0.increaseStackDepth();
        try {
            HttpNetworkTransactionDetails httpNetworkTransactionDetails = new HttpNetworkTransactionDetails(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // Each array is read with nullability flag 0 and expected length -1, so any length is
            // accepted; encode uses the same offsets and flags.
            httpNetworkTransactionDetails.doStart = decoder0.readBooleans(8, 0, -1);
            httpNetworkTransactionDetails.initStreamResult = decoder0.readBooleans(16, 0, -1);
            httpNetworkTransactionDetails.isPrefetch = decoder0.readBooleans(24, 0, -1);
            return httpNetworkTransactionDetails;
        }
        finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        // Writes the version 0 header before the three array pointers are filled in.
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.doStart, 8, 0, -1);
        encoder0.encode(this.initStreamResult, 16, 0, -1);
        encoder0.encode(this.isPrefetch, 24, 0, -1);
    }
}
