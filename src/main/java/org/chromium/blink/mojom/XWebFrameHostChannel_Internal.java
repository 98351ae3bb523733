/*
 * Carries the XWebFrameHostChannel interface over mojo messages. The Proxy turns each interface
 * call into a params struct, serializes it behind a MessageHeader whose type is one of the
 * ordinals below, and hands it to a message receiver. On the receiving end the Stub reads that
 * header, decodes the matching params struct from the payload and calls the implementation with
 * its fields. Each params struct fixes its own byte layout, and its encode and decode must use the
 * same offsets. Only getExtendBarHeightInfo has a reply: the Stub wraps the responder in a
 * ProxyToResponder that sends it, and the caller's side receives it through a ForwardToCallback
 * that decodes it and runs the caller's callback.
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
import org.chromium.mojo_base.mojom.String16;

/**
 * Holds only static members and nested types, so no state is kept between messages here; the Stub,
 * the Proxy and every params struct below read the same ordinal constants declared in this class.
 */
class XWebFrameHostChannel_Internal {

    /**
     * Factory the bindings use to build a Stub around an implementation or a Proxy around a
     * receiver, and to create typed arrays. Both control-message cases in Stub hand this same
     * object to InterfaceControlMessagesHelper, so the version and name it returns are the ones
     * those helpers work with.
     */
    public static final Interface.Manager<XWebFrameHostChannel, XWebFrameHostChannel.Proxy> MANAGER =
            new Interface.Manager<XWebFrameHostChannel, XWebFrameHostChannel.Proxy>() {
                @Override
                public Interface.Stub<XWebFrameHostChannel> buildStub(
                        Core core, XWebFrameHostChannel impl) {
                    return new Stub(core, impl);
                }

                @Override
                public XWebFrameHostChannel[] buildArray(int size) {
                    return new XWebFrameHostChannel[size];
                }

                @Override
                public XWebFrameHostChannel.Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiver) {
                    return new Proxy(core, messageReceiver);
                }

                @Override
                public int getVersion() {
                    return 0;
                }

