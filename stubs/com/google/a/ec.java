// Stand-in: part of the shrunk protobuf runtime (what a message and its builder share).
package com.google.a;

public interface ec {
    // true when every required field is set
    boolean a();

    // the default instance of this message type
    dx s();
}
