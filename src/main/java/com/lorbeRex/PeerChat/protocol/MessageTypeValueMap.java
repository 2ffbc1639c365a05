/*
 * Lets protobuf turn a wire number into a MessageType by calling forNumber, so an unknown number
 * yields null.
 */
package com.lorbeRex.PeerChat.protocol;

import com.google.protobuf.Internal;

final class MessageTypeValueMap implements Internal.EnumLiteMap<MessageType> {
    MessageTypeValueMap() {
    }

    @Override
    public MessageType findValueByNumber(int number) {
        return MessageType.forNumber(number);
    }
}
