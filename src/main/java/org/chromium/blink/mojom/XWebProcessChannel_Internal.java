/*
 * Implements the wire side of XWebProcessChannel. Proxy packs the id and NTransMsg into a params
 * struct, serializes it under a header with ordinal 0 and hands it to the message receiver without
 * waiting for a reply. Stub validates each incoming header, passes interface control messages to
 * InterfaceControlMessagesHelper, decodes ordinal-0 payloads back into the params struct and calls
 * the implementation's nTransPostMessage. MANAGER ties both sides together.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.DeserializationException;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.bindings.InterfaceControlMessagesHelper;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.MessageHeader;
import org.chromium.mojo.bindings.MessageReceiver;
import org.chromium.mojo.bindings.MessageReceiverWithResponder;
import org.chromium.mojo.bindings.ServiceMessage;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.Core;

class XWebProcessChannel_Internal {

    /**
     * This is the ordinal carried in the message header.
     */
    private static final int N_TRANS_POST_MESSAGE_ORDINAL = 0;
    /**
     * getName and getVersion report the interface's identity to the bindings, and the build
     * methods let the bindings create a Proxy over a receiver or a Stub over an implementation.
     */
    public static final Interface.Manager<XWebProcessChannel, XWebProcessChannel.Proxy> MANAGER =
            new Interface.Manager<XWebProcessChannel, XWebProcessChannel.Proxy>() {
                @Override
                public String getName() {
                    return "blink.mojom.XWebProcessChannel";
                }

                @Override
                public int getVersion() {
                    return 0;
                }

                @Override
                public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiver) {
                    return new Proxy(core, messageReceiver);
                }

                @Override
                public Stub buildStub(Core core, XWebProcessChannel impl) {
                    return new Stub(core, impl);
                }

                @Override
                public XWebProcessChannel[] buildArray(int size) {
                    return new XWebProcessChannel[size];
                }
            };

    XWebProcessChannel_Internal() {
    }

    /**
     * Request body for nTransPostMessage, 24 bytes long: an 8-byte header, the int id at 8
     * followed by four padding bytes, then an 8-byte pointer to the NTransMsg struct at 16.
     */
    static final class XWebProcessChannelNTransPostMessageParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public int id;
        public NTransMsg msg;

        private XWebProcessChannelNTransPostMessageParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebProcessChannelNTransPostMessageParams() {
            this(0);
        }

        public static XWebProcessChannelNTransPostMessageParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebProcessChannelNTransPostMessageParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebProcessChannelNTransPostMessageParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebProcessChannelNTransPostMessageParams result =
                        new XWebProcessChannelNTransPostMessageParams(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.id = decoder.readInt(8);
                // The false argument marks the pointer as non-nullable, so a payload with a null
                // msg is rejected instead of producing params with a null msg.
                result.msg = NTransMsg.decode(decoder.readPointer(16, false));
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.id, 8);
            // Because msg is encoded as non-nullable, a null msg fails at serialization rather
            // than being sent as an empty pointer.
            encoder0.encode(this.msg, 16, false);
        }
    }

    static final class Stub extends Interface.Stub<XWebProcessChannel> {

        Stub(Core core, XWebProcessChannel impl) {
            super(core, impl);
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // The expected flags keep flag 4 if the header carries it and are otherwise none;
                // a header that fails this check is refused before any payload is decoded.
                if (!header.validateHeader(header.hasFlag(4) ? 4 : 0)) {
                    return false;
                }
                int type = header.getType();
                // Type -2 goes to the control-message helper rather than to the implementation.
                if (type == -2) {
                    return InterfaceControlMessagesHelper
                            .handleRunOrClosePipe(XWebProcessChannel_Internal.MANAGER,
                                    messageWithHeader);
                }
                // Ordinal 0 is the only method, so every other type is refused.
                if (type != N_TRANS_POST_MESSAGE_ORDINAL) {
                    return false;
                }
                XWebProcessChannelNTransPostMessageParams params =
                        XWebProcessChannelNTransPostMessageParams.deserialize(messageWithHeader.getPayload());
                // Nothing is written back to the sender; returning true reports the message as
                // handled.
                getImpl().nTransPostMessage(params.id, params.msg);
                return true;
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver messageReceiver) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // No method here has a reply, so only type -1 is answered, after validation with
                // flag 1 added to the expected flags; every other message is refused.
                return !header.validateHeader(
                        header.hasFlag(4) ? 5 : 1) ? false :
                        header.getType() == -1 ? InterfaceControlMessagesHelper
                                .handleRun(getCore(), XWebProcessChannel_Internal.MANAGER,
                                        messageWithHeader, messageReceiver) : false;
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }

    /**
     * Caller-side implementation, where each call becomes one outgoing message with no reply
     * awaited.
     */
    static final class Proxy extends Interface.AbstractProxy
            implements XWebProcessChannel.Proxy {

        Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        @Override
        public void nTransPostMessage(int id, NTransMsg msg) {
            XWebProcessChannelNTransPostMessageParams
                    _message = new XWebProcessChannelNTransPostMessageParams();
            _message.id = id;
            _message.msg = msg;
            // serializeWithHeader turns the params into a complete message using the proxy's Core,
            // and the ordinal in the header is what Stub.accept checks at the other end.
            getProxyHandler().getMessageReceiver()
                    .accept(_message.serializeWithHeader(getProxyHandler().getCore(),
                            new MessageHeader(N_TRANS_POST_MESSAGE_ORDINAL)));
        }
    }
}
