/*
 * Opens an outgoing TCP connection to a raw IP address of 4 or 16 bytes and a port. It fails with
 * an IOException if connecting takes longer than 3000 ms.
 */
package com.lorbeRex.PeerChat.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class SocketUtils {
	public static Socket connect(byte[] ipAddr, int port) throws IOException {
		Socket sock;
		InetSocketAddress remoteAddress = new InetSocketAddress(InetAddress.getByAddress(ipAddr), port);
		sock = new Socket();
		sock.connect(remoteAddress, 3000);
		sock.setKeepAlive(true);

		return sock;
	}
}
