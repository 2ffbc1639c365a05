/*
 * Callback receiving a Boolean status together with descriptive text.
 */
package com.lorbeRex.PeerChat.listeners;

public interface StatusCallback {
	public void onResult (Boolean status, String text);
}
