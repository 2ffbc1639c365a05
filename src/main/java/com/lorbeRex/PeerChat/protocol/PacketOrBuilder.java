package com.lorbeRex.PeerChat.protocol;

import com.google.a.ec;

/**
 * Declares no members of its own; everything comes from ec.
 */
public interface PacketOrBuilder extends ec {
}
