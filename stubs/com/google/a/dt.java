// Stand-in: part of the shrunk protobuf runtime (the map of an enum's numbers).
package com.google.a;

public interface dt {
}
