package com.lorbeRex.PeerChat.protocol;

import com.google.a.cd;
import com.google.a.cn;
import com.google.a.co;
import com.google.a.cu;
import com.google.a.dj;

final class DescriptorInitializer implements co {
    DescriptorInitializer() {
    }

    @Override
    public final cu a(cn descriptor) {
        ProtoDescriptors.fileDescriptor = descriptor;
        ProtoDescriptors.packetDescriptor = (cd) ProtoDescriptors.getDescriptor().d().get(0);
        ProtoDescriptors.packetFieldAccessorTable = new dj(ProtoDescriptors.packetDescriptor,
                new String[]{"Payload", "ServiceFlag", "Mac", "User", "Pass", "Authenticated", "Registered", "InternetMessage", "LocationUser",},
                Packet2.class, PacketBuilder2.class);

        ProtoDescriptors.messageDescriptor = (cd) ProtoDescriptors.packetDescriptor.f().get(0);
        ProtoDescriptors.messageFieldAccessorTable = new dj(ProtoDescriptors.messageDescriptor,
                new String[]{"Message", "Sender", "Receipt", "Mac", "Date",},
                MessageProto.class, MessageProtoBuilder.class);

        ProtoDescriptors.peerDescriptor = (cd) ProtoDescriptors.packetDescriptor.f().get(1);
        ProtoDescriptors.peerFieldAccessorTable = new dj(ProtoDescriptors.peerDescriptor,
                new String[]{"Email", "Mac", "Distance", "Nickname",},
                Packet.class, PacketBuilder.class);

        return null;
    }
}
