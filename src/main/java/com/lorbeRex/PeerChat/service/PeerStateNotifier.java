/*
 * Calls onContactStatus on one PeerStateListener from its own thread; the peer is null for the
 * notifications start and stop send.
 */
package com.lorbeRex.PeerChat.service;

import com.lorbeRex.PeerChat.listeners.PeerStateListener;
import com.lorbeRex.PeerChat.contact.Peer;

final class PeerStateNotifier implements Runnable {

	final LanService service;
	final PeerStateListener listener;
	final Peer peer;
	
	PeerStateNotifier(final LanService service, final PeerStateListener listener, final Peer peer)
	{
		this.service = service;
		this.listener = listener;
		this.peer = peer;
	}
	
	@Override
	public final void run() {
		listener.onContactStatus(peer);
	}
}
