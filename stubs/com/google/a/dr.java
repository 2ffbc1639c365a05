// Stand-in: part of the shrunk protobuf runtime (its internal helpers).
package com.google.a;

public final class dr {
    // true when the bytes are valid UTF-8
    public static boolean a(f bytes) {
        return bytes.bytes.isValidUtf8();
    }
}
