/*
 * Runnable that passes one registration outcome and the user name from the server's reply to a
 * single StatusCallback, so PacketReader can notify each status listener on its own thread.
 */
package com.lorbeRex.PeerChat.service.internet;

import com.lorbeRex.PeerChat.listeners.StatusCallback;

final class RegisterResultTask implements Runnable {
	final ChatServiceClient client;
	final StatusCallback listener;
	final boolean registered;
	final String username;

	RegisterResultTask(ChatServiceClient client, StatusCallback listener,
			boolean registered, String username) {
		this.client = client;
		this.listener = listener;
		this.registered = registered;
		this.username = username;
	}

	@Override
	public final void run() {
		this.listener.onResult(this.registered, this.username);
	}
}
