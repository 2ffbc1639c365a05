/*
 * Holds one chat message's five string fields and writes each field whose presence bit is set as
 * protobuf field 1 to 5, in that order, followed by the unknown fields. MessageProtoBuilder fills
 * in the fields and bits after construction. Each string field holds a String or a ByteString: the
 * size and write paths turn it into bytes, and the getters turn it back into text.
 * getSerializedSize and isInitialized each compute once and memoize, and writeTo calls
 * getSerializedSize before writing.
 */
package com.lorbeRex.PeerChat.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;

import java.io.IOException;

/**
 * Chat message carried by the chat server. bitField0 records which fields were set: bit 1 text, 2
 * sender, 4 recipient, 8 mac, 16 date. Text and recipient are required.
 */
public final class MessageProto extends GeneratedMessage {
    /**
     * Shared empty message with no presence bits and every string set to ""; builders skip merging
     * it.
     */
    private static final MessageProto DEFAULT_INSTANCE;
    int bitField0;
    /**
     * Each string field holds either a String or a ByteString, as in Packet.
     */
    Object text;
    Object sender;
    Object recipient;
    Object mac;
    Object date;
    /**
     * -1 means not yet checked, 0 means a required field is missing, and 1 means complete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize first runs; after that, getSerializedSize returns this
     * value unchanged.
     */
    private int memoizedSerializedSize = -1;

    private MessageProto() {
    }

    private MessageProto(MessageProtoBuilder builder) {
        super(builder);
    }

    /**
     * The byte is unused; it only gives MessageProtoBuilder a package-visible constructor distinct
     * from the private one.
     */
    MessageProto(MessageProtoBuilder builder, byte b) {
        this(builder);
    }

    public static MessageProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageProtoBuilder newBuilder() {
        return MessageProtoBuilder.create();
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ProtoDescriptors.messageDescriptor;
    }

    /**
     * A String is encoded as UTF-8, so "é" becomes two bytes; a ByteString is returned as it is.
     */
    private static ByteString toBytes(Object value) {
        return value instanceof String ? ByteString.copyFromUtf8((String) value) : (ByteString) value;
    }

    private static String toText(Object value) {
        return value instanceof String ? (String) value : ((ByteString) value).toStringUtf8();
    }

    /**
     * Stores the encoded form back in the field, so the size pass and the write reuse one
     * ByteString instead of encoding twice.
     */
    private ByteString getTextBytes() {
        this.text = toBytes(this.text);
        return (ByteString) this.text;
    }

    private ByteString getSenderBytes() {
        this.sender = toBytes(this.sender);
        return (ByteString) this.sender;
    }

    private ByteString getRecipientBytes() {
        this.recipient = toBytes(this.recipient);
        return (ByteString) this.recipient;
    }

    private ByteString getMacBytes() {
        this.mac = toBytes(this.mac);
        return (ByteString) this.mac;
    }

    private ByteString getDateBytes() {
        this.date = toBytes(this.date);
        return (ByteString) this.date;
    }

    @Override
    protected final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
        // Its builders are never nested in another, so no parent is kept; the parent type is
        // protobuf's own, which a builder outside the message class cannot name.
        return MessageProtoBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size memo and leaves each set field in ByteString form before anything is
        // written.
        getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeBytes(1, getTextBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, getSenderBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeBytes(3, getRecipientBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeBytes(4, getMacBytes());
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeBytes(5, getDateBytes());
        }
        // Fields that were parsed but are not known to this message are written back after the
        // known ones.
        getUnknownFields().writeTo(output);
    }

    @Override
    public final boolean isInitialized() {
        if (this.memoizedIsInitialized != (byte) -1) {
            return this.memoizedIsInitialized == (byte) 1;
        }
        // Only text and recipient are required; for example, bit 1 alone (text, no recipient)
        // stores 0, and the message counts as incomplete.
        this.memoizedIsInitialized = (byte) (hasText() && hasRecipient() ? 1 : 0);
        return this.memoizedIsInitialized == (byte) 1;
    }

    @Override
    public final int getSerializedSize() {
        if (this.memoizedSerializedSize != -1) {
            return this.memoizedSerializedSize;
        }
        int size = 0;
        if ((this.bitField0 & 1) == 1) {
            // computeBytesSize counts the tag, the length and the bytes: text "hi" gives 1 + 1 + 2
            // = 4.
            size += CodedOutputStream.computeBytesSize(1, getTextBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getSenderBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, getRecipientBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            size += CodedOutputStream.computeBytesSize(4, getMacBytes());
        }
        if ((this.bitField0 & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, getDateBytes());
        }
        size += getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.messageFieldAccessorTable;
    }

    public final boolean hasText() {
        return (this.bitField0 & 1) == 1;
    }

    public final String getText() {
        return toText(this.text);
    }

    public final boolean hasSender() {
        return (this.bitField0 & 2) == 2;
    }

    public final String getSender() {
        return toText(this.sender);
    }

    public final boolean hasRecipient() {
        return (this.bitField0 & 4) == 4;
    }

    public final String getRecipient() {
        return toText(this.recipient);
    }

    /**
     * There is no presence check: an unset date reads as the "" that the builder or the default
     * instance holds.
     */
    public final String getDate() {
        return toText(this.date);
    }

    @Override
    public final MessageProtoBuilder newBuilderForType() {
        return MessageProtoBuilder.create();
    }

    @Override
    public final MessageProtoBuilder toBuilder() {
        // Copies back only the fields whose bits are set, plus the unknown fields.
        return MessageProtoBuilder.create().mergeFrom(this);
    }

    @Override
    public final MessageProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        MessageProto message = new MessageProto();
        DEFAULT_INSTANCE = message;
        // The strings are "" so getters on the default instance return empty text; bitField0 stays
        // 0, so no field is written.
        message.text = "";
        message.sender = "";
        message.recipient = "";
        message.mac = "";
        message.date = "";
    }
}
