package com.lorbeRex.PeerChat.protocol;

import com.google.a.cd;
import com.google.a.cx;
import com.google.a.dc;
import com.google.a.de;
import com.google.a.dj;
import com.google.a.dx;
import com.google.a.dy;
import com.google.a.dz;
import com.google.a.ea;
import com.google.a.ex;
import com.google.a.ey;

/**
 * Builder for MessageProto, with the same presence bits: 1 text, 2 sender, 4 recipient, 8 mac, 16
 * date. Unset strings start empty.
 */
public final class MessageProtoBuilder extends dc {
    private int bitField0;
    private Object text = "";
    private Object sender = "";
    private Object recipient = "";
    private Object mac = "";
    private Object date = "";

    MessageProtoBuilder() {
    }

    private MessageProtoBuilder(de parent) {
        super(parent);
    }

    MessageProtoBuilder(de parent, byte b) {
        this(parent);
    }

    static MessageProtoBuilder create() {
        return new MessageProtoBuilder();
    }

    private MessageProtoBuilder copy() {
        return new MessageProtoBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final cd c_() {
        return MessageProto.getDescriptor();
    }

    @Override
    public final dc g() {
        return copy();
    }

    @Override
    public final dx h() {
        return buildPartial();
    }

    @Override
    public final dx i() {
        return build();
    }

    @Override
    public final dz j() {
        return build();
    }

    @Override
    public final com.google.a.c b() {
        return copy();
    }

    @Override
    public final com.google.a.e c() {
        return copy();
    }

    /**
     * Throws when text or recipient is missing.
     */
    public final MessageProto build() {
        MessageProto result = buildPartial();
        if (result.a()) {
            return result;
        }
        throw b(result);
    }

    public final MessageProto buildPartial() {
        MessageProto result = new MessageProto(this, (byte) 0);
        result.text = this.text;
        result.sender = this.sender;
        result.recipient = this.recipient;
        result.mac = this.mac;
        result.date = this.date;
        result.bitField0 = this.bitField0;
        n();
        return result;
    }

    private MessageProtoBuilder mergeFrom(dx other) {
        if (other instanceof MessageProto) {
            return mergeFrom((MessageProto) other);
        }
        super.a(other);
        return this;
    }

    @Override
    public final com.google.a.c a(dx other) {
        return mergeFrom(other);
    }

    @Override
    public final dy c(dx other) {
        return mergeFrom(other);
    }

    /**
     * Only fields with their presence bit set overwrite this builder's values.
     */
    public final MessageProtoBuilder mergeFrom(MessageProto other) {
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
        d(other.e_());
        r();
        return this;
    }

    // Reads fields by tag until end of input or an unparseable unknown field.
    private MessageProtoBuilder mergeFrom(com.google.a.g input, cx extensionRegistry) {
        ey unknownFields = ex.a(e_());
        while (true) {
            // Every field is a string: field number * 8 + 2.
            int tag = input.a();
            switch (tag) {
                case 0:
                    c(unknownFields.b());
                    r();
                    break;
                case 10:
                    this.bitField0 |= 1;
                    this.text = input.j();
                    continue;
                case 18:
                    this.bitField0 |= 2;
                    this.sender = input.j();
                    continue;
                case 26:
                    this.bitField0 |= 4;
                    this.recipient = input.j();
                    continue;
                case 34:
                    this.bitField0 |= 8;
                    this.mac = input.j();
                    continue;
                case 42:
                    this.bitField0 |= 16;
                    this.date = input.j();
                    continue;
                default:
                    if (!a(input, unknownFields, extensionRegistry, tag)) {
                        c(unknownFields.b());
                        r();
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public final com.google.a.c a(com.google.a.g input, cx extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    @Override
    public final com.google.a.e b(com.google.a.g input, cx extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    @Override
    public final ea c(com.google.a.g input, cx extensionRegistry) {
        return mergeFrom(input, extensionRegistry);
    }

    public final MessageProtoBuilder setText(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        this.text = value;
        r();
        return this;
    }

    public final MessageProtoBuilder setSender(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 2;
        this.sender = value;
        r();
        return this;
    }

    public final MessageProtoBuilder setRecipient(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 4;
        this.recipient = value;
        r();
        return this;
    }

    public final MessageProtoBuilder setDate(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 16;
        this.date = value;
        r();
        return this;
    }

    @Override
    protected final dj d_() {
        return ProtoDescriptors.messageFieldAccessorTable;
    }
}
