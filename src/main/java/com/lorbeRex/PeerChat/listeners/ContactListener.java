/*
 * Listener with one no-argument call, fired after ContactStore's list changes.
 */
package com.lorbeRex.PeerChat.listeners;

public interface ContactListener {
	public void onContactsChanged();
}
