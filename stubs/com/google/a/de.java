// Stand-in: part of the shrunk protobuf runtime (the parent of a nested builder).
package com.google.a;

public interface de {
}
