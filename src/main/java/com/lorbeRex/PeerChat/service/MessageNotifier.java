/*
 * Delivers one received text and its peer to one MessageListListener, on the separate thread
 * handlePacket starts for each listener.
 */
package com.lorbeRex.PeerChat.service;

import com.lorbeRex.PeerChat.listeners.MessageListListener;
import com.lorbeRex.PeerChat.contact.Peer;

final class MessageNotifier implements Runnable {
	final LanService service;
	final MessageListListener listener;
	final String from;
	final Peer peer;
	
	
	MessageNotifier(final LanService service, final MessageListListener listener, final String from, final Peer peer)
	{
		this.service = service;
		this.listener = listener;
		this.from = from;
		this.peer = peer;
	}
	
	@Override
	public final void run() {
		listener.onMessage(from, peer);
	}
}
