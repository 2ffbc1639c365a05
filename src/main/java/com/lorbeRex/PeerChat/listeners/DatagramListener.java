/*
 * Listener handed each received DatagramPacket through onPacket.
 */
package com.lorbeRex.PeerChat.listeners;

import java.net.DatagramPacket;

public interface DatagramListener {
	public void onPacket (DatagramPacket packet);
}
