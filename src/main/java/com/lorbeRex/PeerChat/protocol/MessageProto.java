package com.lorbeRex.PeerChat.protocol;

import com.google.a.cd;
import com.google.a.db;
import com.google.a.de;
import com.google.a.dj;
import com.google.a.dr;
import com.google.a.dx;
import com.google.a.dy;
import com.google.a.ea;
import com.google.a.f;
import com.google.a.h;

import java.io.IOException;

/**
 * Chat message carried by the chat server. bitField0 records which fields were set: bit 1 text, 2
 * sender, 4 recipient, 8 mac, 16 date. Text and recipient are required.
 */
public final class MessageProto extends db {
    private static final MessageProto DEFAULT_INSTANCE;
    int bitField0;
    /**
     * Each string field holds either a String or an f, as in Packet.
     */
    Object text;
    Object sender;
    Object recipient;
    Object mac;
    Object date;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private MessageProto() {
    }

    private MessageProto(MessageProtoBuilder builder) {
        super(builder);
    }

    MessageProto(MessageProtoBuilder builder, byte b) {
        this(builder);
    }

    public static MessageProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageProtoBuilder newBuilder() {
        return MessageProtoBuilder.create();
    }

    public static final cd getDescriptor() {
        return ProtoDescriptors.messageDescriptor;
    }

    private static f toBytes(Object value) {
        return value instanceof String ? f.a((String) value) : (f) value;
    }

    private static String toText(Object value) {
        return value instanceof String ? (String) value : ((f) value).b();
    }

    private f getTextBytes() {
        this.text = toBytes(this.text);
        return (f) this.text;
    }

    private f getSenderBytes() {
        this.sender = toBytes(this.sender);
        return (f) this.sender;
    }

    private f getRecipientBytes() {
        this.recipient = toBytes(this.recipient);
        return (f) this.recipient;
    }

    private f getMacBytes() {
        this.mac = toBytes(this.mac);
        return (f) this.mac;
    }

    private f getDateBytes() {
        this.date = toBytes(this.date);
        return (f) this.date;
    }

    @Override
    protected final dy a(de builderParent) {
        return new MessageProtoBuilder(builderParent, (byte) 0);
    }

    @Override
    public final void a(h output) throws IOException {
        b();
        if ((this.bitField0 & 1) == 1) {
            output.a(1, getTextBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            output.a(2, getSenderBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            output.a(3, getRecipientBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            output.a(4, getMacBytes());
        }
        if ((this.bitField0 & 16) == 16) {
            output.a(5, getDateBytes());
        }
        e_().a(output);
    }

    @Override
    public final boolean a() {
        if (this.memoizedIsInitialized != (byte) -1) {
            return this.memoizedIsInitialized == (byte) 1;
        }
        this.memoizedIsInitialized = (byte) (hasText() && hasRecipient() ? 1 : 0);
        return this.memoizedIsInitialized == (byte) 1;
    }

    @Override
    public final int b() {
        if (this.memoizedSerializedSize != -1) {
            return this.memoizedSerializedSize;
        }
        int size = 0;
        if ((this.bitField0 & 1) == 1) {
            size += h.b(1, getTextBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            size += h.b(2, getSenderBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            size += h.b(3, getRecipientBytes());
        }
        if ((this.bitField0 & 8) == 8) {
            size += h.b(4, getMacBytes());
        }
        if ((this.bitField0 & 16) == 16) {
            size += h.b(5, getDateBytes());
        }
        size += e_().b();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final dj b_() {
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

    public final String getDate() {
        return toText(this.date);
    }

    @Override
    public final dy q() {
        return MessageProtoBuilder.create();
    }

    @Override
    public final ea r() {
        return MessageProtoBuilder.create().mergeFrom(this);
    }

    @Override
    public final dx s() {
        return DEFAULT_INSTANCE;
    }

    static {
        MessageProto message = new MessageProto();
        DEFAULT_INSTANCE = message;
        message.text = "";
        message.sender = "";
        message.recipient = "";
        message.mac = "";
        message.date = "";
    }
}
