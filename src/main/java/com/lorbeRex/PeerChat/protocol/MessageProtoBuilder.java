/*
 * Collects a chat message's fields from setters, from another MessageProto or from protobuf bytes,
 * and copies them with their presence bits into a new MessageProto. Every setter and every parsed
 * field ORs in its bit, and merging takes only the other message's set fields, so a bit once set
 * stays set. build adds the text-and-recipient check that buildPartial skips. mac has no setter
 * and arrives only by parsing or merging. Setters store Strings and parsing stores ByteStrings;
 * MessageProto converts between them on use.
 */
package com.lorbeRex.PeerChat.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Message;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Builder for MessageProto, with the same presence bits: 1 text, 2 sender, 4 recipient, 8 mac, 16
 * date. Unset strings start empty.
 */
public final class MessageProtoBuilder extends GeneratedMessage.Builder<MessageProtoBuilder> {
    private int bitField0;
    private Object text = "";
    private Object sender = "";
    private Object recipient = "";
    private Object mac = "";
    private Object date = "";

    MessageProtoBuilder() {
    }

    /**
     * Package-level factory used by MessageProto.newBuilder, newBuilderForType and toBuilder.
     */
    static MessageProtoBuilder create() {
        return new MessageProtoBuilder();
    }

    /**
     * Goes through buildPartial, so the copy holds the same bits and field objects but none of
     * this builder's later changes.
     */
    private MessageProtoBuilder copy() {
        return new MessageProtoBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final MessageProtoBuilder clone() {
        return copy();
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return MessageProto.getDescriptor();
    }

    @Override
    public final MessageProto getDefaultInstanceForType() {
        return MessageProto.getDefaultInstance();
    }

    /**
     * Throws when text or recipient is missing.
     */
    public final MessageProto build() {
        MessageProto result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new UninitializedMessageException(result);
    }

    public final MessageProto buildPartial() {
        // The message gets the builder's own String or ByteString objects. Later setter calls
        // replace fields here rather than change those objects, so the built message keeps its
        // values.
        MessageProto result = new MessageProto(this, (byte) 0);
        result.text = this.text;
        result.sender = this.sender;
        result.recipient = this.recipient;
        result.mac = this.mac;
        result.date = this.date;
        result.bitField0 = this.bitField0;
        // Protobuf's notice that a message was built from this builder.
        onBuilt();
        return result;
    }

    @Override
    public final MessageProtoBuilder mergeFrom(Message other) {
        if (other instanceof MessageProto) {
            return mergeFrom((MessageProto) other);
        }
        // Any other message type goes through protobuf's generic, field-by-field merge.
        super.mergeFrom(other);
        return this;
    }

    /**
     * Only fields with their presence bit set overwrite this builder's values.
     */
    public final MessageProtoBuilder mergeFrom(MessageProto other) {
        // The default instance has no bits set, so merging it would change nothing.
        if (other == MessageProto.getDefaultInstance()) {
            return this;
        }
        this.bitField0 |= other.bitField0;
        if ((other.bitField0 & 1) == 1) {
            this.text = other.text;
        }
        if ((other.bitField0 & 2) == 2) {
            this.sender = other.sender;
        }
        if ((other.bitField0 & 4) == 4) {
            this.recipient = other.recipient;
        }
        if ((other.bitField0 & 8) == 8) {
            this.mac = other.mac;
        }
        if ((other.bitField0 & 16) == 16) {
            this.date = other.date;
        }
        // The unknown fields of both are combined rather than replaced.
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }

    // Reads fields by tag until end of input or an unparseable unknown field.
    @Override
    public final MessageProtoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Starts from the unknown fields already held, so parsing more input adds to them.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true) {
            // Every field is a string: field number * 8 + 2.
            int tag = input.readTag();
            // A field that appears twice keeps its last value; for example, two text fields leave
            // the second.
            switch (tag) {
                // readTag returns 0 at the end of input.
                case 0:
                    setUnknownFields(unknownFields.build());
                    onChanged();
                    break;
                case 10:
                    this.bitField0 |= 1;
                    // Stored as a raw ByteString; it is decoded as UTF-8 only when getText is
                    // called on the built message.
                    this.text = input.readBytes();
                    continue;
                case 18:
                    this.bitField0 |= 2;
                    this.sender = input.readBytes();
                    continue;
                // Recipient is field 3: 3 * 8 + 2 = 26.
                case 26:
                    this.bitField0 |= 4;
                    this.recipient = input.readBytes();
                    continue;
                case 34:
                    this.bitField0 |= 8;
                    this.mac = input.readBytes();
                    continue;
                case 42:
                    this.bitField0 |= 16;
                    this.date = input.readBytes();
                    continue;
                default:
                    // parseUnknownField keeps the field for rewriting and returns false only when
                    // input must stop, such as on an end-group tag.
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        setUnknownFields(unknownFields.build());
                        onChanged();
                        break;
                    }
                    continue;
            }
            // Reached only through the two breaks, after the unknown fields are saved.
            return this;
        }
    }

    public final MessageProtoBuilder setText(String value) {
        // null is refused here; a stored null would otherwise fail only later, in MessageProto's
        // converters.
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        this.text = value;
        onChanged();
        return this;
    }

    public final MessageProtoBuilder setSender(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 2;
        this.sender = value;
        onChanged();
        return this;
    }

    public final MessageProtoBuilder setRecipient(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 4;
        this.recipient = value;
        onChanged();
        return this;
    }

    public final MessageProtoBuilder setDate(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 16;
        this.date = value;
        onChanged();
        return this;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.messageFieldAccessorTable;
    }
}
