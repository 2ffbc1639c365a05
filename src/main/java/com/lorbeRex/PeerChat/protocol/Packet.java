package com.lorbeRex.PeerChat.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * A nearby user, as Packet2's LocationUser field carries it: four optional fields. bitField0
 * records which ones were set: bit 1 mac, 2 email, 4 distance (in km), 8 nickname.
 */
public final class Packet extends GeneratedMessage implements PacketOrBuilder {
    private static final Packet DEFAULT_INSTANCE;
    int bitField0;
    /**
     * Each string field holds either a String or a ByteString. The getters below swap one form for the
     * other and keep the result.
     */
    Object email;
    Object mac;
    double distance;
    Object nickname;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private Packet() {
    }

    private Packet(PacketBuilder builder) {
        super(builder);
    }

    Packet(PacketBuilder builder, byte b) {
        this(builder);
    }

    public static Packet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PacketBuilder newBuilder() {
        return PacketBuilder.create();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.peerDescriptor;
    }

    /**
     * Replaces a String value with its ByteString form and stores it back, so repeated writes and size
     * counts convert only once.
     */
    private ByteString getMacBytes() {
        Object obj = this.mac;
        if (obj instanceof String) {
            this.mac = ByteString.copyFromUtf8((String) obj);
            obj = this.mac;
        }
        return (ByteString) obj;
    }

    private ByteString getEmailBytes() {
        Object obj = this.email;
        if (obj instanceof String) {
            this.email = ByteString.copyFromUtf8((String) obj);
            obj = this.email;
        }
        return (ByteString) obj;
    }

    private ByteString getNicknameBytes() {
        Object obj = this.nickname;
        if (obj instanceof String) {
            this.nickname = ByteString.copyFromUtf8((String) obj);
            obj = this.nickname;
        }
        return (ByteString) obj;
    }

    @Override
    protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
        // Its builders are never nested in another, so no parent is kept; the parent type is
        // protobuf's own, which a builder outside the message class cannot name.
        return PacketBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Called for its side effect of filling memoizedSerializedSize; the returned size is
        // ignored here.
        getSerializedSize();
        // Only fields whose presence bit is set are written, in field-number order 1 to 4.
        if ((this.bitField0 & 1) == 1) {
            output.writeBytes(1, getMacBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, getEmailBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeDouble(3, this.distance);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeBytes(4, getNicknameBytes());
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public final boolean isInitialized() {
        // -1 means not yet computed. No field is checked, so the answer is always true.
        if (this.memoizedIsInitialized != (byte) -1) {
            return this.memoizedIsInitialized == (byte) 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int serializedSize;
        int b;
        // Cached after the first call; later changes to the fields would not be reflected in it.
        if (this.memoizedSerializedSize != -1) {
            return this.memoizedSerializedSize;
        }
        serializedSize = (this.bitField0 & 1) == 1 ? CodedOutputStream.computeBytesSize(1, getMacBytes()) : 0;
        if ((this.bitField0 & 2) == 2) {
            serializedSize += CodedOutputStream.computeBytesSize(2, getEmailBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            // A double takes eight bytes whatever its value.
            serializedSize += CodedOutputStream.computeDoubleSize(3, this.distance);
        }
        if ((this.bitField0 & 8) == 8) {
            serializedSize += CodedOutputStream.computeBytesSize(4, getNicknameBytes());
        }
        b = serializedSize + getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = b;
        return b;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.peerFieldAccessorTable;
    }

    public final boolean hasMac() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * The decoded String replaces the stored bytes only when they are valid UTF-8; otherwise decoding
     * repeats on every call.
     */
    public final String getMac() {
        Object obj = this.mac;
        if (obj instanceof String) {
            return (String) obj;
        }
        String b = ((ByteString) obj).toStringUtf8();
        if (!Internal.isValidUtf8((ByteString) obj)) {
            return b;
        }
        this.mac = b;
        return b;
    }

    public final boolean hasEmail() {
        return (this.bitField0 & 2) == 2;
    }

    public final String getEmail() {
        Object obj = this.email;
        if (obj instanceof String) {
            return (String) obj;
        }
        String b = ((ByteString) obj).toStringUtf8();
        if (!Internal.isValidUtf8((ByteString) obj)) {
            return b;
        }
        this.email = b;
        return b;
    }

    public final boolean hasDistance() {
        return (this.bitField0 & 4) == 4;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final boolean hasNickname() {
        return (this.bitField0 & 8) == 8;
    }

    public final String getNickname() {
        Object obj = this.nickname;
        if (obj instanceof String) {
            return (String) obj;
        }
        String b = ((ByteString) obj).toStringUtf8();
        if (!Internal.isValidUtf8((ByteString) obj)) {
            return b;
        }
        this.nickname = b;
        return b;
    }

    @Override
    public final PacketBuilder newBuilderForType() {
        return PacketBuilder.create();
    }

    @Override
    public final PacketBuilder toBuilder() {
        return PacketBuilder.create().mergeFrom(this);
    }

    @Override
    public final Packet getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Default instance: all presence bits clear, strings empty and distance 0.0, so every has
        // method returns false.
        Packet packet = new Packet();
        DEFAULT_INSTANCE = packet;
        packet.mac = "";
        packet.email = "";
        packet.distance = 0.0d;
        packet.nickname = "";
    }
}
