/*
 * Listener given a changed Peer; PeerManager relays it on separate threads.
 */
package com.lorbeRex.PeerChat.listeners;

import com.lorbeRex.PeerChat.contact.Peer;

public interface PeerListener {
	public void onContactChanged(Peer changed);

}
