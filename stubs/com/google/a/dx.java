// Stand-in: part of the shrunk protobuf runtime (a message).
package com.google.a;

public interface dx extends dz, ec {
    // a new builder of this type
    dy q();

    // a builder that starts with this message
    ea r();
}
