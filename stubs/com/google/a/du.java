// Stand-in: part of the shrunk protobuf runtime: bytes that are not a valid message. Unchecked,
// since the shrunk parsers declare no exceptions.
package com.google.a;

public class du extends RuntimeException {
    public du(String message) {
        super(message);
    }
}
