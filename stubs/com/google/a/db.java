// Stand-in: part of the shrunk protobuf runtime (the base of generated messages).
package com.google.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;

public abstract class db implements dx {
    // builders made for nested fields always: never here
    public static boolean a_4 = false;

    private final ex unknownFields;

    protected db() {
        unknownFields = ex.empty;
    }

    protected db(dc builder) {
        unknownFields = builder.e_();
    }

    // a builder whose changes are told to parent
    protected abstract dy a(de parent);

    // the reflection table of this type
    protected abstract dj b_();

    // the fields a parser did not know
    public final ex e_() {
        return unknownFields;
    }

    public final byte[] c() {
        byte[] result = new byte[b()];
        CodedOutputStream out = CodedOutputStream.newInstance(result);
        try {
            a(new h(out));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        out.checkNoSpaceLeft();
        return result;
    }

    public final int getSerializedSize() {
        return b();
    }

    public final void writeTo(OutputStream stream) throws IOException {
        CodedOutputStream out = CodedOutputStream.newInstance(stream);
        a(new h(out));
        out.flush();
    }
}
