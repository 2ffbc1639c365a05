// Stand-in: part of the shrunk protobuf runtime (the base of every builder).
package com.google.a;

public abstract class e implements ea {
    // a copy of this builder
    public abstract e c();

    // merges the fields read from input
    public abstract e b(g input, cx extensionRegistry);

    // merges a whole message given as bytes (no extensions are used)
    public e a(byte[] data) throws du {
        g input = new g(data);
        b(input, null);
        input.a(0);
        return this;
    }
}
