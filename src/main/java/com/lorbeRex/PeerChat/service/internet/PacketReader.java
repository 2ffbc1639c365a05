/*
 * Runnable that reads length-prefixed Packet2 frames from one server socket while the client's
 * running flag is set, and handles each by its service flag. Every packet goes to PeerService
 * first. Heartbeats are then answered, login and register results are reported, and chat messages
 * are passed on. A bad size closes the socket and reconnects at once, while any exception closes
 * it and enters reconnect's retry loop.
 */
package com.lorbeRex.PeerChat.service.internet;

import android.util.Log;

import com.lorbeRex.PeerChat.listeners.StatusCallback;
import com.lorbeRex.PeerChat.protocol.MessageType;
import com.lorbeRex.PeerChat.protocol.Packet2;
import com.lorbeRex.PeerChat.protocol.PacketBuilder2;

import java.io.DataInputStream;
import java.net.Socket;
import java.util.Enumeration;

final class PacketReader implements Runnable {
	final ChatServiceClient client;
	final Socket socket;

	PacketReader(ChatServiceClient client, Socket socket) {
		this.client = client;
		this.socket = socket;
	}

	@Override
	public final void run() {
		try {
			DataInputStream i = new DataInputStream(this.socket.getInputStream());
			while (this.client.running) {
				// Each packet is preceded by its size
				int size = i.readInt();
				// readInt blocks for four bytes and throws at end of stream, which lands in the
				// catch below. Sizes from 1 to 52,428,799 bytes (just under 50 MiB) are read;
				// zero, negative or larger sizes are treated as a broken stream and no buffer is
				// allocated.
				if ((size > 0) && (size < 52428800)) {
					byte[] buffer = new byte[size];
					i.readFully(buffer, 0, size);
					Packet2 packet = Packet2.parseFrom(buffer);
					System.out.println("lanService packet received over tcp.");

					// PeerService sees every packet whatever its flag and acts only on
					// RES_LOCATION.
					PeerService.getInstance(this.client.context).handlePacket(
							packet);
					boolean result;
					switch (packet.getServiceFlag()) {
					case NONE:
						Log.v("InternetService", "Heartbeat received.");
						// A NONE packet is answered with an empty NONE packet on the same socket;
						// a failed reply is only logged, so the loop goes on reading.
						PacketBuilder2 heartbeat = Packet2.newBuilder();
						heartbeat.setServiceFlag(MessageType.NONE);
						try {
							this.client.send(heartbeat.build(), this.socket);
						} catch (Exception e) {
							Log.v("InternetService",
									"Failed to send heartbeat to server.");
						}
						break;
					case Login:
						this.client.handleLoginResponse(packet);
						break;
					case Register:
						// A failed registration clears the stored credentials, so a later connect
						// doesn't log in with them; each status listener gets the result on its
						// own thread.
						result = packet.getRegistered();
						String user = packet.getUser();

						if (!result) {
							this.client.username = "";
							this.client.password = "";
						}
						if ((this.client.statusListeners != null)
								&& (!this.client.statusListeners.isEmpty())) {
							for (Enumeration en = this.client.statusListeners
									.elements(); en.hasMoreElements();) {
								StatusCallback listener = (StatusCallback) en
										.nextElement();
								new Thread(new RegisterResultTask(this.client,
										listener, result, user)).start();
							}
						}
						break;
					case Message:
						if (packet.getInternetMessageCount() > 0)
							this.client.notifyIncomingMessages(packet
									.getInternetMessageList());
						else
							Log.v("InternetService",
									"Internet message received but count was 0 ... aka no message");
						break;
					default:
						break;
					}
					// Any packet that parses resets the retry counter, so a later failure gets the
					// full 40 tries.
					this.client.tryCount = 0;
				} else {
					Log.v("InternetService",
							"Packet size is going to be " + size
									+ " discarded and broke connection.");
					this.client.closeSocket(this.socket);
					Log.v("InternetService",
							"Trying to reconnect from bad packet size, socket prolly closed.");
					// connect starts a new reader for its new socket, so this one returns; if
					// connect throws, the catch below runs reconnect.
					this.client.connect();
					return;
				}
			}
		} catch (Exception e) {
			Log.v("InternetService", "Ex while reading " + e.getMessage());
			// The socket is closed before reconnect, so connect opens a new one instead of
			// returning the old one.
			this.client.closeSocket(this.socket);
			this.client.reconnect();
		}
	}
}
