// Stand-in: part of the shrunk protobuf runtime: told of a file's descriptor once it is built.
package com.google.a;

public interface co {
    cu a(cn descriptor);
}
