package com.lorbeRex.PeerChat.protocol;

import com.google.a.cd;
import com.google.a.cn;
import com.google.a.dj;

public final class ProtoDescriptors {
    static cd packetDescriptor;
    static dj packetFieldAccessorTable;
    static cd messageDescriptor;
    static dj messageFieldAccessorTable;
    static cd peerDescriptor;
    static dj peerFieldAccessorTable;
    static cn fileDescriptor;

    // Builds the file descriptor from its serialized form; the initializer fills in the fields above
    static {
        String[] kDesc = new String[]{"",
                "",

        };

        DescriptorInitializer vDesc = new DescriptorInitializer();

        cn.a(kDesc, new cn[0], vDesc);
    }

    public static cn getDescriptor() {
        return fileDescriptor;
    }
}
