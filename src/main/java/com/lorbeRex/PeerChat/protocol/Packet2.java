/*
 * Protobuf message whose fields are filled by PacketBuilder2, with one presence bit per optional
 * field kept in bitField0. parseFrom merges bytes into a fresh builder and builds the result.
 * Serialization computes the size once, memoizes it, and writes fields in field-number order
 * followed by any unknown fields. The string fields hold either a String or a ByteString, and each
 * getter converts lazily and stores the converted form back. Descriptors and accessor tables come
 * from ProtoDescriptors.
 */
package com.lorbeRex.PeerChat.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The packet that peers on the LAN and the chat server exchange: its service flag says what it
 * asks or answers, and it may carry chat messages (MessageProto) and nearby users (Packet).
 */
public final class Packet2 extends GeneratedMessage implements ResponseOrBuilder {
    /**
     * The shared empty instance; its defaults are set in the static block below, and bitField0
     * stays 0 so it reports no field as present.
     */
    private static final Packet2 defaultInstance = new Packet2();
    /**
     * Presence bits: 1 payload, 2 serviceFlag, 4 mac, 8 user, 0x10 pass, 0x20 authenticated, 0x40
     * registered; a field is written, counted and reported by hasX only when its bit is set.
     */
    int bitField0;
    ByteString payload;
    MessageType serviceFlag;
    /**
     * Holds either a String or a ByteString; the getters below convert between the two and cache
     * the result here.
     */
    Object mac;
    Object user;
    Object pass;
    boolean authenticated;
    boolean registered;
    /**
     * Elements are cast to MessageProto in isInitialized; the list must be non-null, because
     * size() is called during serialization and validation.
     */
    List internetMessage;
    List locationUser;
    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until the size is first computed; after that the cached total is returned, so fields must
     * not change once getSerializedSize has run.
     */
    private int memoizedSerializedSize = -1;

    private Packet2(PacketBuilder2 nBuilder) {
        super(nBuilder);
    }

    private Packet2() {
    }

    public static PacketBuilder2 newBuilder() {
        return PacketBuilder2.create();
    }

