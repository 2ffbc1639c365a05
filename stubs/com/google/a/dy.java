// Stand-in: part of the shrunk protobuf runtime (a message builder).
package com.google.a;

public interface dy extends ea {
    // builds the message, required fields unchecked
    dx h();

    // builds the message
    dx i();

    // merges the set fields of other
    dy c(dx other);
}
