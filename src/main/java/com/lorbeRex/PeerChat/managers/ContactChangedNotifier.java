/*
 * Runnable that hands one changed Peer to one PeerListener, letting PeerManager start each
 * listener on its own thread; run reads only the listener and the peer.
 */
package com.lorbeRex.PeerChat.managers;

import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.listeners.PeerListener;

final class ContactChangedNotifier implements Runnable {
	final PeerManager manager;
	final PeerListener listener;
	final Peer contact;

	ContactChangedNotifier(final PeerManager manager, final PeerListener listener, final Peer changed) {
		this.manager = manager;
		this.listener = listener;
		this.contact = changed;
	}

	public final void run() {
		listener.onContactChanged(contact);

	}
}
