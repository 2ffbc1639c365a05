/*
 * Listener given message text and its source Peer; PeerManager implements and fans it out.
 */
package com.lorbeRex.PeerChat.listeners;

import com.lorbeRex.PeerChat.contact.Peer;

public interface MessageListListener {
	public void onMessage(String message, Peer source);
}
