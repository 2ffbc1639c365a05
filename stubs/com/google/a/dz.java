// Stand-in: part of the shrunk protobuf runtime (a message as the wire format sees it).
package com.google.a;

import java.io.IOException;

public interface dz {
    // writes the fields
    void a(h output) throws IOException;

    // the size of the fields in bytes
    int b();

    // the fields as bytes
    byte[] c();
}
