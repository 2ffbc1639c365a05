// Stand-in: part of the shrunk protobuf runtime (the descriptor of a .proto file), built by
// com.google.protobuf.Descriptors from the serialized text that the generated code hands in.
package com.google.a;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class cn {
    final Descriptors.FileDescriptor file;

    private cn(Descriptors.FileDescriptor file) {
        this.file = file;
    }

    public static void a(String[] descriptorData, cn[] dependencies, co assigner) {
        Descriptors.FileDescriptor[] files = new Descriptors.FileDescriptor[dependencies.length];
        for (int i = 0; i < files.length; i++) {
            files[i] = dependencies[i].file;
        }
        try {
            byte[] data = String.join("", descriptorData).getBytes(StandardCharsets.ISO_8859_1);
            assigner.a(new cn(Descriptors.FileDescriptor.buildFrom(
                    DescriptorProtos.FileDescriptorProto.parseFrom(data), files)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid embedded descriptor", e);
        }
    }

    // the message types of the file
    public final List d() {
        return cd.wrap(file.getMessageTypes());
    }
}