    /**
     * Getter for mac **
     */
    private ByteString getMacBytes() {
        Object ref = mac;
        // A String is encoded to UTF-8 once and the ByteString is stored back, so later size and
        // write passes skip the encoding.
        if (ref instanceof String) {
            ByteString nBuffer = ByteString.copyFromUtf8((String) ref);
            mac = nBuffer;
            return nBuffer;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Getter for user **
     */
    private ByteString getUserBytes() {
        Object ref = user;
        if (ref instanceof String) {
            ByteString nBuffer = ByteString.copyFromUtf8((String) ref);
            user = nBuffer;
            return nBuffer;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Getter for Pass **
     */
    private ByteString getPassBytes() {
        Object ref = pass;
        if (ref instanceof String) {
            ByteString nBuffer = ByteString.copyFromUtf8((String) ref);
            pass = nBuffer;
            return nBuffer;
        } else {
            return (ByteString) ref;
        }
    }

    public static Packet2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Malformed bytes raise InvalidProtocolBufferException from mergeFrom before any Packet2
        // is built.
        return PacketBuilder2.buildParsed(PacketBuilder2.create().mergeFrom(data));
    }

    public static Packet2 getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.packetDescriptor;
    }

    public List getInternetMessageList() {
        return internetMessage;
    }

    public int getInternetMessageCount() {
        return internetMessage.size();
    }

    public List getLocationUserList() {
        return locationUser;
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
        // Its builders are never nested in another, so no parent is kept; the parent type is
        // protobuf's own, which a builder outside the message class cannot name.
        return PacketBuilder2.create();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        int i = 0;

        // Called first so that this size, and those of nested messages, are memoized before the
        // length-prefixed writes below use them.
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeBytes(1, payload);
        }
        if ((bitField0 & 2) == 2) {
            output.writeEnum(2, serviceFlag.getNumber());
        }
        if ((bitField0 & 4) == 4) {
            output.writeBytes(3, getMacBytes());
        }
        if ((bitField0 & 8) == 8) {
            output.writeBytes(4, getUserBytes());
        }
        if ((bitField0 & 0x10) == 16) {
            output.writeBytes(5, getPassBytes());
        }
        if ((bitField0 & 0x20) == 32) {
            output.writeBool(6, authenticated);
        }
        if ((bitField0 & 0x40) == 64) {
            output.writeBool(7, registered);
        }
        // Each element becomes one tagged, length-prefixed entry in list order; an empty list
        // writes nothing.
        for (int i1 = 0; i1 < internetMessage.size(); i1++) {
            output.writeMessage(8, (MessageLite) internetMessage.get(i1));
        }

        while (i < locationUser.size()) {
            output.writeMessage(9, (MessageLite) locationUser.get(i));
            i++;
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // Example: with only serviceFlag set and an enum number of 3, the size is 1 tag byte plus
        // 1 varint byte, 2 in all; a 5-byte payload alone would add 1 tag byte, 1 length byte and
        // 5 data bytes, 7 in all.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 1) == 1) {
            size += CodedOutputStream.computeBytesSize(1, payload);
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeEnumSize(2, serviceFlag.getNumber());
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, getMacBytes());
        }
        if ((bitField0 & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, getUserBytes());
        }
        if ((bitField0 & 0x10) == 16) {
            size += CodedOutputStream.computeBytesSize(5, getPassBytes());
        }
        if ((bitField0 & 0x20) == 32) {
            size += CodedOutputStream.computeBoolSize(6, authenticated);
        }
        if ((bitField0 & 0x40) == 64) {
            size += CodedOutputStream.computeBoolSize(7, registered);
        }
        for (int i1 = 0; i1 < internetMessage.size(); i1++) {
            size += CodedOutputStream.computeMessageSize(8, (MessageLite) internetMessage.get(i1));
        }

        for (int i2 = 0; i2 < locationUser.size(); i2++) {
            size += CodedOutputStream.computeMessageSize(9, (MessageLite) locationUser.get(i2));
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.packetFieldAccessorTable;
    }

    /**
     * The byte argument is ignored; construction goes through the private builder constructor.
     */
    Packet2(PacketBuilder2 builder, byte unused) {
        this(builder);
    }

    public boolean hasPayload() {
        return (bitField0 & 1) == 1;
    }

    public ByteString getPayload() {
        return payload;
    }

    public boolean hasServiceFlag() {
        return (bitField0 & 2) == 2;
    }

    public MessageType getServiceFlag() {
        return serviceFlag;
    }

    public boolean hasMac() {
        return (bitField0 & 4) == 4;
    }

    public String getMac() {
        Object ref = mac;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // Invalid UTF-8 still decodes, with replacement characters, but the String is cached
            // only for valid bytes, so the original bytes survive for re-serialization.
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                mac = s;
            }
            return s;
        }
    }

    public boolean hasUser() {
        return (bitField0 & 8) == 8;
    }

    public String getUser() {
        Object ref = user;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                user = s;
            }
            return s;
        }
    }

    @Override
    public PacketBuilder2 newBuilderForType() {
        return PacketBuilder2.create();
    }

    @Override
    public PacketBuilder2 toBuilder() {
        // Copies every field of this message into a new builder, so an altered copy can be built
        // without touching this instance.
        return PacketBuilder2.create().mergeFrom(this);
    }

    @Override
    public Packet2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    public boolean hasPass() {
        return (bitField0 & 0x10) == 16;
    }

    public String getPass() {
        Object ref = pass;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                pass = s;
            }
            return s;
        }
    }

    public boolean hasAuthenticated() {
        return (bitField0 & 0x20) == 32;
    }

    public boolean getAuthenticated() {
        return authenticated;
    }

    public boolean hasRegistered() {
        return (bitField0 & 0x40) == 64;
    }

    public boolean getRegistered() {
        return registered;
    }

    static {
        // Sets what the getters return on the default instance: empty payload and strings, false
        // flags, MessageType.NONE and immutable empty lists.
        defaultInstance.payload = ByteString.EMPTY;
        defaultInstance.serviceFlag = MessageType.NONE;
        defaultInstance.mac = "";
        defaultInstance.user = "";
        defaultInstance.pass = "";
        defaultInstance.authenticated = false;
        defaultInstance.registered = false;
        defaultInstance.internetMessage = Collections.emptyList();
        defaultInstance.locationUser = Collections.emptyList();
    }

    @Override
    public final boolean isInitialized() {
        // Only the presence of serviceFlag and the initialization of each internetMessage entry
        // are checked; the first failure is memoized as 0 and success as 1.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else if (!hasServiceFlag()) {
            memoizedIsInitialized = 0;
            return false;
        } else {
            int i = 0;
            while (i < getInternetMessageCount()) {
                if (!((MessageProto) internetMessage.get(i)).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                } else {
                    i++;
                }
            }

            memoizedIsInitialized = 1;
            return true;
        }
    }
}
