/*
 * Runnable that start uses to open the server connection off the caller's thread; on failure it
 * clears running and closes the socket, so start can be called again.
 */
package com.lorbeRex.PeerChat.service.internet;

import android.util.Log;

final class ConnectTask implements Runnable {
	final ChatServiceClient client;

	ConnectTask(ChatServiceClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		try {
			this.client.socket = this.client.connect();
		} catch (Exception e) {
			Log.v("InternetService",
					"InternetService not connected ... Problems ahead.");

			this.client.running = false;
			this.client.closeSocket(this.client.socket);
		}
	}
}
