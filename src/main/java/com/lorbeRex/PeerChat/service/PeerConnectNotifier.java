/*
 * Calls onContactChanged on one PeerListener with a newly added peer, from the thread
 * notifyPeerListeners starts for that listener.
 */
package com.lorbeRex.PeerChat.service;

import com.lorbeRex.PeerChat.listeners.PeerListener;
import com.lorbeRex.PeerChat.contact.Peer;

final class PeerConnectNotifier implements Runnable {
	final LanService service;
	final PeerListener listener;
	final Peer peer;
	
	PeerConnectNotifier(final LanService service, final PeerListener listener, final Peer peer)
	{
		this.service = service;
		this.listener = listener;
		this.peer = peer;
	}
	
	@Override
	public final void run() {
		listener.onContactChanged(peer);
	}

}
