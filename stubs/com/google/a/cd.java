// Stand-in: part of the shrunk protobuf runtime (the descriptor of a message type), held by
// com.google.protobuf.Descriptors.
package com.google.a;

import com.google.protobuf.Descriptors;

import java.util.ArrayList;
import java.util.List;

public final class cd {
    final Descriptors.Descriptor descriptor;

    cd(Descriptors.Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    static List wrap(List<Descriptors.Descriptor> types) {
        List result = new ArrayList();
        for (Descriptors.Descriptor type : types) {
            result.add(new cd(type));
        }
        return result;
    }

    // the message types declared inside this one
    public final List f() {
        return wrap(descriptor.getNestedTypes());
    }
}
