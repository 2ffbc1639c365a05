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
 * Builder for Packet, with the same presence bits: 1 mac, 2 email, 4 timestamp, 8 username. Unset
 * strings start empty and timestamp at 0.0.
 */
public final class PacketBuilder extends dc implements PacketOrBuilder {
    private int bitField0;
    private Object email = "";
    private Object mac = "";
    private double timestamp;
    private Object username = "";

    PacketBuilder() {
        boolean forceFieldBuilders = Packet.a_4;
    }

    private PacketBuilder(de parent) {
        super(parent);
        boolean forceFieldBuilders = Packet.a_4;
    }

    PacketBuilder(de parent, byte b) {
        this(parent);
    }

    static PacketBuilder create() {
        return new PacketBuilder();
    }

    private PacketBuilder copy() {
        return new PacketBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final cd c_() {
        return Packet.getDescriptor();
    }

    @Override
    public final dx s() {
        return Packet.getDefaultInstance();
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
     * Packet.a() always returns true, so this never throws.
     */
    public final Packet build() {
        Packet result = buildPartial();
        if (result.a()) {
            return result;
        }
        throw b(result);
    }

    public final Packet buildPartial() {
        // Every value is copied whether or not its bit is set. Only bits that were set carry over,
        // so an unset field keeps the builder's default and reads as absent.
        Packet result = new Packet(this, (byte) 0);
        int from_bitField0_ = this.bitField0;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ = 1;
        }
        result.mac = this.mac;
        if ((from_bitField0_ & 2) == 2) {
            to_bitField0_ |= 2;
        }
        result.email = this.email;
        if ((from_bitField0_ & 4) == 4) {
            to_bitField0_ |= 4;
        }
        result.timestamp = this.timestamp;
        if ((from_bitField0_ & 8) == 8) {
            to_bitField0_ |= 8;
        }
        result.username = this.username;
        result.bitField0 = to_bitField0_;
        n();
        return result;
    }

    private PacketBuilder mergeFrom(dx other) {
        if (other instanceof Packet) {
            return mergeFrom((Packet) other);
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
     * The identity check on the default instance skips the copy. Only fields with their presence
     * bit set overwrite this builder's values.
     */
    public final PacketBuilder mergeFrom(Packet other) {
        if (other == Packet.getDefaultInstance()) {
            return this;
        }
        if (other.hasMac()) {
            setMac(other.getMac());
        }
        if (other.hasEmail()) {
            setEmail(other.getEmail());
        }
        if (other.hasTimestamp()) {
            setTimestamp(other.getTimestamp());
        }
        if (other.hasUsername()) {
            setUsername(other.getUsername());
        }
        d(other.e_());
        return this;
    }

    @Override
    public final boolean a() {
        return true;
    }

    // Reads fields by tag until end of input or an unparseable unknown field.
    private PacketBuilder mergeFrom(com.google.a.g input, cx extensionRegistry) {
        ey unknownFields = ex.a(e_());
        while (true) {
            // Each tag is field number * 8 + wire type: 1*8+2=10, 2*8+2=18, 3*8+1=25 for the
            // eight-byte double, 4*8+2=34.
            int tag = input.a();
            switch (tag) {
                // A zero tag ends reading. break leaves the switch and reaches return this, while
                // continue reads the next tag.
                case 0:
                    c(unknownFields.b());
                    r();
                    break;
                case 10:
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    this.bitField0 |= 1;
                    this.mac = input.j();
                    continue;
                case 18:
                    this.bitField0 |= 2;
                    this.email = input.j();
                    continue;
                case 25:
                    this.bitField0 |= 4;
                    this.timestamp = input.b();
                    continue;
                case 34:
                    this.bitField0 |= 8;
                    this.username = input.j();
                    continue;
                default:
                    // Unrecognised tags go to a(...). A false result stops reading, the same way
                    // as a zero tag.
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

    /**
     * Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
     */
    public final PacketBuilder setMac(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        this.mac = value;
        r();
        return this;
    }

    public final PacketBuilder setEmail(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 2;
        this.email = value;
        r();
        return this;
    }

    /**
     * Any double is accepted, NaN included. There is no null case for a primitive.
     */
    public final PacketBuilder setTimestamp(double value) {
        this.bitField0 |= 4;
        this.timestamp = value;
        r();
        return this;
    }

    public final PacketBuilder setUsername(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 8;
        this.username = value;
        r();
        return this;
    }

    @Override
    protected final dj d_() {
        return ProtoDescriptors.peerFieldAccessorTable;
    }
}
