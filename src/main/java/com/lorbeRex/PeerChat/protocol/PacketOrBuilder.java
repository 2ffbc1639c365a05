package com.lorbeRex.PeerChat.protocol;

import com.google.protobuf.MessageOrBuilder;

/**
 * Declares no members of its own; everything comes from MessageOrBuilder.
 */
public interface PacketOrBuilder extends MessageOrBuilder {
}
