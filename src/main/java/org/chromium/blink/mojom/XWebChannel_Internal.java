/*
 * Carries calls on the blink.mojom.XWebChannel interface across a Mojo message pipe. A Proxy turns
 * each method call into a serialized message, and a Stub decodes incoming messages and calls the
 * matching method on an XWebChannel implementation. Each method has its own params struct whose
 * decode reads fields at the same byte offsets its encode writes, and the ordinal in the message
 * header picks which struct and method apply. Ten methods are one-way and travel through accept.
 * getImageBitmapToFile alone expects a reply, so it goes through acceptWithResponder; its reply
 * goes back through a ProxyToResponder holding the request id and reaches the caller's callback
 * through a ForwardToCallback.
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
import org.chromium.mojo.bindings.SideEffectFreeCloseable;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.Core;
import org.chromium.mojo_base.mojom.BigBuffer;
import org.chromium.mojo_base.mojom.FilePath;
import org.chromium.mojo_base.mojom.String16;

/**
 * Groups every binding piece as nested types that share the private ordinal constants, so the
 * proxy, stub and struct sides use the same number for each method.
 */
class XWebChannel_Internal {
    /**
     * Ordinals identify methods on the wire. Each value must stay unique.
     */
    private static final int CUSTOM_FULLSCREEN_VIDEO_CHANGE_STATUS_ORDINAL = 5;
    private static final int CUSTOM_FULLSCREEN_VIDEO_MUTE_ORDINAL = 8;
    private static final int CUSTOM_FULLSCREEN_VIDEO_PAUSE_ORDINAL = 4;
    private static final int CUSTOM_FULLSCREEN_VIDEO_PLAYBACK_RATE_ORDINAL = 7;
    private static final int CUSTOM_FULLSCREEN_VIDEO_PLAY_ORDINAL = 3;
    private static final int CUSTOM_FULLSCREEN_VIDEO_SEEK_ORDINAL = 6;
    private static final int DID_RECEIVED_XWEB_SELECTION_INFO_ORDINAL = 9;
    /**
     * Ordinal 0 is the only method with a reply. The Stub handles it in acceptWithResponder only,
     * so ordinal 0 arriving through accept falls to that switch's default and is rejected.
     */
    private static final int GET_IMAGE_BITMAP_TO_FILE_ORDINAL = 0;
    private static final int SCROLL_LOST_FOCUSED_EDITABLE_NODE_ORDINAL = 10;
    private static final int SET_SHOW_SCROLLBAR_ENABLE_ORDINAL = 2;
    private static final int V8_MEMORY_DUMP_ORDINAL = 1;
    /**
     * Single factory for both ends of the pipe: buildProxy wraps an outgoing receiver, buildStub
     * wraps a local implementation, and the same instance is handed to the interface-control
     * helpers in the Stub.
     */
    public static final Interface.Manager<XWebChannel, XWebChannel.Proxy> MANAGER = new Interface.Manager<XWebChannel, XWebChannel.Proxy>() {
        @Override
        public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiver) {
            return new Proxy(core, messageReceiver);
        }

        @Override
        public Stub buildStub(Core core, XWebChannel impl) {
            return new Stub(core, impl);
        }

        @Override
        public XWebChannel[] buildArray(int size) {
            // Lets the bindings create typed arrays of this interface; size is passed straight to
            // the array allocation.
            return new XWebChannel[size];
        }

        @Override
        public int getVersion() {
            // Version 0 agrees with the params structs, each of which lists only a version-0
            // layout in its VERSION_ARRAY.
            return 0;
        }

