/*
 * Runnable that ContactStore starts on a new thread for each listener after a contact is added or
 * changed; run calls the no-argument onContactsChanged, so the contact itself is not delivered.
 */
package com.lorbeRex.PeerChat.managers;

import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.listeners.ContactListener;

final class ContactsChangedNotifier implements Runnable {
	final ContactStore manager;
	final ContactListener listener;
	final Contact contact;

	ContactsChangedNotifier(final ContactStore manager, final ContactListener listener, final Contact changed) {
		this.manager = manager;
		this.listener = listener;
		this.contact = changed;
	}

	public final void run() {
		listener.onContactsChanged();
	}
}
