/*
 * Collects a packet's seven scalar fields and two repeated message lists, from setters, from
 * another Packet2 or from protobuf bytes, and copies them into a new Packet2. Setters and parsed
 * fields set presence bits 0x01 to 0x40, and buildPartial passes only those on. Bits 0x80 and
 * 0x100 stay here to track whether each list may be appended to in place. The lists are
 * copy-on-write: the first add after creation or after a build copies the list into a new
 * ArrayList, so this builder never changes a built packet's list. buildParsed and build refuse
 * results that Packet2.isInitialized rejects, the former as invalid input.
 */
package com.lorbeRex.PeerChat.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for Packet2, with the same presence bits: 1 payload, 2 service flag, 4 mac, 8 user, 0x10
 * pass, 0x20 authenticated, 0x40 registered. Bits 0x80 and 0x100 mark the internet message and
 * location user lists as this builder's own copies.
 */
public final class PacketBuilder2 extends GeneratedMessage.Builder<PacketBuilder2> implements ResponseOrBuilder {
    /**
     * The low seven bits are presence bits, while 0x80 and 0x100 mark list ownership; for example,
     * 0x082 means the service flag is set and the internet message list is owned.
     */
    private int bitField0;
    private ByteString payload = ByteString.EMPTY;
    /**
     * NONE is only the unset value; isInitialized checks bit 2, not this field.
     */
    private MessageType serviceFlag = MessageType.NONE;
    private Object mac = "";
    private Object user = "";
    private Object pass = "";
    /**
     * Both booleans default to false; bits 0x20 and 0x40 tell an explicit false apart from unset.
     */
    private boolean authenticated;
    private boolean registered;
    /**
     * Starts as the shared immutable empty list; the first add replaces it with a copy.
     */
    private List internetMessage = Collections.emptyList();
    private List locationUser = Collections.emptyList();

    PacketBuilder2() {
    }

    static PacketBuilder2 create() {
        return new PacketBuilder2();
    }

