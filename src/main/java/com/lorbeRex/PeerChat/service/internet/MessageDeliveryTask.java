/*
 * Runnable that hands a list of incoming messages to one IncomingMessageListener, so
 * notifyIncomingMessages can give each listener a separate thread; every listener receives the
 * same list.
 */
package com.lorbeRex.PeerChat.service.internet;

import com.lorbeRex.PeerChat.listeners.IncomingMessageListener;

import java.util.List;

final class MessageDeliveryTask implements Runnable {
	final ChatServiceClient client;
	final IncomingMessageListener listener;
	final List messages;

	MessageDeliveryTask(ChatServiceClient client,
			IncomingMessageListener listener, List messages) {
		this.client = client;
		this.listener = listener;
		this.messages = messages;
	}

	@Override
	public final void run() {
		this.listener.onResult(this.messages);
	}
}
