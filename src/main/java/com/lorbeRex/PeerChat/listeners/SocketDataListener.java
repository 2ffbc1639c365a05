package com.lorbeRex.PeerChat.listeners;

import java.net.Socket;

/**
 * Receives bytes that came from a socket, along with that socket.
 */
public interface SocketDataListener {
	public void onData (Socket fabricatorSocket, byte[] data);

}
