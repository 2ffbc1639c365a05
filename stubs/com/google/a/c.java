// Stand-in: part of the shrunk protobuf runtime (the base of message builders).
package com.google.a;

public abstract class c extends e implements dy {
    // a copy of this builder
    public abstract c b();

    // merges the fields read from input
    public abstract c a(g input, cx extensionRegistry);

    // merges a message of another class by its bytes
    public c a(dx other) {
        return a(new g(other.c()), null);
    }

    // the error for a message built without its required fields
    protected static RuntimeException b(dx message) {
        return new IllegalStateException("Message missing required fields: " + message.getClass().getSimpleName());
    }
}
