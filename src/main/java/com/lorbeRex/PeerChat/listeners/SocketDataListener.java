package com.lorbeRex.PeerChat.listeners;

import java.net.Socket;

/**
 * Receives an accepted connection, along with the bytes of its remote address.
 */
public interface SocketDataListener {
	public void onData (Socket client, byte[] remoteIp);

}
