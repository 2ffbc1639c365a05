/*
 * Receives the built file descriptor from protobuf and publishes it, together with the message
 * descriptors and field-accessor tables derived from it, into the static fields of
 * ProtoDescriptors, where Packet2 and its builders read them. The packet is the first top-level
 * message type, and the chat message and peer types are its first and second nested types. Each
 * name array must follow the field declaration order, because an accessor table pairs names with
 * fields by position.
 */
package com.lorbeRex.PeerChat.protocol;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class DescriptorInitializer implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    DescriptorInitializer() {
    }

    @Override
    public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor) {
        // This must be stored first, since the next line reads it back through getDescriptor().
        ProtoDescriptors.fileDescriptor = descriptor;
        ProtoDescriptors.packetDescriptor = ProtoDescriptors.getDescriptor().getMessageTypes().get(0);
        ProtoDescriptors.packetFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.packetDescriptor,
                new String[]{"Payload", "ServiceFlag", "Mac", "User", "Pass", "Authenticated", "Registered", "InternetMessage", "LocationUser",},
                Packet2.class, PacketBuilder2.class);

        ProtoDescriptors.messageDescriptor = ProtoDescriptors.packetDescriptor.getNestedTypes().get(0);
        ProtoDescriptors.messageFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.messageDescriptor,
                new String[]{"Message", "Sender", "Receipt", "Mac", "Date",},
                MessageProto.class, MessageProtoBuilder.class);

        ProtoDescriptors.peerDescriptor = ProtoDescriptors.packetDescriptor.getNestedTypes().get(1);
        ProtoDescriptors.peerFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.peerDescriptor,
                new String[]{"Email", "Mac", "Distance", "Nickname",},
                Packet.class, PacketBuilder.class);

        // Returning null tells protobuf that no extensions need registering.
        return null;
    }
}
