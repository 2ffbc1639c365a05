/*
 * Holds one chat line: its text, timestamp and Direction, all set in the constructor; no getter
 * exposes the timestamp.
 */
package com.lorbeRex.PeerChat.contact;

import java.util.Date;

public final class Message {
    private String text;
    private Date timestamp;
    private Direction direction;

    public Message(String nText, Date nTimestamp, Direction nDirection) {
        timestamp = nTimestamp;
        text = nText;
        direction = nDirection;
    }

    public final String getText() {
        return text;
    }

    public final Direction getDirection() {
        return direction;
    }
}
