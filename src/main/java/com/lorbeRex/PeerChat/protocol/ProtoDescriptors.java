/*
 * Holds the protocol's file descriptor, along with the message descriptors and field-accessor
 * tables that Packet2 and the related builders read. The static block builds the descriptor when
 * the class is first loaded, and DescriptorInitializer fills these fields during that build, so
 * they are set only once class loading finishes.
 */
package com.lorbeRex.PeerChat.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

public final class ProtoDescriptors {
    static Descriptors.Descriptor packetDescriptor;
    static GeneratedMessage.FieldAccessorTable packetFieldAccessorTable;
    static Descriptors.Descriptor messageDescriptor;
    static GeneratedMessage.FieldAccessorTable messageFieldAccessorTable;
    static Descriptors.Descriptor peerDescriptor;
    static GeneratedMessage.FieldAccessorTable peerFieldAccessorTable;
    static Descriptors.FileDescriptor fileDescriptor;

    // Builds the file descriptor from its serialized form; the initializer fills in the fields above
    static {
        String[] kDesc = new String[]{"",
                "",

        };

        DescriptorInitializer vDesc = new DescriptorInitializer();

        // The empty dependency array means the descriptor imports no other proto files, and
        // protobuf calls vDesc.assignDescriptors before this call returns.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(kDesc, new Descriptors.FileDescriptor[0], vDesc);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }
}
