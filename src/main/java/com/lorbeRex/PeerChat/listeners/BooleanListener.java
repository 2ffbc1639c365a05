/*
 * Listener told through a primitive boolean when a state changes.
 */
package com.lorbeRex.PeerChat.listeners;

public interface BooleanListener {
	public void onStateChanged (boolean isEnabled);

}
