// Stand-in: part of the shrunk protobuf runtime (the base of generated builders). There are no
// nested builders here, so no parent is told of changes.
package com.google.a;

public abstract class dc extends c {
    private ex unknownFields = ex.empty;

    protected dc() {
    }

    protected dc(de parent) {
    }

    // the descriptor of the built type
    public abstract cd c_();

    // a copy of this builder
    public abstract dc g();

    // the reflection table of the built type
    protected abstract dj d_();

    // the fields a parser did not know
    public final ex e_() {
        return unknownFields;
    }

    protected final void c(ex fields) {
        unknownFields = fields;
    }

    protected final void d(ex fields) {
        ey merged = ex.a(unknownFields);
        merged.a(fields);
        unknownFields = merged.b();
    }

    // keeps a field of an unknown tag; false ends the reading
    protected final boolean a(g input, ey unknownFields, cx extensionRegistry, int tag) {
        return unknownFields.a(tag, input);
    }

    // told that a message was built
    protected final void n() {
    }

    // told that a field changed
    protected final void r() {
    }
}
