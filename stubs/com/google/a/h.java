// Stand-in: part of the shrunk protobuf runtime (the output stream of the wire format). Writing is
// handed on to com.google.protobuf.CodedOutputStream.
package com.google.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class h {
    final CodedOutputStream out;

    h(CodedOutputStream out) {
        this.out = out;
    }

    public final void a(int field, f value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    public final void a(int field, double value) throws IOException {
        out.writeDouble(field, value);
    }

    public final void a(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    // an enum, by its number
    public final void b(int field, int value) throws IOException {
        out.writeEnum(field, value);
    }

    // an embedded message: tag, length, then the message
    public final void b(int field, dz message) throws IOException {
        out.writeTag(field, 2);
        out.writeUInt32NoTag(message.b());
        message.a(this);
    }

    public static int b(int field, f value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    // a double field whose number is under 16: a one-byte tag and eight bytes
    public static int a() {
        return CodedOutputStream.computeDoubleSize(1, 0);
    }

    public static int d(int field, int value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }

    public static int f(int field) {
        return CodedOutputStream.computeBoolSize(field, false);
    }

    public static int d(int field, dz message) {
        int size = message.b();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }
}
