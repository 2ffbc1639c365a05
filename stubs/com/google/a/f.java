// Stand-in: part of the shrunk protobuf runtime (a byte string). The bytes are held by
// com.google.protobuf.ByteString.
package com.google.a;

import com.google.protobuf.ByteString;

public final class f {
    public static final f a = new f(ByteString.EMPTY);

    final ByteString bytes;

    f(ByteString bytes) {
        this.bytes = bytes;
    }

    public static f a(String text) {
        return new f(ByteString.copyFromUtf8(text));
    }

    public static f a(byte[] data) {
        return new f(ByteString.copyFrom(data));
    }

    // the bytes read as UTF-8 text
    public final String b() {
        return bytes.toStringUtf8();
    }
}