    /**
     * Builds a parsed packet; one that lacks its required fields counts as invalid bytes.
     */
    static Packet2 buildParsed(PacketBuilder2 builder) throws InvalidProtocolBufferException {
        // Used for parsed input: buildPartial runs first and then the check, so the caller gets
        // InvalidProtocolBufferException rather than UninitializedMessageException.
        Packet2 result = builder.buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(result).asInvalidProtocolBufferException();
        }
        return result;
    }

    /**
     * A fresh builder merged from buildPartial: lists are appended into its own ArrayLists, and
     * scalar fields are set through the setters. It also makes this builder's next add copy its
     * lists.
     */
    private PacketBuilder2 copy() {
        return new PacketBuilder2().mergeFrom(buildPartial());
    }

    @Override
    public final PacketBuilder2 clone() {
        return copy();
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return Packet2.getDescriptor();
    }

    @Override
    public final Packet2 getDefaultInstanceForType() {
        return Packet2.getDefaultInstance();
    }

    /**
     * Throws when Packet2.isInitialized() refuses the result: no service flag, or an incomplete message.
     */
    public final Packet2 build() {
        Packet2 result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new UninitializedMessageException(result);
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
        // The same list object is now shared by this builder and the packet.
        result.internetMessage = this.internetMessage;
        if ((this.bitField0 & 0x100) == 0x100) {
            this.locationUser = Collections.unmodifiableList(this.locationUser);
            this.bitField0 &= ~0x100;
        }
        result.locationUser = this.locationUser;
        // Only presence bits reach the packet; the list bits were cleared above and are also
        // masked off here.
        result.bitField0 = this.bitField0 & 0x7f;
        onBuilt();
        return result;
    }

    @Override
    public final PacketBuilder2 mergeFrom(Message other) {
        if (other instanceof Packet2) {
            return mergeFrom((Packet2) other);
        }
        super.mergeFrom(other);
        return this;
    }

    /**
     * Set fields overwrite this builder's values; list entries are appended.
     */
    public final PacketBuilder2 mergeFrom(Packet2 other) {
        // Merging the shared default packet is skipped outright.
        if (other == Packet2.getDefaultInstance()) {
            return this;
        }
        // Scalar fields go through the setters, so each field copied sets its own bit and calls
        // onChanged.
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
        // Entries are appended, not replaced: 2 here and 3 in the other packet leave 5.
        if (!other.internetMessage.isEmpty()) {
            ensureInternetMessageIsMutable();
            this.internetMessage.addAll(other.internetMessage);
        }
        if (!other.locationUser.isEmpty()) {
            ensureLocationUserIsMutable();
            this.locationUser.addAll(other.locationUser);
        }
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }

    @Override
    public final boolean isInitialized() {
        if ((this.bitField0 & 2) != 2) {
            return false;
        }
        // Every internet message must have text and a recipient; location users are not checked
        // here.
        for (Object message : this.internetMessage) {
            if (!((MessageProto) message).isInitialized()) {
                return false;
            }
        }
        return true;
    }

    // Reads fields by tag until end of input or an unparseable unknown field.
    @Override
    public final PacketBuilder2 mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        // Starts from the unknown fields already held, so repeated parsing accumulates them.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true) {
            // Tags are field number * 8 + wire type: 2 for bytes and messages, 0 for the enum and
            // the two booleans.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    setUnknownFields(unknownFields.build());
                    onChanged();
                    break;
                case 10:
                    this.bitField0 |= 1;
                    this.payload = input.readBytes();
                    continue;
                // Field 2 as a varint: 2 * 8 + 0 = 16.
                case 16:
                    // An unknown service number leaves the flag unset.
                    MessageType type = MessageType.forNumber(input.readEnum());
                    if (type != null) {
                        this.bitField0 |= 2;
                        this.serviceFlag = type;
                    }
                    continue;
                case 26:
                    this.bitField0 |= 4;
                    this.mac = input.readBytes();
                    continue;
                case 34:
                    this.bitField0 |= 8;
                    this.user = input.readBytes();
                    continue;
                case 42:
                    this.bitField0 |= 0x10;
                    this.pass = input.readBytes();
                    continue;
                // Field 6 as a varint; readBool takes any nonzero value as true.
                case 48:
                    this.bitField0 |= 0x20;
                    this.authenticated = input.readBool();
                    continue;
                case 56:
                    this.bitField0 |= 0x40;
                    this.registered = input.readBool();
                    continue;
                // Field 8, length-delimited: 8 * 8 + 2 = 66; each occurrence appends one message.
                case 66: {
                    MessageProtoBuilder message = MessageProto.newBuilder();
                    input.readMessage(message, extensionRegistry);
                    // buildPartial keeps a message that lacks text or a recipient; isInitialized
                    // rejects it later.
                    addInternetMessage(message.buildPartial());
                    continue;
                }
                // Field 9: 9 * 8 + 2 = 74, parsed as a Packet and appended to the location users.
                case 74: {
                    PacketBuilder user = Packet.newBuilder();
                    input.readMessage(user, extensionRegistry);
                    addLocationUser(user.buildPartial());
                    continue;
                }
                default:
                    // Unknown fields are kept for rewriting; a false result ends parsing, such as
                    // on an end-group tag.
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

    public final PacketBuilder2 setPayload(ByteString value) {
        // Null is refused up front, as in every object-valued setter here.
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 1;
        this.payload = value;
        onChanged();
        return this;
    }

    public final PacketBuilder2 setServiceFlag(MessageType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 2;
        this.serviceFlag = value;
        onChanged();
        return this;
    }

    public final PacketBuilder2 setMac(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 4;
        this.mac = value;
        onChanged();
        return this;
    }

    public final PacketBuilder2 setUser(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 8;
        this.user = value;
        onChanged();
        return this;
    }

    public final PacketBuilder2 setPass(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0 |= 0x10;
        this.pass = value;
        onChanged();
        return this;
    }

    public final PacketBuilder2 setAuthenticated(boolean value) {
        this.bitField0 |= 0x20;
        this.authenticated = value;
        onChanged();
        return this;
    }

    public final PacketBuilder2 setRegistered(boolean value) {
        this.bitField0 |= 0x40;
        this.registered = value;
        onChanged();
        return this;
    }

    private void ensureInternetMessageIsMutable() {
        // Copies once per ownership: the shared empty list, or a list already handed to a built
        // packet, is never added to.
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
        // Entries are appended in call order, which for parsed input is the order in the bytes.
        this.internetMessage.add(value);
        onChanged();
        return this;
    }

    private void ensureLocationUserIsMutable() {
        // The same copy-on-write step as for internet messages, tracked by bit 0x100.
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
        onChanged();
        return this;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.packetFieldAccessorTable;
    }
}
