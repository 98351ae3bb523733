/*
 * Carries a fixed-layout record of HTTP cache transaction counters, header strings and per-step
 * boolean and int arrays, and converts it to and from a Mojo message. decode reads each field at
 * the same byte offset that encode writes it to, so the two methods must change together. The
 * string array at offset 96 is the one field that both sides walk element by element.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class HttpCacheTransactionDetails extends Struct {
    /**
     * 104 bytes is the 8-byte header plus 96 bytes of fields; the last field, a pointer at offset
     * 96, ends exactly at 104.
     */
    private static final int STRUCT_SIZE = 104;
    /**
     * Only version 0 is listed, so decode validates the incoming header against this single entry.
     */
    private static final DataHeader[] VERSION_ARRAY;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    public int prefetchResponseHeadersSize;
    public int responseHeadersSize;
    public String prefetchResponseHeaders;
    public String responseHeaders;
    public int updateResponseHeadersSize;
    public int networkReadAndWriteSize;
    public String updateResponseHeaders;
    public int networkReadSize;
    public int cacheReadResponseSize;
    public String cacheReadResponse;
    public boolean[] skipValidation;
    public int cacheReadDataSize;
    public int cacheReadPartialDataSize;
    public boolean[] sendRequest;
    public int[] requestResult;
    public String[] requestExtraHeaders;
    static {
        VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }

    /**
     * The version comes from the decoded header; the public constructor always passes 0.
     */
    private HttpCacheTransactionDetails(int version) {
        super(STRUCT_SIZE, version);
    }

    public HttpCacheTransactionDetails() {
        this(0);
    }

    public static HttpCacheTransactionDetails deserialize(Message message) {
        return HttpCacheTransactionDetails.decode(new Decoder(message));
    }

    public static HttpCacheTransactionDetails deserialize(ByteBuffer byteBuffer) {
        // The buffer is wrapped with an empty handle list, since no field of this struct carries a
        // handle.
        return HttpCacheTransactionDetails.deserialize(new Message(byteBuffer, new ArrayList<>()));
    }

    public static HttpCacheTransactionDetails decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Depth is raised before reading and lowered in the finally block, so it stays balanced
        // even when a read throws on malformed input.
        decoder0.increaseStackDepth();
        try {
            int version = decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
            HttpCacheTransactionDetails httpCacheTransactionDetails = new HttpCacheTransactionDetails(version);
            // Offsets are bytes from the start of the struct, after its 8-byte header; two 4-byte
            // ints share each 8-byte slot, as at 8 and 12.
            httpCacheTransactionDetails.prefetchResponseHeadersSize = decoder0.readInt(8);
            httpCacheTransactionDetails.responseHeadersSize = decoder0.readInt(12);
            // false marks the string as non-nullable, so a null pointer here is rejected rather
            // than left as null.
            httpCacheTransactionDetails.prefetchResponseHeaders = decoder0.readString(16, false);
            httpCacheTransactionDetails.responseHeaders = decoder0.readString(24, false);
            httpCacheTransactionDetails.updateResponseHeadersSize = decoder0.readInt(32);
            httpCacheTransactionDetails.networkReadAndWriteSize = decoder0.readInt(36);
            httpCacheTransactionDetails.updateResponseHeaders = decoder0.readString(40, false);
            httpCacheTransactionDetails.networkReadSize = decoder0.readInt(48);
            httpCacheTransactionDetails.cacheReadResponseSize = decoder0.readInt(52);
            httpCacheTransactionDetails.cacheReadResponse = decoder0.readString(56, false);
            // The -1 expected length accepts an array of any size; the array itself lives out of
            // line behind the pointer at this offset.
            httpCacheTransactionDetails.skipValidation = decoder0.readBooleans(64, 0, -1);
            httpCacheTransactionDetails.cacheReadDataSize = decoder0.readInt(72);
            httpCacheTransactionDetails.cacheReadPartialDataSize = decoder0.readInt(76);
            httpCacheTransactionDetails.sendRequest = decoder0.readBooleans(80, 0, -1);
            httpCacheTransactionDetails.requestResult = decoder0.readInts(88, 0, -1);
            Decoder decoder2 = decoder0.readPointer(96, false);
            // Reads the header of the string array; its elementsOrVersion is the element count
            // used to size the Java array.
            DataHeader dataHeader = decoder2.readDataHeaderForPointerArray(-1);
            httpCacheTransactionDetails.requestExtraHeaders = new String[dataHeader.elementsOrVersion];
            int i = 0;
            while (true) {
                if (i >= dataHeader.elementsOrVersion) return httpCacheTransactionDetails;
                // Each element is an 8-byte pointer after the 8-byte array header, so element 2
                // sits at 2*8+8 = 24; a zero-length array returns at once.
                httpCacheTransactionDetails.requestExtraHeaders[i] = decoder2.readString(i * 8 + 8, false);
                ++i;
            }
        }
        finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        // Writes the struct header and returns an encoder for the payload; every offset below must
        // match the one decode reads.
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.prefetchResponseHeadersSize, 8);
        encoder0.encode(this.responseHeadersSize, 12);
        encoder0.encode(this.prefetchResponseHeaders, 16, false);
        encoder0.encode(this.responseHeaders, 24, false);
        encoder0.encode(this.updateResponseHeadersSize, 32);
        encoder0.encode(this.networkReadAndWriteSize, 36);
        encoder0.encode(this.updateResponseHeaders, 40, false);
        encoder0.encode(this.networkReadSize, 48);
        encoder0.encode(this.cacheReadResponseSize, 52);
        encoder0.encode(this.cacheReadResponse, 56, false);
        encoder0.encode(this.skipValidation, 64, 0, -1);
        encoder0.encode(this.cacheReadDataSize, 72);
        encoder0.encode(this.cacheReadPartialDataSize, 76);
        encoder0.encode(this.sendRequest, 80, 0, -1);
        encoder0.encode(this.requestResult, 88, 0, -1);
        if (this.requestExtraHeaders == null) {
            encoder0.encodeNullPointer(96, false);
            return;
        }
        // Reserves a pointer array of the same length at offset 96, which the loop below fills
        // string by string.
        Encoder encoder1 = encoder0.encodePointerArray(this.requestExtraHeaders.length, 96, -1);
        int i = 0;
        while (true) {
            if (i >= this.requestExtraHeaders.length) return;
            encoder1.encode(this.requestExtraHeaders[i], i * 8 + 8, false);
            ++i;
        }
    }
}
