/*
 * Runnable that ContactStore starts on a new thread for each listener after removing a contact;
 * run calls onContactRemoved with no arguments, so the removed contact is not passed on.
 */
package com.lorbeRex.PeerChat.managers;

import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.listeners.ContactUpdateListener;

final class ContactRemovedNotifier implements  Runnable {
	final ContactStore manager;
	final ContactUpdateListener listener;
	final Contact contact;


	ContactRemovedNotifier(final ContactStore manager, final ContactUpdateListener listener, final Contact changed) {
		this.manager = manager;
		this.listener = listener;
		this.contact = changed;
	}

	public final void run() {
		listener.onContactRemoved();
	}
}
