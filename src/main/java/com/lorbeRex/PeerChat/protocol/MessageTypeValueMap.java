package com.lorbeRex.PeerChat.protocol;

import com.google.a.dt;

/**
 * Holds no state. An instance is kept in MessageType.internalValueMap.
 */
final class MessageTypeValueMap implements dt {
    MessageTypeValueMap() {
    }
}