        @Override
        public String getName() {
            return "blink.mojom.XWebChannel";
        }
    };

    /**
     * Receiving side: decodes each message and calls the matching method on getImpl(). Replies are
     * sent only through the responder object it creates for ordinal 0.
     */
    static final class Stub extends Interface.Stub<XWebChannel> {
        Stub(Core core, XWebChannel impl) {
            super(core, impl);
        }

        /**
         * Handles one-way messages. Returns true once the implementation has been called, and
         * false for a header that fails validation, an ordinal not listed below, or a payload that
         * fails to decode.
         */
        @Override
        public boolean accept(Message message) {
            try {
                // The ServiceMessage view splits header from payload; getPayload later yields only
                // the bytes after the header, which is what each params deserialize expects.
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Expects no response-related flags on this path, mirroring bit 4 from the header
                // itself into the expected value.
                if (!header.validateHeader((header.hasFlag(4) ? 4 : 0))) {
                    return false;
                }
                // getType yields the method ordinal; the negative cases are interface control
                // messages, not XWebChannel methods.
                switch (header.getType()) {
                    // Interface control message: run or close pipe.
                    case -2:
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(XWebChannel_Internal.MANAGER,
                                messageWithHeader);
                    // The payload is decoded before the implementation is called, so a malformed
                    // payload throws DeserializationException and v8MemoryDump never runs.
                    case V8_MEMORY_DUMP_ORDINAL: {
                        XWebChannelV8MemoryDumpParams data =
                                XWebChannelV8MemoryDumpParams.deserialize(messageWithHeader.getPayload());
                        getImpl().v8MemoryDump(data.filePath);
                        return true;
                    }
                    // orientation is passed through as a raw int; no range check is made on this
                    // side.
                    case SET_SHOW_SCROLLBAR_ENABLE_ORDINAL: {
                        XWebChannelSetShowScrollbarEnableParams data =
                                XWebChannelSetShowScrollbarEnableParams.deserialize(messageWithHeader.getPayload());
                        getImpl().setShowScrollbarEnable(data.orientation, data.isEnable);
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_PLAY_ORDINAL: {
                        // The params struct has no fields, but it is still decoded so that a bad
                        // struct header rejects the message before customFullscreenVideoPlay runs;
                        // the decoded object is discarded.
                        XWebChannelCustomFullscreenVideoPlayParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoPlay();
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_PAUSE_ORDINAL: {
                        // Decoded only to validate the empty payload, as in the play case.
                        XWebChannelCustomFullscreenVideoPauseParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoPause();
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_CHANGE_STATUS_ORDINAL: {
                        // Same validation-only decode of an empty payload before the call.
                        XWebChannelCustomFullscreenVideoChangeStatusParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoChangeStatus();
                        return true;
                    }
                    // duration is the double read from offset 8 of the payload and is handed over
                    // unchanged.
                    case CUSTOM_FULLSCREEN_VIDEO_SEEK_ORDINAL: {
                        XWebChannelCustomFullscreenVideoSeekParams data =
                                XWebChannelCustomFullscreenVideoSeekParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoSeek(data.duration);
                        return true;
                    }
                    // rate is handed over exactly as decoded, with no clamping.
                    case CUSTOM_FULLSCREEN_VIDEO_PLAYBACK_RATE_ORDINAL: {
                        XWebChannelCustomFullscreenVideoPlaybackRateParams data =
                                XWebChannelCustomFullscreenVideoPlaybackRateParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoPlaybackRate(data.rate);
                        return true;
                    }
                    // muted comes from bit 0 of payload byte 8.
                    case CUSTOM_FULLSCREEN_VIDEO_MUTE_ORDINAL: {
                        XWebChannelCustomFullscreenVideoMuteParams data =
                                XWebChannelCustomFullscreenVideoMuteParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoMute(data.muted);
                        return true;
                    }
                    // response was read as a non-nullable pointer, so a successful decode never
                    // leaves it null here.
                    case DID_RECEIVED_XWEB_SELECTION_INFO_ORDINAL: {
                        XWebChannelDidReceivedXwebSelectionInfoParams data =
                                XWebChannelDidReceivedXwebSelectionInfoParams.deserialize(messageWithHeader.getPayload());
                        getImpl().didReceivedXwebSelectionInfo(data.response);
                        return true;
                    }
                    // scrollHeight is handed over exactly as decoded.
                    case SCROLL_LOST_FOCUSED_EDITABLE_NODE_ORDINAL: {
                        XWebChannelScrollLostFocusedEditableNodeParams data =
                                XWebChannelScrollLostFocusedEditableNodeParams.deserialize(messageWithHeader.getPayload());
                        getImpl().scrollLostFocusedEditableNode(data.scrollHeight);
                        return true;
                    }
                    // Any other ordinal is rejected here, including 0, which needs a responder and
                    // is only dispatched by acceptWithResponder.
                    default:
                        return false;
                }
            } catch (org.chromium.mojo.bindings.DeserializationException e) {
                // The exception is printed to standard error and swallowed, and the message is
                // reported as not accepted instead of being rethrown.
                System.err.println(e.toString());
                return false;
            }
        }

        /**
         * Handles messages that expect a reply. receiver is where the eventual response is
         * written; only ordinal 0 and the control "run" message are recognised.
         */
        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver receiver) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Expected flags are 1, or 5 when bit 4 is present, so the expects-response flag
                // (1) must be set for anything to be dispatched here.
                if (!header.validateHeader((header.hasFlag(4) ? 5 : 1))) {
                    return false;
                }
                switch (header.getType()) {
                    // Interface control message: run.
                    case -1:
                        return InterfaceControlMessagesHelper.handleRun(getCore(), XWebChannel_Internal.MANAGER,
                                messageWithHeader, receiver);
                    // The header's request id is copied into the responder so that the reply
                    // carries the same id as this request.
                    case GET_IMAGE_BITMAP_TO_FILE_ORDINAL: {
                        XWebChannelGetImageBitmapToFileParams data =
                                XWebChannelGetImageBitmapToFileParams.deserialize(messageWithHeader.getPayload());
                        getImpl().getImageBitmapToFile(
                                data.url,
                                data.fileType,
                                data.filePath,
                                data.format,
                                data.extraInfo,
                                new XWebChannelGetImageBitmapToFileResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        // Returning true means the implementation now holds the responder; whether
                        // and when it replies is up to the implementation.
                        return true;
                    }
                    default:
                        return false;
                }
            } catch (org.chromium.mojo.bindings.DeserializationException e) {
                // Same handling as accept: the error is printed and the message is reported as not
                // accepted.
                System.err.println(e.toString());
                return false;
            }
        }
    }

    /**
     * Sending side: each method fills a fresh params struct, serializes it under a header carrying
     * the method's ordinal, and passes it to the proxy handler's receiver.
     */
    static final class Proxy extends Interface.AbstractProxy implements XWebChannel.Proxy {
        Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        /**
         * The callback is not called here. It is wrapped in a ForwardToCallback and handed over
         * with the message; the request id in the header built here is 0L.
         */
        @Override
        public void getImageBitmapToFile(String16 url, String16 fileType, String16 filePath, int format, String16 extraInfo, GetImageBitmapToFile_Response callback) {
            XWebChannelGetImageBitmapToFileParams _message = new XWebChannelGetImageBitmapToFileParams();
            _message.url = url;
            _message.fileType = fileType;
            _message.filePath = filePath;
            // format is sent as a raw int with no check on its value.
            _message.format = format;
            _message.extraInfo = extraInfo;
            // Flag 1: the message expects a response.
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(
                                    GET_IMAGE_BITMAP_TO_FILE_ORDINAL, 1, 0L)),
                    new XWebChannelGetImageBitmapToFileResponseParamsForwardToCallback(callback));
        }

        /**
         * filePath is encoded as a non-nullable pointer, so it must be set before calling.
         */
        @Override
        public void v8MemoryDump(FilePath filePath) {
            XWebChannelV8MemoryDumpParams _message = new XWebChannelV8MemoryDumpParams();
            _message.filePath = filePath;
            // The one-argument MessageHeader carries only the ordinal with no flags, which is what
            // the stub's accept path validates for one-way calls.
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(V8_MEMORY_DUMP_ORDINAL)));
        }

        /**
         * orientation and isEnable share one 8-byte slot on the wire: the int at offset 8 and the
         * boolean as bit 0 of byte 12.
         */
        @Override
        public void setShowScrollbarEnable(int orientation, boolean isEnable) {
            XWebChannelSetShowScrollbarEnableParams _message = new XWebChannelSetShowScrollbarEnableParams();
            _message.orientation = orientation;
            _message.isEnable = isEnable;
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(SET_SHOW_SCROLLBAR_ENABLE_ORDINAL)));
        }

        /**
         * Sends an empty 8-byte struct; only the header ordinal tells play apart from pause and
         * change-status.
         */
        @Override
        public void customFullscreenVideoPlay() {
            XWebChannelCustomFullscreenVideoPlayParams _message = new XWebChannelCustomFullscreenVideoPlayParams();
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_PLAY_ORDINAL)));
        }

        /**
         * Empty payload; ordinal 4 alone identifies the call.
         */
        @Override
        public void customFullscreenVideoPause() {
            XWebChannelCustomFullscreenVideoPauseParams _message = new XWebChannelCustomFullscreenVideoPauseParams();
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_PAUSE_ORDINAL)));
        }

        /**
         * Empty payload; ordinal 5 alone identifies the call.
         */
        @Override
        public void customFullscreenVideoChangeStatus() {
            XWebChannelCustomFullscreenVideoChangeStatusParams _message = new XWebChannelCustomFullscreenVideoChangeStatusParams();
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_CHANGE_STATUS_ORDINAL)));
        }

        /**
         * duration is written as a 64-bit double at offset 8; no check is made on its value, so
         * NaN or infinity would be sent as is.
         */
        @Override
        public void customFullscreenVideoSeek(double duration) {
            XWebChannelCustomFullscreenVideoSeekParams _message = new XWebChannelCustomFullscreenVideoSeekParams();
            _message.duration = duration;
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_SEEK_ORDINAL)));
        }

        /**
         * rate is written as a 64-bit double at offset 8 with no check on its value.
         */
        @Override
        public void customFullscreenVideoPlaybackRate(double rate) {
            XWebChannelCustomFullscreenVideoPlaybackRateParams _message = new XWebChannelCustomFullscreenVideoPlaybackRateParams();
            _message.rate = rate;
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_PLAYBACK_RATE_ORDINAL)));
        }

        /**
         * muted becomes bit 0 of byte 8 in a 16-byte struct.
         */
        @Override
        public void customFullscreenVideoMute(boolean muted) {
            XWebChannelCustomFullscreenVideoMuteParams _message = new XWebChannelCustomFullscreenVideoMuteParams();
            _message.muted = muted;
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_MUTE_ORDINAL)));
        }

        /**
         * response is encoded as non-nullable, so it must not be null.
         */
        @Override
        public void didReceivedXwebSelectionInfo(XwebSelectionResponse response) {
            XWebChannelDidReceivedXwebSelectionInfoParams _message = new XWebChannelDidReceivedXwebSelectionInfoParams();
            _message.response = response;
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(DID_RECEIVED_XWEB_SELECTION_INFO_ORDINAL)));
        }

        /**
         * scrollHeight is written as a 64-bit double at offset 8.
         */
        @Override
        public void scrollLostFocusedEditableNode(double scrollHeight) {
            XWebChannelScrollLostFocusedEditableNodeParams _message = new XWebChannelScrollLostFocusedEditableNodeParams();
            _message.scrollHeight = scrollHeight;
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(SCROLL_LOST_FOCUSED_EDITABLE_NODE_ORDINAL)));
        }
    }

    /**
     * Request layout for ordinal 0, 48 bytes in all: an 8-byte struct header, pointers to url,
     * fileType and filePath at 8, 16 and 24, the int format at 32 with 4 bytes of padding, and the
     * extraInfo pointer at 40 (8 + 3×8 = 32, plus 8 = 40, plus 8 = 48).
     */
    static final class XWebChannelGetImageBitmapToFileParams extends Struct {
        private static final int STRUCT_SIZE = 48;
        /**
         * The version-0 entry of size 48 is the only known layout that readAndValidateDataHeader
         * checks incoming headers against.
         */
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public String16 url;
        public String16 fileType;
        public String16 filePath;
        public int format;
        public String16 extraInfo;

        /**
         * The private constructor records the version read from the wire; the public one always
         * uses 0 for outgoing structs.
         */
        private XWebChannelGetImageBitmapToFileParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelGetImageBitmapToFileParams() {
            this(0);
        }

        /**
         * Wraps the raw bytes in a Message with an empty handle list, so this overload suits
         * payloads that carry no handles.
         */
        public static XWebChannelGetImageBitmapToFileParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelGetImageBitmapToFileParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        /**
         * Returns null only when given a null decoder, which is what reading a null nullable
         * pointer yields. Otherwise it validates the header and reads each field at its fixed
         * offset.
         */
        public static XWebChannelGetImageBitmapToFileParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelGetImageBitmapToFileParams result;
            // Depth is raised before reading and lowered in finally, so the counter stays balanced
            // even when a field read throws DeserializationException.
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                // elementsOrVersion holds the struct version here; it is stored, but no field read
                // below depends on it.
                result = new XWebChannelGetImageBitmapToFileParams(mainDataHeader.elementsOrVersion);
                // All four strings are read with nullable true, so any of them may come back null.
                result.url = String16.decode(decoder0.readPointer(8, true));
                result.fileType = String16.decode(decoder0.readPointer(16, true));
                result.filePath = String16.decode(decoder0.readPointer(24, true));
                result.format = decoder0.readInt(32);
                // extraInfo sits at 40 rather than 36 because the int at 32 is padded out to a
                // full 8-byte slot.
                result.extraInfo = String16.decode(decoder0.readPointer(40, true));
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            // Offsets here must match decode exactly; shifting a field on one side only would
            // misread it and every field after it.
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder1.encode(url, 8, true);
            encoder1.encode(fileType, 16, true);
            encoder1.encode(filePath, 24, true);
            // format takes the 4 bytes at 32; bytes 36 to 39 stay as padding.
            encoder1.encode(format, 32);
            encoder1.encode(extraInfo, 40, true);
        }
    }

    /**
     * Reply layout, 64 bytes: result and width are two ints packed into one slot at 8 and 12, then
     * imageUrl at 16, filePath at 24, height at 32 padded to 40, extraInfo at 40, and the
     * imageBuffer union inline from 48 to 64.
     */
    static final class XWebChannelGetImageBitmapToFileResponseParams extends Struct {
        private static final int STRUCT_SIZE = 64;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public int result;
        public int width;
        public String16 imageUrl;
        public String16 filePath;
        public int height;
        public String16 extraInfo;
        public BigBuffer imageBuffer;

        private XWebChannelGetImageBitmapToFileResponseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelGetImageBitmapToFileResponseParams() {
            this(0);
        }

        public static XWebChannelGetImageBitmapToFileResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelGetImageBitmapToFileResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebChannelGetImageBitmapToFileResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelGetImageBitmapToFileResponseParams result;
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new XWebChannelGetImageBitmapToFileResponseParams(mainDataHeader.elementsOrVersion);
                // The wire order follows packing, not the callback's argument order: width is read
                // from 12, right after result, although the callback lists it after filePath.
                result.result = decoder0.readInt(8);
                result.width = decoder0.readInt(12);
                result.imageUrl = String16.decode(decoder0.readPointer(16, true));
                result.filePath = String16.decode(decoder0.readPointer(24, true));
                // height sits alone at 32 with 4 bytes of padding, since width already filled the
                // second half of the slot at 8.
                result.height = decoder0.readInt(32);
                result.extraInfo = String16.decode(decoder0.readPointer(40, true));
                // imageBuffer is a union read inline from the decoder at offset 48 rather than
                // through readPointer; its encode marks it non-nullable.
                result.imageBuffer = BigBuffer.decode(decoder0, 48);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder1.encode(result, 8);
            encoder1.encode(width, 12);
            encoder1.encode(imageUrl, 16, true);
            encoder1.encode(filePath, 24, true);
            encoder1.encode(height, 32);
            encoder1.encode(extraInfo, 40, true);
            // imageBuffer must be set before sending: it is encoded with nullable false, unlike
            // the three string fields.
            encoder1.encode(imageBuffer, 48, false);
        }
    }

    /**
     * Implementation-side answer for ordinal 0: call packs the seven values into the reply struct
     * and sends it through the receiver given to acceptWithResponder, tagged with the original
     * request id.
     */
    static class XWebChannelGetImageBitmapToFileResponseParamsProxyToResponder implements XWebChannel.GetImageBitmapToFile_Response {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        XWebChannelGetImageBitmapToFileResponseParamsProxyToResponder(
                Core core,
                MessageReceiver messageReceiver,
                long requestId) {
            // All three fields are final, so each responder is tied to a single request id and
            // receiver.
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * result, width and height are boxed Integers assigned to int fields, so each must be
         * non-null or the unboxing throws NullPointerException.
         */
        @Override
        public void call(Integer result, String16 imageUrl, String16 filePath, Integer width, Integer height, String16 extraInfo, BigBuffer imageBuffer) {
            XWebChannelGetImageBitmapToFileResponseParams _response = new XWebChannelGetImageBitmapToFileResponseParams();
            _response.result = result;
            _response.imageUrl = imageUrl;
            _response.filePath = filePath;
            _response.width = width;
            _response.height = height;
            _response.extraInfo = extraInfo;
            _response.imageBuffer = imageBuffer;
            // Flag 2: the message is a response.
            ServiceMessage _message = _response.serializeWithHeader(mCore,
                    new MessageHeader(
                            GET_IMAGE_BITMAP_TO_FILE_ORDINAL,
                            2,
                            mRequestId));
            // Sent with plain accept, since a response expects no further reply.
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Caller-side receiver for the reply: it validates the header, decodes the reply struct and
     * forwards its fields to the user callback.
     */
    static class XWebChannelGetImageBitmapToFileResponseParamsForwardToCallback 
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final XWebChannel.GetImageBitmapToFile_Response mCallback;

        XWebChannelGetImageBitmapToFileResponseParamsForwardToCallback(
                XWebChannel.GetImageBitmapToFile_Response callback) {
            mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Requires ordinal 0 together with the response flag 2; any other header is
                // refused without touching the callback.
                if (!header.validateHeader(
                        GET_IMAGE_BITMAP_TO_FILE_ORDINAL,
                        2)) {
                    return false;
                }
                // getPayload excludes the header that was just validated.
                XWebChannelGetImageBitmapToFileResponseParams response = XWebChannelGetImageBitmapToFileResponseParams.deserialize(messageWithHeader.getPayload());
                // The argument order (result, imageUrl, filePath, width, height, extraInfo,
                // imageBuffer) differs from the struct's field order; keep the two in step when
                // editing.
                mCallback.call(response.result, response.imageUrl, response.filePath, response.width, response.height, response.extraInfo, response.imageBuffer);
                return true;
            } catch (org.chromium.mojo.bindings.DeserializationException e) {
                // Decode failures return false without printing, unlike the stub; the callback is
                // not called.
                return false;
            }
        }

    }

    /**
     * 16 bytes: the 8-byte header plus one non-nullable pointer to a FilePath at offset 8.
     */
    static final class XWebChannelV8MemoryDumpParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public FilePath filePath;

        private XWebChannelV8MemoryDumpParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelV8MemoryDumpParams() {
            this(0);
        }

        public static XWebChannelV8MemoryDumpParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelV8MemoryDumpParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebChannelV8MemoryDumpParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelV8MemoryDumpParams result;
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new XWebChannelV8MemoryDumpParams(mainDataHeader.elementsOrVersion);
                // readPointer with nullable false throws DeserializationException for a null
                // pointer, so filePath is never null after a successful decode.
                result.filePath = FilePath.decode(decoder0.readPointer(8, false));
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Encoded with nullable false: filePath must be set before sending.
            encoder1.encode(filePath, 8, false);
        }
    }

    /**
     * 16 bytes: header, the int orientation at 8, and isEnable as bit 0 of byte 12; the rest of
     * that slot is padding.
     */
    static final class XWebChannelSetShowScrollbarEnableParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public int orientation;
        public boolean isEnable;

        private XWebChannelSetShowScrollbarEnableParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelSetShowScrollbarEnableParams() {
            this(0);
        }

        public static XWebChannelSetShowScrollbarEnableParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelSetShowScrollbarEnableParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebChannelSetShowScrollbarEnableParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelSetShowScrollbarEnableParams result;
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new XWebChannelSetShowScrollbarEnableParams(mainDataHeader.elementsOrVersion);
                result.orientation = decoder0.readInt(8);
                // The 0 is the bit index within byte 12, matching encode's encode(isEnable, 12,
                // 0).
                result.isEnable = decoder0.readBoolean(12, 0);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder1.encode(orientation, 8);
            encoder1.encode(isEnable, 12, 0);
        }
    }

    /**
     * Empty params: size 8 is the struct header alone, so encode only writes that header and
     * decode only validates it.
     */
    static final class XWebChannelCustomFullscreenVideoPlayParams extends Struct {
        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebChannelCustomFullscreenVideoPlayParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelCustomFullscreenVideoPlayParams() {
            this(0);
        }

        public static XWebChannelCustomFullscreenVideoPlayParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelCustomFullscreenVideoPlayParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebChannelCustomFullscreenVideoPlayParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelCustomFullscreenVideoPlayParams result;
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new XWebChannelCustomFullscreenVideoPlayParams(mainDataHeader.elementsOrVersion);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            // The returned encoder is not kept because there are no fields; the call still writes
            // the 8-byte header.
            encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Same empty 8-byte layout as the play params.
     */
    static final class XWebChannelCustomFullscreenVideoPauseParams extends Struct {
        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebChannelCustomFullscreenVideoPauseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelCustomFullscreenVideoPauseParams() {
            this(0);
        }

        public static XWebChannelCustomFullscreenVideoPauseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelCustomFullscreenVideoPauseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebChannelCustomFullscreenVideoPauseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelCustomFullscreenVideoPauseParams result;
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new XWebChannelCustomFullscreenVideoPauseParams(mainDataHeader.elementsOrVersion);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Same empty layout; the ordinal alone carries the request.
     */
    static final class XWebChannelCustomFullscreenVideoChangeStatusParams extends Struct {
        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebChannelCustomFullscreenVideoChangeStatusParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelCustomFullscreenVideoChangeStatusParams() {
            this(0);
        }

        public static XWebChannelCustomFullscreenVideoChangeStatusParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelCustomFullscreenVideoChangeStatusParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebChannelCustomFullscreenVideoChangeStatusParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelCustomFullscreenVideoChangeStatusParams result;
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new XWebChannelCustomFullscreenVideoChangeStatusParams(mainDataHeader.elementsOrVersion);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * 16 bytes: header plus one 8-byte double, duration, at offset 8.
     */
    static final class XWebChannelCustomFullscreenVideoSeekParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public double duration;

        private XWebChannelCustomFullscreenVideoSeekParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelCustomFullscreenVideoSeekParams() {
            this(0);
        }

        public static XWebChannelCustomFullscreenVideoSeekParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelCustomFullscreenVideoSeekParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebChannelCustomFullscreenVideoSeekParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelCustomFullscreenVideoSeekParams result;
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new XWebChannelCustomFullscreenVideoSeekParams(mainDataHeader.elementsOrVersion);
                // readDouble(8) reads the 8 bytes right after the struct header.
                result.duration = decoder0.readDouble(8);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder1.encode(duration, 8);
        }
    }

    /**
     * Same 16-byte single-double layout as the seek params, holding rate.
     */
    static final class XWebChannelCustomFullscreenVideoPlaybackRateParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public double rate;

        private XWebChannelCustomFullscreenVideoPlaybackRateParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelCustomFullscreenVideoPlaybackRateParams() {
            this(0);
        }

        public static XWebChannelCustomFullscreenVideoPlaybackRateParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelCustomFullscreenVideoPlaybackRateParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebChannelCustomFullscreenVideoPlaybackRateParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelCustomFullscreenVideoPlaybackRateParams result;
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new XWebChannelCustomFullscreenVideoPlaybackRateParams(mainDataHeader.elementsOrVersion);
                result.rate = decoder0.readDouble(8);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder1.encode(rate, 8);
        }
    }

    /**
     * 16 bytes, though the payload is a single bit: muted is bit 0 of byte 8, and the struct size
     * is rounded up to a multiple of 8.
     */
    static final class XWebChannelCustomFullscreenVideoMuteParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public boolean muted;

        private XWebChannelCustomFullscreenVideoMuteParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelCustomFullscreenVideoMuteParams() {
            this(0);
        }

        public static XWebChannelCustomFullscreenVideoMuteParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelCustomFullscreenVideoMuteParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebChannelCustomFullscreenVideoMuteParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelCustomFullscreenVideoMuteParams result;
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new XWebChannelCustomFullscreenVideoMuteParams(mainDataHeader.elementsOrVersion);
                // Bit 0 of byte 8; the other 7 bytes of that slot are padding.
                result.muted = decoder0.readBoolean(8, 0);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder1.encode(muted, 8, 0);
        }
    }

    /**
     * 16 bytes: header plus a non-nullable pointer at offset 8 to an XwebSelectionResponse, whose
     * own decode reads the struct it points to.
     */
    static final class XWebChannelDidReceivedXwebSelectionInfoParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public XwebSelectionResponse response;

        private XWebChannelDidReceivedXwebSelectionInfoParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelDidReceivedXwebSelectionInfoParams() {
            this(0);
        }

        public static XWebChannelDidReceivedXwebSelectionInfoParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelDidReceivedXwebSelectionInfoParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebChannelDidReceivedXwebSelectionInfoParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelDidReceivedXwebSelectionInfoParams result;
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new XWebChannelDidReceivedXwebSelectionInfoParams(mainDataHeader.elementsOrVersion);
                // A null pointer here raises DeserializationException instead of yielding null.
                result.response = XwebSelectionResponse.decode(decoder0.readPointer(8, false));
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // response must not be null when sending, matching the non-nullable read in decode.
            encoder1.encode(response, 8, false);
        }
    }

    /**
     * Same 16-byte single-double layout as the seek params, carrying scrollHeight.
     */
    static final class XWebChannelScrollLostFocusedEditableNodeParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public double scrollHeight;

        private XWebChannelScrollLostFocusedEditableNodeParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebChannelScrollLostFocusedEditableNodeParams() {
            this(0);
        }

        public static XWebChannelScrollLostFocusedEditableNodeParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        @SuppressWarnings("unchecked")
        public static XWebChannelScrollLostFocusedEditableNodeParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebChannelScrollLostFocusedEditableNodeParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            XWebChannelScrollLostFocusedEditableNodeParams result;
            decoder0.increaseStackDepth();
            try {
                DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new XWebChannelScrollLostFocusedEditableNodeParams(mainDataHeader.elementsOrVersion);
                result.scrollHeight = decoder0.readDouble(8);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder1.encode(scrollHeight, 8);
        }
    }
}
