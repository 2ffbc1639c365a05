/*
 * Listener given a Peer whose status changed; PeerManager relays it synchronously.
 */
package com.lorbeRex.PeerChat.listeners;

import com.lorbeRex.PeerChat.contact.Peer;

public interface PeerStateListener {

	public void onContactStatus(Peer changed);

}
