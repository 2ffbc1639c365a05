// Stand-in: part of the shrunk protobuf runtime (the input stream of the wire format). Reading is
// handed on to com.google.protobuf.CodedInputStream; a read that fails raises du.
package com.google.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class g {
    final CodedInputStream in;

    g(byte[] data) {
        in = CodedInputStream.newInstance(data);
    }

    // the next tag, 0 at the end
    public final int a() {
        try {
            return in.readTag();
        } catch (IOException e) {
            throw new du(e.getMessage());
        }
    }

    public final double b() {
        try {
            return in.readDouble();
        } catch (IOException e) {
            throw new du(e.getMessage());
        }
    }

    public final boolean c() {
        try {
            return in.readBool();
        } catch (IOException e) {
            throw new du(e.getMessage());
        }
    }

    // an enum's number
    public final int d() {
        try {
            return in.readEnum();
        } catch (IOException e) {
            throw new du(e.getMessage());
        }
    }

    public final f j() {
        try {
            return new f(in.readBytes());
        } catch (IOException e) {
            throw new du(e.getMessage());
        }
    }

    // an embedded message, merged into the given builder
    public final void a(e builder, cx extensionRegistry) {
        try {
            int limit = in.pushLimit(in.readRawVarint32());
            builder.b(this, extensionRegistry);
            a(0);
            in.popLimit(limit);
        } catch (IOException e) {
            throw new du(e.getMessage());
        }
    }

    // fails unless the last tag read was the given one
    final void a(int tag) {
        try {
            in.checkLastTagWas(tag);
        } catch (IOException e) {
            throw new du(e.getMessage());
        }
    }
}
