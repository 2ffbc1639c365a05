// Stand-in: part of the shrunk protobuf runtime (an enum of a message).
package com.google.a;

public interface ed {
    // the number on the wire
    int y_();
}
