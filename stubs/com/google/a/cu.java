// Stand-in: part of the shrunk protobuf runtime (the registry of extensions of a file).
package com.google.a;

public final class cu extends cx {
}
