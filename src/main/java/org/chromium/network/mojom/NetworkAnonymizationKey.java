/*
 * Serializes and deserializes a key made of a top-frame site, a cross-site flag and a nonce. Each
 * nested struct is decoded through its own type's decode from a sub-decoder, while the flag is
 * read inline.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo_base.mojom.UnguessableToken;

public final class NetworkAnonymizationKey extends Struct {
    /**
     * 32 bytes: the 8-byte header, the site pointer at 8, the boolean padded into the slot at 16,
     * and the nonce pointer at 24.
     */
    private static final int STRUCT_SIZE = 32;
    private static final DataHeader[] VERSION_ARRAY;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    public SchemefulSite topFrameSite;
    public boolean isCrossSite;
    public UnguessableToken nonce;
    static {
        VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }

    private NetworkAnonymizationKey(int version) {
        super(STRUCT_SIZE, version);
    }

    public NetworkAnonymizationKey() {
        this(0);
    }

    public static NetworkAnonymizationKey deserialize(Message message) {
        return NetworkAnonymizationKey.decode(new Decoder(message));
    }

    public static NetworkAnonymizationKey deserialize(ByteBuffer byteBuffer) {
        return NetworkAnonymizationKey.deserialize(new Message(byteBuffer, new ArrayList<>()));
    }

    public static NetworkAnonymizationKey decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Lowered in the finally block, so nested decoding of the site and nonce cannot leave the
        // depth raised on failure.
        decoder0.increaseStackDepth();
        try {
            NetworkAnonymizationKey networkAnonymizationKey = new NetworkAnonymizationKey(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // true lets the site pointer be null; the nested struct is decoded from the
            // sub-decoder that readPointer returns.
            networkAnonymizationKey.topFrameSite = SchemefulSite.decode(decoder0.readPointer(8, true));
            // The flag is bit 0 of the byte at offset 16.
            networkAnonymizationKey.isCrossSite = decoder0.readBoolean(16, 0);
            networkAnonymizationKey.nonce = UnguessableToken.decode(decoder0.readPointer(24, true));
            return networkAnonymizationKey;
        }
        finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    protected final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Offsets and nullability flags must match those in decode; true permits a null site or
        // nonce here.
        encoder0.encode(this.topFrameSite, 8, true);
        encoder0.encode(this.isCrossSite, 16, 0);
        encoder0.encode(this.nonce, 24, true);
    }
}
