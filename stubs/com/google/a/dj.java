// Stand-in: part of the shrunk protobuf runtime (the reflection table of a message type). It serves
// reflection only, which nothing here uses.
package com.google.a;

public final class dj {
    final cd descriptor;
    final String[] fieldNames;

    public dj(cd descriptor, String[] fieldNames, Class messageClass, Class builderClass) {
        this.descriptor = descriptor;
        this.fieldNames = fieldNames;
    }
}
