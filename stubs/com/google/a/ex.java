// Stand-in: part of the shrunk protobuf runtime (the fields a parser did not know). They are kept
// by com.google.protobuf.UnknownFieldSet and written back out.
package com.google.a;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class ex {
    static final ex empty = new ex(UnknownFieldSet.getDefaultInstance());

    final UnknownFieldSet fields;

    ex(UnknownFieldSet fields) {
        this.fields = fields;
    }

    // a builder that starts with the given fields
    public static ey a(ex copyFrom) {
        return new ey(UnknownFieldSet.newBuilder(copyFrom.fields));
    }

    public final void a(h output) throws IOException {
        fields.writeTo(output.out);
    }

    public final int b() {
        return fields.getSerializedSize();
    }
}
