package com.lorbeRex.PeerChat.protocol;

import com.google.protobuf.MessageOrBuilder;

/**
 * Declares no members of its own; all behaviour comes from MessageOrBuilder.
 */
public interface ResponseOrBuilder extends MessageOrBuilder {
}
