/*
 * Runnable that gives one connection result to one BooleanCallback, letting
 * notifyConnectionListeners run each callback on its own thread.
 */
package com.lorbeRex.PeerChat.service.internet;

import com.lorbeRex.PeerChat.listeners.BooleanCallback;

final class ConnectionStateTask implements Runnable {
	final ChatServiceClient client;
	final BooleanCallback listener;
	final Boolean value;

	ConnectionStateTask(ChatServiceClient client, BooleanCallback listener,
			Boolean value) {
		this.client = client;
		this.listener = listener;
		this.value = value;
	}

	@Override
	public final void run() {
		this.listener.onResult(this.value);
	}
}
