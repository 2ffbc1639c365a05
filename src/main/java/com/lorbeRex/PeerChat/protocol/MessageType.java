/*
 * Lists the protocol's message kinds as a protobuf enum. Each constant carries a wire number equal
 * to its index. getNumber returns that number for encoding, and forNumber maps a number back to
 * its constant for decoding. MessageTypeValueMap wraps forNumber for protobuf's lookup.
 */
package com.lorbeRex.PeerChat.protocol;

import com.google.protobuf.Internal;

public enum MessageType implements Internal.EnumLite {
    /**
     * A new constant needs a matching case in forNumber, or decoding its number yields null.
     */
    NONE(0, 0),
    DISCOVER(1, 1),
    DISCOVER_RESP(2, 2),
    GET_MAC(3, 3),
    GET_EMAIL(4, 4),
    RES_MAC(5, 5),
    RES_EMAIL(6, 6),
    Message(7, 7),
    Login(8, 8),
    Register(9, 9),
    REQ_CALL(10, 10),
    RES_CALL(11, 11),
    REQ_LOCATION(12, 12),
    RES_LOCATION(13, 13);

    private static final MessageType[] VALUES;
    private static Internal.EnumLiteMap<MessageType> internalValueMap;
    private final int index;
    private final int number;

    static {
        internalValueMap = new MessageTypeValueMap();
    }

    static {
        VALUES = values();
    }

    private MessageType(int index, int value) {
        this.index = index;
        this.number = value;
    }

    /**
     * Numbers outside 0 to 13 return null instead of throwing: forNumber(14) is null, while
     * forNumber(7) is Message.
     */
    public static MessageType forNumber(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return DISCOVER;
            case 2:
                return DISCOVER_RESP;
            case 3:
                return GET_MAC;
            case 4:
                return GET_EMAIL;
            case 5:
                return RES_MAC;
            case 6:
                return RES_EMAIL;
            case 7:
                return Message;
            case 8:
                return Login;
            case 9:
                return Register;
            case 10:
                return REQ_CALL;
            case 11:
                return RES_CALL;
            case 12:
                return REQ_LOCATION;
            case 13:
                return RES_LOCATION;
            default:
                return null;
        }
    }

    /**
     * Returns the number given at construction, for example 1 for DISCOVER.
     */
    @Override
    public final int getNumber() {
        return this.number;
    }
}
