/*
 * Listener with one no-argument call, fired after ContactStore removes a contact.
 */
package com.lorbeRex.PeerChat.listeners;

public interface ContactUpdateListener {

	public void onContactRemoved();

}
