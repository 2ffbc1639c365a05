package com.lorbeRex.PeerChat.protocol;

import com.google.a.cd;
import com.google.a.cx;
import com.google.a.dc;
import com.google.a.de;
import com.google.a.dj;
import com.google.a.du;
import com.google.a.dx;
import com.google.a.dy;
import com.google.a.dz;
import com.google.a.ea;
import com.google.a.ex;
import com.google.a.ey;
import com.google.a.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for Packet2, with the same presence bits: 1 payload, 2 service flag, 4 mac, 8 user, 0x10
 * pass, 0x20 authenticated, 0x40 registered. Bits 0x80 and 0x100 mark the internet message and
 * location user lists as this builder's own copies.
 */
public final class PacketBuilder2 extends dc implements ResponseOrBuilder {
    private int bitField0;
    private f payload = f.a;
    private MessageType serviceFlag = MessageType.NONE;
    private Object mac = "";
    private Object user = "";
    private Object pass = "";
    private boolean authenticated;
    private boolean registered;
    private List internetMessage = Collections.emptyList();
    private List locationUser = Collections.emptyList();

    PacketBuilder2() {
    }

    private PacketBuilder2(de parent) {
        super(parent);
    }

    PacketBuilder2(de parent, byte b) {
        this(parent);
    }

    static PacketBuilder2 access$100() {
        return new PacketBuilder2();
    }

    /**
     * Builds a parsed packet; one that lacks its required fields counts as invalid bytes.
     */
    static Packet2 access$000(PacketBuilder2 builder) throws du {
        Packet2 result = builder.buildPartial();
        if (!result.a()) {
            throw new du("Message missing required fields.");
        }
        return result;
    }

