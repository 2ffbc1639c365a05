// Stand-in: part of the shrunk protobuf runtime (the builder of ex).
package com.google.a;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ey {
    private final UnknownFieldSet.Builder builder;

    ey(UnknownFieldSet.Builder builder) {
        this.builder = builder;
    }

    public final ex b() {
        return new ex(builder.build());
    }

    // keeps the field of this tag; false for the tag that ends a group
    final boolean a(int tag, g input) {
        try {
            return builder.mergeFieldFrom(tag, input.in);
        } catch (IOException e) {
            throw new du(e.getMessage());
        }
    }

    final void a(ex other) {
        builder.mergeFrom(other.fields);
    }
}
