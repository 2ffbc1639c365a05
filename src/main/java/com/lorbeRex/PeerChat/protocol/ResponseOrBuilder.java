package com.lorbeRex.PeerChat.protocol;

import com.google.a.ec;

/**
 * Declares no members of its own; all behaviour comes from ec.
 */
public interface ResponseOrBuilder extends ec {
}
