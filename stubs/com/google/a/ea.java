// Stand-in: part of the shrunk protobuf runtime (a builder as the wire format sees it).
package com.google.a;

public interface ea {
    // builds the message
    dz j();

    // merges the fields read from input
    ea c(g input, cx extensionRegistry);
}