    private PacketBuilder2 copy() {
        return new PacketBuilder2().mergeFrom(buildPartial());
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final cd c_() {
        return Packet2.getDescriptor();
    }

    @Override
    public final dx s() {
        return Packet2.getDefaultInstance();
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
     * Throws when Packet2.a() refuses the result: no service flag, or an incomplete message.
     */
    public final Packet2 build() {
        Packet2 result = buildPartial();
        if (result.a()) {
            return result;
        }
        throw b(result);
    }

    public final Packet2 buildPartial() {
        Packet2 result = new Packet2(this, (byte) 0);
        result.payload = this.payload;
        result.serviceFlag = this.serviceFlag;
        result.mac = this.mac;
        result.user = this.user;
        result.pass = this.pass;
        result.authenticated = this.authenticated;
        result.registered = this.registered;
        // The lists are handed over read-only; a later add copies them again.
        if ((this.bitField0 & 0x80) == 0x80) {
            this.internetMessage = Collections.unmodifiableList(this.internetMessage);
            this.bitField0 &= ~0x80;
        }
        result.internetMessage = this.internetMessage;
        if ((this.bitField0 & 0x100) == 0x100) {
            this.locationUser = Collections.unmodifiableList(this.locationUser);
            this.bitField0 &= ~0x100;
        }
        result.locationUser = this.locationUser;
        result.bitField0 = this.bitField0 & 0x7f;
        n();
        return result;
    }

    private PacketBuilder2 mergeFrom(dx other) {
        if (other instanceof Packet2) {
            return mergeFrom((Packet2) other);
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
     * Set fields overwrite this builder's values; list entries are appended.
     */
    public final PacketBuilder2 mergeFrom(Packet2 other) {
        if (other == Packet2.getDefaultInstance()) {
            return this;
        }
        if (other.hasPayload()) {
            setPayload(other.getPayload());
        }
        if (other.hasServiceFlag()) {
            setServiceFlag(other.getServiceFlag());
        }
        if (other.hasMac()) {
            setMac(other.getMac());
        }
        if (other.hasUser()) {
            setUser(other.getUser());
        }
        if (other.hasPass()) {
            setPass(other.getPass());
        }
        if (other.hasAuthenticated()) {
            setAuthenticated(other.getAuthenticated());
        }
        if (other.hasRegistered()) {
            setRegistered(other.getRegistered());
        }
        if (!other.internetMessage.isEmpty()) {
            ensureInternetMessageIsMutable();
            this.internetMessage.addAll(other.internetMessage);
        }
        if (!other.locationUser.isEmpty()) {
            ensureLocationUserIsMutable();
            this.locationUser.addAll(other.locationUser);
        }
        d(other.e_());
        r();
        return this;
    }

    @Override
    public final boolean a() {
        if ((this.bitField0 & 2) != 2) {
            return false;
        }
        for (Object message : this.internetMessage) {
            if (!((MessageProto) message).a()) {
                return false;
            }
        }
        return true;
    }

    // Reads fields by tag until end of input or an unparseable unknown field.
    private PacketBuilder2 mergeFrom(com.google.a.g input, cx extensionRegistry) {
        ey unknownFields = ex.a(e_());
        while (true) {
            // Tags are field number * 8 + wire type: 2 for bytes and messages, 0 for the enum and
            // the two booleans.
            int tag = input.a();
            switch (tag) {
                case 0:
                    c(unknownFields.b());
                    r();
                    break;
                case 10:
                    this.bitField0 |= 1;
                    this.payload = input.j();
                    continue;
                case 16:
                    // An unknown service number leaves the flag unset.
                    MessageType type = MessageType.forNumber(input.d());
                    if (type != null) {
                        this.bitField0 |= 2;
                        this.serviceFlag = type;
                    }
                    continue;
                case 26:
                    this.bitField0 |= 4;
                    this.mac = input.j();
                    continue;
                case 34:
                    this.bitField0 |= 8;
                    this.user = input.j();
                    continue;
                case 42:
                    this.bitField0 |= 0x10;
                    this.pass = input.j();
                    continue;
                case 48:
                    this.bitField0 |= 0x20;
                    this.authenticated = input.c();
                    continue;
                case 56:
                    this.bitField0 |= 0x40;
                    this.registered = input.c();
                    continue;
                case 66: {
                    MessageProtoBuilder message = MessageProto.newBuilder();
                    input.a(message, extensionRegistry);
                    addInternetMessage(message.buildPartial());
                    continue;
                }
                case 74: {
                    PacketBuilder user = Packet.newBuilder();
                    input.a(user, extensionRegistry);
                    addLocationUser(user.buildPartial());
                    continue;
                }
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

    public final PacketBuilder2 setPayload(f value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        this.payload = value;
        r();
        return this;
    }

    public final PacketBuilder2 setServiceFlag(MessageType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 2;
        this.serviceFlag = value;
        r();
        return this;
    }

    public final PacketBuilder2 setMac(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 4;
        this.mac = value;
        r();
        return this;
    }

    public final PacketBuilder2 setUser(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 8;
        this.user = value;
        r();
        return this;
    }

    public final PacketBuilder2 setPass(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 0x10;
        this.pass = value;
        r();
        return this;
    }

    public final PacketBuilder2 setAuthenticated(boolean value) {
        this.bitField0 |= 0x20;
        this.authenticated = value;
        r();
        return this;
    }

    public final PacketBuilder2 setRegistered(boolean value) {
        this.bitField0 |= 0x40;
        this.registered = value;
        r();
        return this;
    }

    private void ensureInternetMessageIsMutable() {
        if ((this.bitField0 & 0x80) != 0x80) {
            this.internetMessage = new ArrayList(this.internetMessage);
            this.bitField0 |= 0x80;
        }
    }

    public final PacketBuilder2 addInternetMessage(MessageProto value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureInternetMessageIsMutable();
        this.internetMessage.add(value);
        r();
        return this;
    }

    private void ensureLocationUserIsMutable() {
        if ((this.bitField0 & 0x100) != 0x100) {
            this.locationUser = new ArrayList(this.locationUser);
            this.bitField0 |= 0x100;
        }
    }

    public final PacketBuilder2 addLocationUser(Packet value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureLocationUserIsMutable();
        this.locationUser.add(value);
        r();
        return this;
    }

    @Override
    protected final dj d_() {
        return ProtoDescriptors.packetFieldAccessorTable;
    }
}
