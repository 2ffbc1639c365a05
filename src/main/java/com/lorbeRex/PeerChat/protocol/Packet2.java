package com.lorbeRex.PeerChat.protocol;

import com.google.a.cd;
import com.google.a.db;
import com.google.a.de;
import com.google.a.dj;
import com.google.a.dr;
import com.google.a.du;
import com.google.a.dx;
import com.google.a.dy;
import com.google.a.dz;
import com.google.a.ea;
import com.google.a.f;
import com.google.a.h;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class Packet2 extends db implements ResponseOrBuilder {
    private static final Packet2 defaultInstance = new Packet2();
    int bitField0;
    f payload;
    MessageType serviceFlag;
    Object mac;
    Object user;
    Object pass;
    boolean authenticated;
    boolean registered;
    List internetMessage;
    List locationUser;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private Packet2(PacketBuilder2 nBuilder) {
        super(nBuilder);
    }

    private Packet2() {
    }

    public static PacketBuilder2 getDescriptorForBuilder() {
        return PacketBuilder2.access$100();
    }

    /**
     * Getter for mac **
     */
    private f getMacBytes() {
        Object ref = mac;
        if (ref instanceof String) {
            f nBuffer = f.a((String) ref);
            mac = nBuffer;
            return nBuffer;
        } else {
            return (f) ref;
        }
    }

    /**
     * Getter for user **
     */
    private f getUserBytes() {
        Object ref = user;
        if (ref instanceof String) {
            f nBuffer = f.a((String) ref);
            user = nBuffer;
            return nBuffer;
        } else {
            return (f) ref;
        }
    }

    /**
     * Getter for Pass **
     */
    private f getPassBytes() {
        Object ref = pass;
        if (ref instanceof String) {
            f nBuffer = f.a((String) ref);
            pass = nBuffer;
            return nBuffer;
        } else {
            return (f) ref;
        }
    }

    public static Packet2 parseFrom(byte[] data) throws du {
        return PacketBuilder2.access$000((PacketBuilder2) PacketBuilder2.access$100().a(data));
    }

    public static Packet2 getDefaultInstance() {
        return defaultInstance;
    }

    public static final cd getDescriptor() {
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
    protected dy a(de builderParent) {
        return new PacketBuilder2(builderParent, (byte) 0);
    }

    @Override
    public void a(h output) throws IOException {
        int i = 0;

        b();
        if ((bitField0 & 1) == 1) {
            output.a(1, payload);
        }
        if ((bitField0 & 2) == 2) {
            output.b(2, serviceFlag.y_());
        }
        if ((bitField0 & 4) == 4) {
            output.a(3, getMacBytes());
        }
        if ((bitField0 & 8) == 8) {
            output.a(4, getUserBytes());
        }
        if ((bitField0 & 0x10) == 16) {
            output.a(5, getPassBytes());
        }
        if ((bitField0 & 0x20) == 32) {
            output.a(6, authenticated);
        }
        if ((bitField0 & 0x40) == 64) {
            output.a(7, registered);
        }
        for (int i1 = 0; i1 < internetMessage.size(); i1++) {
            output.b(8, (dz) internetMessage.get(i1));
        }

        while (i < locationUser.size()) {
            output.b(9, (dz) locationUser.get(i));
            i++;
        }
        e_().a(output);
    }

    @Override
    public int b() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField0 & 1) == 1) {
            size += h.b(1, payload);
        }
        if ((bitField0 & 2) == 2) {
            size += h.d(2, serviceFlag.y_());
        }
        if ((bitField0 & 4) == 4) {
            size += h.b(3, getMacBytes());
        }
        if ((bitField0 & 8) == 8) {
            size += h.b(4, getUserBytes());
        }
        if ((bitField0 & 0x10) == 16) {
            size += h.b(5, getPassBytes());
        }
        if ((bitField0 & 0x20) == 32) {
            size += h.f(6);
        }
        if ((bitField0 & 0x40) == 64) {
            size += h.f(7);
        }
        for (int i1 = 0; i1 < internetMessage.size(); i1++) {
            size += h.d(8, (dz) internetMessage.get(i1));
        }

        for (int i2 = 0; i2 < locationUser.size(); i2++) {
            size += h.d(9, (dz) locationUser.get(i2));
        }
        size += e_().b();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected dj b_() {
        return ProtoDescriptors.packetFieldAccessorTable;
    }

    Packet2(PacketBuilder2 builder, byte unused) {
        this(builder);
    }

    public boolean hasPayload() {
        return (bitField0 & 1) == 1;
    }

    public f getPayload() {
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
            f bs = (f) ref;
            String s = bs.b();
            if (dr.a(bs)) {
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
            f bs = (f) ref;
            String s = bs.b();
            if (dr.a(bs)) {
                user = s;
            }
            return s;
        }
    }

    @Override
    public dy q() {
        return PacketBuilder2.access$100();
    }

    @Override
    public ea r() {
        return PacketBuilder2.access$100().a(this);
    }

    @Override
    public dx s() {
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
            f bs = (f) ref;
            String s = bs.b();
            if (dr.a(bs)) {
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
        defaultInstance.payload = f.a;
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
    public final boolean a() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else if (!hasServiceFlag()) {
            memoizedIsInitialized = 0;
            return false;
        } else {
            int i = 0;
            while (i < getInternetMessageCount()) {
                if (!((MessageProto) internetMessage.get(i)).a()) {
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
