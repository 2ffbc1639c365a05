/*
 * Marks whether a chat message came to this device or was sent from it.
 */
package com.lorbeRex.PeerChat.contact;

public enum Direction {
    TO_ME, FROM_ME;

    @Override
    public final String toString() {
        return super.toString();
    }
}
