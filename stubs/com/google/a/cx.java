// Stand-in: part of the shrunk protobuf runtime (the registry of extensions; none are used).
package com.google.a;

public class cx {
}
