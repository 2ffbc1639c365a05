/*
 * Collects the four Packet fields in one of three ways: through the setters, by merging another
 * Packet, or by parsing protobuf wire bytes. buildPartial copies them, with their presence bits,
 * into a new Packet. Each setter call or parsed field ORs its bit into bitField0, and only fields
 * with their bit set are merged later.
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
 * Builder for Packet, with the same presence bits: 1 mac, 2 email, 4 distance, 8 nickname. Unset
 * strings start empty and distance at 0.0.
 */
public final class PacketBuilder extends GeneratedMessage.Builder<PacketBuilder> implements PacketOrBuilder {
    private int bitField0;
    /**
     * Holds a String after a setter or a ByteString after parsing; Packet's getters handle both
     * forms.
     */
    private Object email = "";
    private Object mac = "";
    private double distance;
    private Object nickname = "";

    PacketBuilder() {
    }

    static PacketBuilder create() {
        return new PacketBuilder();
    }

    private PacketBuilder copy() {
        // Cloning goes through a built Packet, so only fields marked present carry over to the new
        // builder.
        return new PacketBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final PacketBuilder clone() {
        return copy();
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return Packet.getDescriptor();
    }

    @Override
    public final Packet getDefaultInstanceForType() {
        return Packet.getDefaultInstance();
    }

    /**
     * Packet.isInitialized() always returns true, so this never throws.
     */
    public final Packet build() {
        Packet result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new UninitializedMessageException(result);
    }

    public final Packet buildPartial() {
        Packet result = new Packet(this, (byte) 0);
        // Every value is copied whatever its bit, but only set bits reach the result, so an unset
        // field reads as its default and its has method returns false.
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
        result.distance = this.distance;
        if ((from_bitField0_ & 8) == 8) {
            to_bitField0_ |= 8;
        }
        result.nickname = this.nickname;
        result.bitField0 = to_bitField0_;
        onBuilt();
        return result;
    }

    @Override
    public final PacketBuilder mergeFrom(Message other) {
        if (other instanceof Packet) {
            // A Packet goes to the typed merge below; any other message uses the base class's
            // reflective merge.
            return mergeFrom((Packet) other);
        }
        super.mergeFrom(other);
        return this;
    }

    public final PacketBuilder mergeFrom(Packet other) {
        // The shared default instance has no presence bits, so merging it would change nothing.
        if (other == Packet.getDefaultInstance()) {
            return this;
        }
        // A present field overwrites the builder's value, and an absent one leaves it as it is.
        // Strings come through getters that decode stored bytes as UTF-8.
        if (other.hasMac()) {
            setMac(other.getMac());
        }
        if (other.hasEmail()) {
            setEmail(other.getEmail());
        }
        if (other.hasDistance()) {
            setDistance(other.getDistance());
        }
        if (other.hasNickname()) {
            setNickname(other.getNickname());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    // Reads fields by tag until end of input or an unparseable unknown field.
    @Override
    public final PacketBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Starts from the unknown fields already held, so parsing adds to them.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true) {
            // A protobuf tag is the field number times 8 plus the wire type. So 10 is field 1
            // length-delimited (mac), 18 is field 2 (email), 25 is field 3 as a 64-bit double
            // (distance), 34 is field 4 (nickname), and 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    setUnknownFields(unknownFields.build());
                    onChanged();
                    // Leaves the switch for the return below; the cases that end in continue read
                    // the next tag instead.
                    break;
                case 10:
                    this.bitField0 |= 1;
                    // The raw bytes are kept; Packet decodes them to a String the first time a
                    // getter is called.
                    this.mac = input.readBytes();
                    continue;
                case 18:
                    this.bitField0 |= 2;
                    this.email = input.readBytes();
                    continue;
                case 25:
                    this.bitField0 |= 4;
                    this.distance = input.readDouble();
                    continue;
                case 34:
                    this.bitField0 |= 8;
                    this.nickname = input.readBytes();
                    continue;
                default:
                    // An unrecognised field is kept in unknownFields and parsing goes on; a false
                    // result, as for an end-group tag, stops the read.
                    if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        setUnknownFields(unknownFields.build());
                        onChanged();
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    public final PacketBuilder setMac(String value) {
        // Null is refused before any state changes, so no presence bit is ever set for a missing
        // value.
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        this.mac = value;
        onChanged();
        return this;
    }

    public final PacketBuilder setEmail(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 2;
        this.email = value;
        onChanged();
        return this;
    }

    public final PacketBuilder setDistance(double value) {
        this.bitField0 |= 4;
        this.distance = value;
        onChanged();
        return this;
    }

    public final PacketBuilder setNickname(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 8;
        this.nickname = value;
        onChanged();
        return this;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.peerFieldAccessorTable;
    }
}
