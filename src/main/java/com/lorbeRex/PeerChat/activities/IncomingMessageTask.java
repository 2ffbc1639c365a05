package com.lorbeRex.PeerChat.activities;

import com.lorbeRex.PeerChat.contact.Direction;
import com.lorbeRex.PeerChat.contact.Message;
import com.lorbeRex.PeerChat.contact.Peer;

import java.util.Date;

final class IncomingMessageTask implements Runnable {

    final PeerMessageActivity activity;
    final Peer peer;
    final String message;

    IncomingMessageTask(PeerMessageActivity activity, Peer peer, String message) {
        this.activity = activity;
        this.peer = peer;
        this.message = message;
    }

    public final void run() {
        // make sure the peer that is currently in this chat is the one that sent the message
        if (this.activity.contact.getAddress().getHost().compareTo(this.peer.getHost()) == 0) {
            // Messages from other peers are dropped here; only those for the open chat are shown.
            this.activity.messageAdapter.add(new Message(this.message, new Date(), Direction.TO_ME));
        }
    }
}
