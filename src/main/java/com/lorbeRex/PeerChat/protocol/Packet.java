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
 * Message with four optional fields. bitField0 records which ones were set: bit 1 mac, 2 email, 4
 * timestamp, 8 username.
 */
public final class Packet extends db implements PacketOrBuilder {
    private static final Packet DEFAULT_INSTANCE;
    int bitField0;
    /**
     * Each string field holds either a String or an f. The getters below swap one form for the
     * other and keep the result.
     */
    Object email;
    Object mac;
    double timestamp;
    Object username;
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

    public static final cd getDescriptor() {
        return ProtoDescriptors.peerDescriptor;
    }

    /**
     * Replaces a String value with its f form and stores it back, so repeated writes and size
     * counts convert only once.
     */
    private f getMacBytes() {
        Object obj = this.mac;
        if (obj instanceof String) {
            this.mac = f.a((String) obj);
            obj = this.mac;
        }
        return (f) obj;
    }

    private f getEmailBytes() {
        Object obj = this.email;
        if (obj instanceof String) {
            this.email = f.a((String) obj);
            obj = this.email;
        }
        return (f) obj;
    }

    private f getUsernameBytes() {
        Object obj = this.username;
        if (obj instanceof String) {
            this.username = f.a((String) obj);
            obj = this.username;
        }
        return (f) obj;
    }

    @Override
    protected final dy a(de builderParent) {
        return new PacketBuilder(builderParent, (byte) 0);
    }

    @Override
    public final void a(h output) throws IOException {
        // Called for its side effect of filling memoizedSerializedSize; the returned size is
        // ignored here.
        b();
        // Only fields whose presence bit is set are written, in field-number order 1 to 4.
        if ((this.bitField0 & 1) == 1) {
            output.a(1, getMacBytes());
        }
        if ((this.bitField0 & 2) == 2) {
            output.a(2, getEmailBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            output.a(3, this.timestamp);
        }
        if ((this.bitField0 & 8) == 8) {
            output.a(4, getUsernameBytes());
        }
        e_().a(output);
    }

    @Override
    public final boolean a() {
        // -1 means not yet computed. No field is checked, so the answer is always true.
        if (this.memoizedIsInitialized != (byte) -1) {
            return this.memoizedIsInitialized == (byte) 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final int b() {
        int serializedSize;
        int b;
        // Cached after the first call; later changes to the fields would not be reflected in it.
        if (this.memoizedSerializedSize != -1) {
            return this.memoizedSerializedSize;
        }
        serializedSize = (this.bitField0 & 1) == 1 ? h.b(1, getMacBytes()) : 0;
        if ((this.bitField0 & 2) == 2) {
            serializedSize += h.b(2, getEmailBytes());
        }
        if ((this.bitField0 & 4) == 4) {
            // Takes no value argument, so the timestamp's size contribution is the same for every
            // double.
            serializedSize += h.a();
        }
        if ((this.bitField0 & 8) == 8) {
            serializedSize += h.b(4, getUsernameBytes());
        }
        b = serializedSize + e_().b();
        this.memoizedSerializedSize = b;
        return b;
    }

    @Override
    protected final dj b_() {
        return ProtoDescriptors.peerFieldAccessorTable;
    }

    public final boolean hasMac() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * The decoded String replaces the stored bytes only when dr.a accepts them; otherwise decoding
     * repeats on every call.
     */
    public final String getMac() {
        Object obj = this.mac;
        if (obj instanceof String) {
            return (String) obj;
        }
        String b = ((f) obj).b();
        if (!dr.a((f) obj)) {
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
        String b = ((f) obj).b();
        if (!dr.a((f) obj)) {
            return b;
        }
        this.email = b;
        return b;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 4) == 4;
    }

    public final double getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasUsername() {
        return (this.bitField0 & 8) == 8;
    }

    public final String getUsername() {
        Object obj = this.username;
        if (obj instanceof String) {
            return (String) obj;
        }
        String b = ((f) obj).b();
        if (!dr.a((f) obj)) {
            return b;
        }
        this.username = b;
        return b;
    }

    @Override
    public final dy q() {
        return PacketBuilder.create();
    }

    @Override
    public final ea r() {
        return PacketBuilder.create().mergeFrom(this);
    }

    @Override
    public final dx s() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Default instance: all presence bits clear, strings empty and timestamp 0.0, so every has
        // method returns false.
        Packet packet = new Packet();
        DEFAULT_INSTANCE = packet;
        packet.mac = "";
        packet.email = "";
        packet.timestamp = 0.0d;
        packet.username = "";
    }
}