                @Override
                public String getName() {
                    // Returned as a fixed string; it is not derived from the Java class name, so
                    // renaming the class leaves it unchanged.
                    return "blink.mojom.XWebFrameHostChannel";
                }
            };

    /**
     * Message type numbers. The Proxy writes one into each MessageHeader and the Stub switches on
     * it, so each value must be unique and both ends must agree on it. The nineteen values run
     * from 0 to 18 without gaps. Of these, 16 is the only one dispatched through
     * acceptWithResponder; all the others go through accept.
     */
    private static final int CUSTOM_FULLSCREEN_VIDEO_ENTER_FULLSCREEN_ORDINAL = 0;

    private static final int CUSTOM_FULLSCREEN_VIDEO_EXIT_FULLSCREEN_ORDINAL = 1;

    private static final int CUSTOM_FULLSCREEN_VIDEO_PLAYING_ORDINAL = 2;

    private static final int CUSTOM_FULLSCREEN_VIDEO_WAITING_ORDINAL = 3;

    private static final int CUSTOM_FULLSCREEN_VIDEO_SEEKING_ORDINAL = 4;

    private static final int CUSTOM_FULLSCREEN_VIDEO_SEEKED_ORDINAL = 5;

    private static final int CUSTOM_FULLSCREEN_VIDEO_ENDED_ORDINAL = 6;

    private static final int CUSTOM_FULLSCREEN_VIDEO_EMPTIED_ORDINAL = 7;

    private static final int CUSTOM_FULLSCREEN_VIDEO_ERROR_ORDINAL = 8;

    private static final int CUSTOM_FULLSCREEN_VIDEO_RATE_CHANGE_ORDINAL = 9;

    private static final int CUSTOM_FULLSCREEN_VIDEO_VOLUME_CHANGE_ORDINAL = 10;

    private static final int CUSTOM_FULLSCREEN_VIDEO_PLAY_ORDINAL = 11;

    private static final int CUSTOM_FULLSCREEN_VIDEO_PAUSE_ORDINAL = 12;

    private static final int CUSTOM_FULLSCREEN_VIDEO_TIME_UPDATE_ORDINAL = 13;

    private static final int CUSTOM_FULLSCREEN_VIDEO_SIZE_UPDATE_ORDINAL = 14;

    /**
     * Ordinal 15 is the first one whose params carry a nested struct by pointer instead of plain
     * inline values.
     */
    private static final int XWEB_SELECTION_INFO_CHANGED_ORDINAL = 15;

    /**
     * Ordinal 16 appears twice on the wire: in the request header the Proxy writes, and in the
     * reply header the ProxyToResponder writes and the ForwardToCallback checks.
     */
    private static final int GET_EXTEND_BAR_HEIGHT_INFO_ORDINAL = 16;

    private static final int ON_WEB_VIEW_NEED_MOVE_ORDINAL = 17;

    private static final int ON_INPUT_EXTRA_INFO_CHANGED_ORDINAL = 18;

    /**
     * Wire form of customFullscreenVideoEnterFullscreen's arguments. Its 64 bytes are an 8-byte
     * data header, one byte at offset 8 holding isVideoTag, paused and seeking as bits 0, 1 and 2,
     * padding up to 16, the long id at 16, four doubles at 24, 32, 40 and 48, and an 8-byte
     * pointer to the buffered array at 56. Adding it up: 56 + 8 = 64, which is STRUCT_SIZE.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams extends Struct {

        private static final int STRUCT_SIZE = 64;
        /**
         * The only header this struct accepts is size 64 with version 0; readAndValidateDataHeader
         * checks each incoming header against this array.
         */
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        /**
         * These three booleans are packed into the single byte at offset 8. Their bit positions
         * come from the bit arguments in encode and decode, not from the order of the
         * declarations.
         */
        public boolean isVideoTag;

        public boolean paused;

        public boolean seeking;

        public long id;

        public double width;

        public double height;

        public double currentTime;

        public double duration;

        /**
         * Only a pointer to this array sits inside the 64 bytes, at offset 56. The array's
         * elements are stored after the struct.
         */
        public double[] buffered;

        /**
         * Records the version taken from a decoded header; the public constructor below passes 0
         * for structs built locally.
         */
        private XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams() {
            this(0);
        }

        /**
         * Starts a fresh Decoder at the first byte of the given message, so the message must hold
         * this struct alone. The Stub and the forwarder pass only the payload, with the header
         * already split off.
         */
        public static XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams deserialize(
                ByteBuffer data) {
            // Attaches an empty handle list, since no field of this struct carries a handle.
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams decode(
                Decoder decoder) {
            // A null decoder yields a null struct rather than an exception.
            if (decoder == null) {
                return null;
            }
            // The depth counter goes up before any read and comes down in the finally block. That
            // keeps it balanced even when a read throws DeserializationException partway through.
            decoder.increaseStackDepth();
            try {
                // The header must fit an entry of VERSION_ARRAY or decoding stops here. Its
                // elementsOrVersion value is kept as the new struct's version.
                XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    // The second argument is the bit index within byte 8. It is 0, 1 and 2 for the
                    // three booleans, matching the bits encode writes.
                    result.isVideoTag = decoder.readBoolean(8, 0);
                }
                {
                    result.paused = decoder.readBoolean(8, 1);
                }
                {
                    result.seeking = decoder.readBoolean(8, 2);
                }
                {
                    // id starts at 16, not 9, because a long takes an 8-aligned slot; bytes 9 to
                    // 15 are padding.
                    result.id = decoder.readLong(16);
                }
                {
                    result.width = decoder.readDouble(24);
                }
                {
                    result.height = decoder.readDouble(32);
                }
                {
                    result.currentTime = decoder.readDouble(40);
                }
                {
                    result.duration = decoder.readDouble(48);
                }
                {
                    // Follows the pointer at 56 and reads the array from where it points, with the
                    // same 0 and -1 arguments that encode passes.
                    result.buffered = decoder.readDoubles(56, 0, -1);
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            // getEncoderAtDataOffset writes the data header from DEFAULT_STRUCT_INFO and returns
            // an encoder whose offsets count from the struct start. Offset 8 is therefore the
            // first byte after the header.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Every offset and bit index here must mirror decode. If they drift apart, each side
            // reads another field's bytes without any error being raised.
            encoder0.encode(this.isVideoTag, 8, 0);
            encoder0.encode(this.paused, 8, 1);
            encoder0.encode(this.seeking, 8, 2);
            encoder0.encode(this.id, 16);
            encoder0.encode(this.width, 24);
            encoder0.encode(this.height, 32);
            encoder0.encode(this.currentTime, 40);
            encoder0.encode(this.duration, 48);
            // Writes a pointer at 56 and puts the array data after the struct.
            encoder0.encode(this.buffered, 56, 0, -1);
        }
    }

    /**
     * Header-only params for ordinal 1. Its 8 bytes are all data header, so decode just validates
     * that header and encode just writes it.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams decode(
                Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // Nothing follows the header, so the decoded version is the only state the result
                // carries.
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            // The returned encoder is not used again. The call itself writes the data header,
            // which is everything this struct has on the wire.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Header-only params for ordinal 2, sent by customFullscreenVideoPlaying. It has the same
     * 8-byte layout as the exit-fullscreen struct above.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoPlayingParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebFrameHostChannelCustomFullscreenVideoPlayingParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoPlayingParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoPlayingParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoPlayingParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoPlayingParams decode(
                Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoPlayingParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoPlayingParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // Nothing follows the header; a payload that passes the header check is accepted
                // whatever it carries after the header.
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Header-only params for ordinal 3, sent by customFullscreenVideoWaiting. Like the other
     * 8-byte structs it has no fields.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoWaitingParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebFrameHostChannelCustomFullscreenVideoWaitingParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoWaitingParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoWaitingParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoWaitingParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoWaitingParams decode(
                Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoWaitingParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoWaitingParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Header-only params for ordinal 4, sent by customFullscreenVideoSeeking. Its decode only
     * checks the data header against VERSION_ARRAY.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoSeekingParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebFrameHostChannelCustomFullscreenVideoSeekingParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoSeekingParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoSeekingParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoSeekingParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoSeekingParams decode(
                Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoSeekingParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoSeekingParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Header-only params for ordinal 5, sent by customFullscreenVideoSeeked. It has the same empty
     * 8-byte layout as the playing and waiting structs.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoSeekedParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebFrameHostChannelCustomFullscreenVideoSeekedParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoSeekedParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoSeekedParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoSeekedParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoSeekedParams decode(
                Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoSeekedParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoSeekedParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Header-only params for ordinal 6, sent by customFullscreenVideoEnded. Its STRUCT_SIZE of 8
     * is exactly one data header.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoEndedParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebFrameHostChannelCustomFullscreenVideoEndedParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoEndedParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoEndedParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoEndedParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoEndedParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoEndedParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoEndedParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Header-only params for ordinal 7, sent by customFullscreenVideoEmptied. It has no fields to
     * encode or decode.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoEmptiedParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebFrameHostChannelCustomFullscreenVideoEmptiedParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoEmptiedParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoEmptiedParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoEmptiedParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoEmptiedParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoEmptiedParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoEmptiedParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Params for ordinal 8, 24 bytes in all. The layout is the header, the int errorCode at 8,
     * four bytes of padding, and an 8-byte pointer to the errorMessage string at 16: 16 + 8 = 24.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoErrorParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public int errorCode;

        /**
         * Encoded and decoded as non-nullable, so a message carrying this struct always has a
         * string here.
         */
        public String errorMessage;

        private XWebFrameHostChannelCustomFullscreenVideoErrorParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoErrorParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoErrorParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoErrorParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoErrorParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoErrorParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoErrorParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    result.errorCode = decoder.readInt(8);
                }
                {
                    // The false argument marks the string as non-nullable, so a null pointer in
                    // this slot makes decoding fail instead of producing a null field.
                    result.errorMessage = decoder.readString(16, false);
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.errorCode, 8);
            // Uses the same offset 16 and the same non-nullable flag as decode. A null
            // errorMessage therefore fails when the struct is serialized.
            encoder0.encode(this.errorMessage, 16, false);
        }
    }

    /**
     * Params for ordinal 9, 16 bytes: the header plus one double at offset 8.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoRateChangeParams extends Struct {

        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public double rate;

        private XWebFrameHostChannelCustomFullscreenVideoRateChangeParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoRateChangeParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoRateChangeParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoRateChangeParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoRateChangeParams decode(
                Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoRateChangeParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoRateChangeParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    result.rate = decoder.readDouble(8);
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.rate, 8);
        }
    }

    /**
     * Params for ordinal 10. muted takes bit 0 of byte 8, and the struct still takes 16 bytes
     * because sizes here are whole multiples of 8.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams extends Struct {

        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public boolean muted;

        private XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams decode(
                Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    // Reads bit 0 of byte 8, the same bit that encode writes.
                    result.muted = decoder.readBoolean(8, 0);
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.muted, 8, 0);
        }
    }

    /**
     * Header-only params for ordinal 11, sent by customFullscreenVideoPlay. It is 8 bytes with no
     * fields.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoPlayParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebFrameHostChannelCustomFullscreenVideoPlayParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoPlayParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoPlayParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoPlayParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoPlayParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoPlayParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoPlayParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Header-only params for ordinal 12, sent by customFullscreenVideoPause. Its layout matches
     * the other empty structs.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoPauseParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private XWebFrameHostChannelCustomFullscreenVideoPauseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoPauseParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoPauseParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoPauseParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoPauseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoPauseParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoPauseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Params for ordinal 13, 32 bytes. The layout is the header, currentTime at 8, duration at 16,
     * and a pointer to the buffered array at 24. The array data lives outside these 32 bytes.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams extends Struct {

        private static final int STRUCT_SIZE = 32;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public double currentTime;

        public double duration;

        public double[] buffered;

        private XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams decode(
                Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    result.currentTime = decoder.readDouble(8);
                }
                {
                    result.duration = decoder.readDouble(16);
                }
                {
                    // Uses the same 0 and -1 arguments as the enter-fullscreen struct's buffered
                    // field, here at offset 24 instead of 56.
                    result.buffered = decoder.readDoubles(24, 0, -1);
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.currentTime, 8);
            encoder0.encode(this.duration, 16);
            encoder0.encode(this.buffered, 24, 0, -1);
        }
    }

    /**
     * Params for ordinal 14, 24 bytes: the header, width at 8 and height at 16.
     */
    static final class XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public double width;

        public double height;

        private XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams() {
            this(0);
        }

        public static XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams decode(
                Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams result =
                        new XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    result.width = decoder.readDouble(8);
                }
                {
                    result.height = decoder.readDouble(16);
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.width, 8);
            encoder0.encode(this.height, 16);
        }
    }

    /**
     * Params for ordinal 15, 16 bytes: the header and one 8-byte pointer at offset 8 to a nested
     * XwebSelection struct.
     */
    static final class XWebFrameHostChannelXwebSelectionInfoChangedParams extends Struct {

        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public XwebSelection selection;

        private XWebFrameHostChannelXwebSelectionInfoChangedParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelXwebSelectionInfoChangedParams() {
            this(0);
        }

        public static XWebFrameHostChannelXwebSelectionInfoChangedParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelXwebSelectionInfoChangedParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelXwebSelectionInfoChangedParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelXwebSelectionInfoChangedParams result =
                        new XWebFrameHostChannelXwebSelectionInfoChangedParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    // readPointer returns a decoder positioned at the nested struct, and
                    // XwebSelection.decode reads it from there. The false argument makes a null
                    // pointer an error, so selection is not null after a successful decode.
                    Decoder decoder1 = decoder.readPointer(8, false);
                    result.selection = XwebSelection.decode(decoder1);
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Writes a non-nullable pointer at 8 and serializes the nested struct after this one;
            // a null selection fails here.
            encoder0.encode(this.selection, 8, false);
        }
    }

    /**
     * Params for ordinal 17. The int height fills bytes 8 to 11, and the struct is padded to 16.
     */
    static final class XWebFrameHostChannelOnWebViewNeedMoveParams extends Struct {

        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public int height;

        private XWebFrameHostChannelOnWebViewNeedMoveParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelOnWebViewNeedMoveParams() {
            this(0);
        }

        public static XWebFrameHostChannelOnWebViewNeedMoveParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelOnWebViewNeedMoveParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelOnWebViewNeedMoveParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelOnWebViewNeedMoveParams result =
                        new XWebFrameHostChannelOnWebViewNeedMoveParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    result.height = decoder.readInt(8);
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.height, 8);
        }
    }

    /**
     * Params for ordinal 18, 16 bytes: the header and a pointer at 8 to a nested String16 struct.
     */
    static final class XWebFrameHostChannelOnInputExtraInfoChangedParams extends Struct {

        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public String16 extraInfo;

        private XWebFrameHostChannelOnInputExtraInfoChangedParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelOnInputExtraInfoChangedParams() {
            this(0);
        }

        public static XWebFrameHostChannelOnInputExtraInfoChangedParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelOnInputExtraInfoChangedParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelOnInputExtraInfoChangedParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelOnInputExtraInfoChangedParams result =
                        new XWebFrameHostChannelOnInputExtraInfoChangedParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    Decoder decoder1 = decoder.readPointer(8, false);
                    // String16.decode reads the nested struct through the decoder that readPointer
                    // returned. Because readPointer got false, a null pointer fails before this
                    // call.
                    result.extraInfo = String16.decode(decoder1);
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Non-nullable pointer, so a null extraInfo fails during serialization on the sending
            // side.
            encoder0.encode(this.extraInfo, 8, false);
        }
    }

    /**
     * Request params for ordinal 16, 16 bytes: the header and the long element at offset 8.
     */
    static final class XWebFrameHostChannelGetExtendBarHeightInfoParams extends Struct {

        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public long element;

        private XWebFrameHostChannelGetExtendBarHeightInfoParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelGetExtendBarHeightInfoParams() {
            this(0);
        }

        public static XWebFrameHostChannelGetExtendBarHeightInfoParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelGetExtendBarHeightInfoParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelGetExtendBarHeightInfoParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelGetExtendBarHeightInfoParams result =
                        new XWebFrameHostChannelGetExtendBarHeightInfoParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    result.element = decoder.readLong(8);
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.element, 8);
        }
    }

    /**
     * Reply params for ordinal 16, 24 bytes. height fills bytes 8 to 11 and needResizeElement
     * takes bit 0 of byte 12. webviewHeightMove starts at the next 4-aligned offset, 16, and ends
     * at 20. The struct is then padded to 24.
     */
    static final class XWebFrameHostChannelGetExtendBarHeightInfoResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public int height;

        public boolean needResizeElement;

        public int webviewHeightMove;

        private XWebFrameHostChannelGetExtendBarHeightInfoResponseParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public XWebFrameHostChannelGetExtendBarHeightInfoResponseParams() {
            this(0);
        }

        public static XWebFrameHostChannelGetExtendBarHeightInfoResponseParams deserialize(
                Message message) {
            return decode(new Decoder(message));
        }

        public static XWebFrameHostChannelGetExtendBarHeightInfoResponseParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static XWebFrameHostChannelGetExtendBarHeightInfoResponseParams decode(
                Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                XWebFrameHostChannelGetExtendBarHeightInfoResponseParams result =
                        new XWebFrameHostChannelGetExtendBarHeightInfoResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    result.height = decoder.readInt(8);
                }
                {
                    // The boolean shares the 8-byte word that starts at 8 with height, at byte 12,
                    // instead of getting its own slot.
                    result.needResizeElement = decoder.readBoolean(12, 0);
                }
                {
                    result.webviewHeightMove = decoder.readInt(16);
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        protected final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.height, 8);
            encoder0.encode(this.needResizeElement, 12, 0);
            encoder0.encode(this.webviewHeightMove, 16);
        }
    }

    /**
     * Receives the reply on the calling side. Proxy.getExtendBarHeightInfo passes one along with
     * the request, and when a message comes back, accept checks and decodes it and then runs the
     * caller's callback. Apart from that callback it holds no state.
     */
    static class XWebFrameHostChannelGetExtendBarHeightInfoResponseParamsForwardToCallback
            extends SideEffectFreeCloseable
            implements MessageReceiver {

        /**
         * Set once in the constructor; each reply that passes the checks in accept calls it once.
         */
        private final XWebFrameHostChannel.GetExtendBarHeightInfo_Response mCallback;

        XWebFrameHostChannelGetExtendBarHeightInfoResponseParamsForwardToCallback(
                XWebFrameHostChannel.GetExtendBarHeightInfo_Response callback) {
            mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                // Splits the raw message into header and payload; if the message cannot yield a
                // valid header, the catch below returns false.
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // A reply is accepted only if its type is 16, the GetExtendBarHeightInfo ordinal,
                // and its flags are 2, the is-response bit of a reply to an async request. The
                // responder below writes exactly this pair. If either side changes alone, every
                // reply is refused here and the callback never runs.
                if (!header.validateHeader(GET_EXTEND_BAR_HEIGHT_INFO_ORDINAL,
                        2)) {
                    return false;
                }

                // Only the payload is decoded, so the response struct's offsets count from the
                // start of the payload, not from the message start.
                XWebFrameHostChannelGetExtendBarHeightInfoResponseParams response =
                        XWebFrameHostChannelGetExtendBarHeightInfoResponseParams.deserialize(
                                messageWithHeader.getPayload());
                // Passes the values in the callback's parameter order: height, needResizeElement,
                // webviewHeightMove. The int and boolean fields are boxed into the callback's
                // Integer and Boolean parameters.
                mCallback.call(response.height, response.needResizeElement, response.webviewHeightMove);
                return true;
            } catch (DeserializationException e) {
                // A reply that fails to decode is refused, and the callback does not run.
                return false;
            }
        }
    }

    /**
     * Sends the reply on the implementation side. Stub.acceptWithResponder passes one to
     * getExtendBarHeightInfo, and the implementation answers by calling call. That builds the
     * reply struct and sends it back through the responder it was given.
     */
    static class XWebFrameHostChannelGetExtendBarHeightInfoResponseParamsProxyToResponder
            implements XWebFrameHostChannel.GetExtendBarHeightInfo_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        /**
         * Copied from the request header in acceptWithResponder; every reply this object sends
         * carries it.
         */
        private final long mRequestId;

        XWebFrameHostChannelGetExtendBarHeightInfoResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Integer height, Boolean needResizeElement, Integer webviewHeightMove) {
            XWebFrameHostChannelGetExtendBarHeightInfoResponseParams _response = new XWebFrameHostChannelGetExtendBarHeightInfoResponseParams();
            _response.height = height;
            _response.needResizeElement = needResizeElement;
            _response.webviewHeightMove = webviewHeightMove;
            // The reply header copies mRequestId from the incoming request so the caller's side
            // can pair this reply with its pending callback. Type 16 and flags 2 must stay equal
            // to what the forwarder checks before calling back.
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(GET_EXTEND_BAR_HEIGHT_INFO_ORDINAL,
                            2,
                            mRequestId));
            // The result of accept is not checked, so call gives no sign of whether the reply was
            // taken.
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Receiving end. The bindings pass it each message: those that need no reply go to accept, and
     * those that expect one go to acceptWithResponder. Both dispatch on the header type to the
     * implementation from getImpl. A false return from either means the message was refused.
     */
    static final class Stub extends Interface.Stub<XWebFrameHostChannel> {

        Stub(Core core, XWebFrameHostChannel impl) {
            super(core, impl);
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Flags must be exactly 0 or 4, so bit 4 is allowed but any other bit fails. For
                // example, a header with flags 1 has no bit 4, so 0 is required and the check
                // fails; flags 4 requires 4 and passes.
                if (!header.validateHeader(header.hasFlag(4) ? 4 : 0)) {
                    return false;
                }
                // Any type not listed below returns false, including 16. Ordinal 16 is served only
                // by acceptWithResponder.
                switch (header.getType()) {
                    // Type -2 is not one of this interface's ordinals;
                    // InterfaceControlMessagesHelper.handleRunOrClosePipe handles it with MANAGER.
                    case -2:
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(
                                XWebFrameHostChannel_Internal.MANAGER, messageWithHeader);
                    case CUSTOM_FULLSCREEN_VIDEO_ENTER_FULLSCREEN_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams data =
                                XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams.deserialize(messageWithHeader.getPayload());
                        // Passes the arguments in the interface's order: isVideoTag, id, width,
                        // height, paused, seeking. That order differs from the wire layout, where
                        // the three booleans share byte 8.
                        getImpl().customFullscreenVideoEnterFullscreen(data.isVideoTag, data.id, data.width, data.height, data.paused, data.seeking, data.currentTime, data.duration, data.buffered);
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_EXIT_FULLSCREEN_ORDINAL: {
                        // The decoded struct has no fields to pass on, but decoding still
                        // validates its data header. A malformed payload therefore raises
                        // DeserializationException and the implementation is not called; the same
                        // holds for each empty struct below.
                        XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams data =
                                XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoExitFullscreen();
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_PLAYING_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoPlayingParams data =
                                XWebFrameHostChannelCustomFullscreenVideoPlayingParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoPlaying();
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_WAITING_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoWaitingParams data =
                                XWebFrameHostChannelCustomFullscreenVideoWaitingParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoWaiting();
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_SEEKING_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoSeekingParams data =
                                XWebFrameHostChannelCustomFullscreenVideoSeekingParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoSeeking();
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_SEEKED_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoSeekedParams data =
                                XWebFrameHostChannelCustomFullscreenVideoSeekedParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoSeeked();
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_ENDED_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoEndedParams data =
                                XWebFrameHostChannelCustomFullscreenVideoEndedParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoEnded();
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_EMPTIED_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoEmptiedParams data =
                                XWebFrameHostChannelCustomFullscreenVideoEmptiedParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoEmptied();
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_ERROR_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoErrorParams data =
                                XWebFrameHostChannelCustomFullscreenVideoErrorParams.deserialize(messageWithHeader.getPayload());
                        // errorMessage was decoded as non-nullable, so the implementation does not
                        // receive null here.
                        getImpl().customFullscreenVideoError(data.errorCode, data.errorMessage);
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_RATE_CHANGE_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoRateChangeParams data =
                                XWebFrameHostChannelCustomFullscreenVideoRateChangeParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoRateChange(data.rate);
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_VOLUME_CHANGE_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams data =
                                XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoVolumeChange(data.muted);
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_PLAY_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoPlayParams data =
                                XWebFrameHostChannelCustomFullscreenVideoPlayParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoPlay();
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_PAUSE_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoPauseParams data =
                                XWebFrameHostChannelCustomFullscreenVideoPauseParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoPause();
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_TIME_UPDATE_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams data =
                                XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams.deserialize(messageWithHeader.getPayload());
                        // buffered is passed as the array that the decoder built from the payload.
                        getImpl().customFullscreenVideoTimeUpdate(data.currentTime, data.duration, data.buffered);
                        return true;
                    }
                    case CUSTOM_FULLSCREEN_VIDEO_SIZE_UPDATE_ORDINAL: {
                        XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams data =
                                XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams.deserialize(messageWithHeader.getPayload());
                        getImpl().customFullscreenVideoSizeUpdate(data.width, data.height);
                        return true;
                    }
                    case XWEB_SELECTION_INFO_CHANGED_ORDINAL: {
                        XWebFrameHostChannelXwebSelectionInfoChangedParams data =
                                XWebFrameHostChannelXwebSelectionInfoChangedParams.deserialize(messageWithHeader.getPayload());
                        // selection was read through a non-nullable pointer, so it is not null
                        // when this call is made.
                        getImpl().xwebSelectionInfoChanged(data.selection);
                        return true;
                    }
                    case ON_WEB_VIEW_NEED_MOVE_ORDINAL: {
                        XWebFrameHostChannelOnWebViewNeedMoveParams data =
                                XWebFrameHostChannelOnWebViewNeedMoveParams.deserialize(messageWithHeader.getPayload());
                        getImpl().onWebViewNeedMove(data.height);
                        return true;
                    }
                    case ON_INPUT_EXTRA_INFO_CHANGED_ORDINAL: {
                        XWebFrameHostChannelOnInputExtraInfoChangedParams data =
                                XWebFrameHostChannelOnInputExtraInfoChangedParams.deserialize(messageWithHeader.getPayload());
                        // extraInfo, like selection, comes through a non-nullable pointer and so
                        // is not null here.
                        getImpl().onInputExtraInfoChanged(data.extraInfo);
                        return true;
                    }
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                // A decode failure is printed to standard error and the message is refused. The
                // implementation is not called for that message.
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver responder) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Requests here must carry flag 1, with or without bit 4, so their flags are
                // exactly 1 or 5. For example, flags 5 has bit 4, so 5 is required and it passes.
                // Flags 0 has no bit 4, so 1 is required and it fails.
                if (!header.validateHeader(header.hasFlag(4) ? 5 : 1)) {
                    return false;
                }
                switch (header.getType()) {
                    // Type -1 goes to InterfaceControlMessagesHelper.handleRun. It receives the
                    // core and the responder so it can send its own reply.
                    case -1:
                        return InterfaceControlMessagesHelper.handleRun(getCore(),
                                XWebFrameHostChannel_Internal.MANAGER, messageWithHeader, responder);
                    case GET_EXTEND_BAR_HEIGHT_INFO_ORDINAL: {
                        XWebFrameHostChannelGetExtendBarHeightInfoParams data =
                                XWebFrameHostChannelGetExtendBarHeightInfoParams.deserialize(messageWithHeader.getPayload());
                        // Captures the request id from this header in the responder proxy so the
                        // reply carries it. Nothing here requires the implementation to call it
                        // before this method returns true.
                        getImpl().getExtendBarHeightInfo(data.element, new XWebFrameHostChannelGetExtendBarHeightInfoResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                // As in accept, a decode failure is printed and false is returned, and this method
                // sends no reply.
                return false;
            }
        }
    }

    /**
     * Calling end. Each method fills a params struct, serializes it under a header holding its
     * ordinal, and passes it to the receiver from getProxyHandler. Every method but
     * getExtendBarHeightInfo uses accept with a header that sets only the type, so nothing comes
     * back to the caller.
     */
    static final class Proxy extends Interface.AbstractProxy implements XWebFrameHostChannel.Proxy {

        Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        @Override
        public void customFullscreenVideoEnterFullscreen(boolean isVideoTag, long id, double width, double height, boolean paused, boolean seeking, double currentTime, double duration, double[] buffered) {
            // Copies each argument into the struct field of the same name. encode then places the
            // fields by offset, whatever the argument order.
            XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams _message = new XWebFrameHostChannelCustomFullscreenVideoEnterFullscreenParams();
            _message.isVideoTag = isVideoTag;
            _message.id = id;
            _message.width = width;
            _message.height = height;
            _message.paused = paused;
            _message.seeking = seeking;
            _message.currentTime = currentTime;
            _message.duration = duration;
            _message.buffered = buffered;
            // The message is built and sent in a single call. The boolean returned by accept is
            // dropped, so a refused message is not reported to the caller.
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_ENTER_FULLSCREEN_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoExitFullscreen() {
            XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams _message = new XWebFrameHostChannelCustomFullscreenVideoExitFullscreenParams();
            // Even with no arguments, an 8-byte payload is sent, because the Stub decodes a params
            // struct for every type it handles.
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_EXIT_FULLSCREEN_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoPlaying() {
            XWebFrameHostChannelCustomFullscreenVideoPlayingParams _message = new XWebFrameHostChannelCustomFullscreenVideoPlayingParams();
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_PLAYING_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoWaiting() {
            XWebFrameHostChannelCustomFullscreenVideoWaitingParams _message = new XWebFrameHostChannelCustomFullscreenVideoWaitingParams();
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_WAITING_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoSeeking() {
            XWebFrameHostChannelCustomFullscreenVideoSeekingParams _message = new XWebFrameHostChannelCustomFullscreenVideoSeekingParams();
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_SEEKING_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoSeeked() {
            XWebFrameHostChannelCustomFullscreenVideoSeekedParams _message = new XWebFrameHostChannelCustomFullscreenVideoSeekedParams();
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_SEEKED_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoEnded() {
            XWebFrameHostChannelCustomFullscreenVideoEndedParams _message = new XWebFrameHostChannelCustomFullscreenVideoEndedParams();
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_ENDED_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoEmptied() {
            XWebFrameHostChannelCustomFullscreenVideoEmptiedParams _message = new XWebFrameHostChannelCustomFullscreenVideoEmptiedParams();
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_EMPTIED_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoError(int errorCode, String errorMessage) {
            XWebFrameHostChannelCustomFullscreenVideoErrorParams _message = new XWebFrameHostChannelCustomFullscreenVideoErrorParams();
            _message.errorCode = errorCode;
            // The struct encodes errorMessage as non-nullable, so a null value fails during
            // serializeWithHeader, before anything is sent.
            _message.errorMessage = errorMessage;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_ERROR_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoRateChange(double rate) {
            XWebFrameHostChannelCustomFullscreenVideoRateChangeParams _message = new XWebFrameHostChannelCustomFullscreenVideoRateChangeParams();
            // rate is written at offset 8 of a 16-byte payload.
            _message.rate = rate;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_RATE_CHANGE_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoVolumeChange(boolean muted) {
            XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams _message = new XWebFrameHostChannelCustomFullscreenVideoVolumeChangeParams();
            // muted is written as bit 0 of byte 8.
            _message.muted = muted;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_VOLUME_CHANGE_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoPlay() {
            XWebFrameHostChannelCustomFullscreenVideoPlayParams _message = new XWebFrameHostChannelCustomFullscreenVideoPlayParams();
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_PLAY_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoPause() {
            XWebFrameHostChannelCustomFullscreenVideoPauseParams _message = new XWebFrameHostChannelCustomFullscreenVideoPauseParams();
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_PAUSE_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoTimeUpdate(double currentTime, double duration, double[] buffered) {
            XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams _message = new XWebFrameHostChannelCustomFullscreenVideoTimeUpdateParams();
            _message.currentTime = currentTime;
            _message.duration = duration;
            // buffered is written at offset 24 as a pointer, followed by the array data, with the
            // same 0 and -1 arguments that the Stub side decodes with.
            _message.buffered = buffered;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_TIME_UPDATE_ORDINAL)));
        }

        @Override
        public void customFullscreenVideoSizeUpdate(double width, double height) {
            XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams _message = new XWebFrameHostChannelCustomFullscreenVideoSizeUpdateParams();
            _message.width = width;
            // width and height go to offsets 8 and 16, in the same order the Stub passes them on.
            _message.height = height;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(CUSTOM_FULLSCREEN_VIDEO_SIZE_UPDATE_ORDINAL)));
        }

        @Override
        public void xwebSelectionInfoChanged(XwebSelection selection) {
            XWebFrameHostChannelXwebSelectionInfoChangedParams _message = new XWebFrameHostChannelXwebSelectionInfoChangedParams();
            // selection is encoded as non-nullable, so a null value fails during serialization.
            _message.selection = selection;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(XWEB_SELECTION_INFO_CHANGED_ORDINAL)));
        }

        @Override
        public void getExtendBarHeightInfo(long element, XWebFrameHostChannel.GetExtendBarHeightInfo_Response callback) {
            XWebFrameHostChannelGetExtendBarHeightInfoParams _message = new XWebFrameHostChannelGetExtendBarHeightInfoParams();
            // element is written at offset 8 of the 16-byte request.
            _message.element = element;
            // Flag 1 marks the request as expecting a response. The forwarder passed with it
            // receives the reply and checks type 16 and flags 2 before calling back.
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(GET_EXTEND_BAR_HEIGHT_INFO_ORDINAL,
                                    1, 0L)),
                    new XWebFrameHostChannelGetExtendBarHeightInfoResponseParamsForwardToCallback(callback));
        }

        @Override
        public void onWebViewNeedMove(int height) {
            XWebFrameHostChannelOnWebViewNeedMoveParams _message = new XWebFrameHostChannelOnWebViewNeedMoveParams();
            // height is written as an int at offset 8.
            _message.height = height;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(ON_WEB_VIEW_NEED_MOVE_ORDINAL)));
        }

        @Override
        public void onInputExtraInfoChanged(String16 extraInfo) {
            XWebFrameHostChannelOnInputExtraInfoChangedParams _message = new XWebFrameHostChannelOnInputExtraInfoChangedParams();
            // extraInfo is encoded as a non-nullable pointer, so a null value fails during
            // serialization.
            _message.extraInfo = extraInfo;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(ON_INPUT_EXTRA_INFO_CHANGED_ORDINAL)));
        }
    }
}
