/*
 * Process-wide store of saved chat contacts, kept as a serialized ArrayList in a private app file
 * that is loaded once when the singleton is built. saveContact and removeContact change the list,
 * rewrite the whole file through saveContacts, and then alert registered listeners, each on a
 * fresh thread. Lookups scan the list under its own lock, matching on host, lookup key or
 * nickname. The same object reads and writes email and password in shared preferences and holds a
 * local name in memory only.
 */
package com.lorbeRex.PeerChat.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.listeners.ContactListener;
import com.lorbeRex.PeerChat.listeners.ContactUpdateListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public final class ContactStore {
	private final String contactsFileName = "Contacts.bin";
	private final String prefsName = "MyPrefs";

	/**
	 * Also serves as the lock for list access; methods that are synchronized on the store take the
	 * store lock first and then this one.
	 */
	private ArrayList<Contact> contacts;

	private Context context;

	private static ContactStore instance;

	/**
	 * Kept only in memory, so it starts empty again in each new process.
	 */
	private String localName = "";

	/**
	 * Both Vectors are created on their first add; the notify paths treat null as no listeners.
	 */
	private Vector contactRemovedListeners;

	private Vector contactListeners;

	private ContactStore(final Context context) {
		this.context = context;

		// The field is always null at this point, so construction always loads the file.
		if (contacts == null) {
			loadContacts();
		}
	}

	/**
	 * Gets the unique instance of ContactStore.
	 * 
	 * @param context
	 *            Android application context.
	 * @return the unique instance of the ContactStore class.
	 */
	public static ContactStore getInstance(final Context context) {
		// The first caller's context is kept for all file, preference and toast work; later
		// contexts are ignored.
		if (instance == null) {
			instance = new ContactStore(context);
		}
		return instance;
	}

	/**
	 * Each listener gets its own thread, so callbacks run off the caller's thread in no fixed
	 * order, and onContactsChanged receives no argument.
	 */
	private void notifyContactsChanged(final Contact changed) {
		if (contactListeners != null && !contactListeners.isEmpty()) {

			for (final Enumeration e = contactListeners.elements(); e.hasMoreElements();) {
				final ContactListener listener = (ContactListener) e.nextElement();

				new Thread(new ContactsChangedNotifier(this, listener, changed)).start();
			}
		}
	}

	/**
	 * Loads the contacts from non-volatile memory.
	 */
	private synchronized void loadContacts() {
		// Both streams close automatically, and every failure path below installs an empty list,
		// so a missing or unreadable file starts an empty contact book.
		try (final FileInputStream fis = context
					.openFileInput(contactsFileName);
			final ObjectInputStream ois = new ObjectInputStream(fis)) {
			// If the file holds something other than an ArrayList, this cast throws and the final
			// catch empties the list.
			this.contacts = (ArrayList) ois.readObject();
		} catch (final FileNotFoundException ex) {
			Log.v("contactsManager", "File not found, contacts not loaded");
			contacts = new ArrayList();
		} catch (final StreamCorruptedException ex) {
			Log.v("contactsManager",
					"stream corrupted, contacts not loaded.");
			contacts = new ArrayList();
		} catch (final IOException ex) {
			Log.v("contactsManager", "IO exception, contacts not loaded");
			contacts = new ArrayList();
		} catch (final ClassNotFoundException ex) {
			Log.v("contactsManager", "Class not found, contacts not loaded.");
			contacts = new ArrayList();
		} catch (final Exception e) {
			contacts = new ArrayList();
		}
	}

	/**
	 * Adds or merges a contact in one of three cases. An equal contact already listed gets this
	 * one's address plus any non-empty nickname and name; otherwise a stored contact with the same
	 * host gets the non-empty fields merged in; otherwise the contact is appended. Each case saves
	 * the file and notifies listeners.
	 */
	public final synchronized Boolean saveContact(final Contact contact) {
		synchronized (contacts) {
			if (contacts.contains(contact) == false) {
				final Contact known = findContactByPeer(contact.getAddress());
				if (known != null) {
					// An empty string means no value, so blank fields never overwrite stored ones;
					// a lookup key also reloads the photo through the stored context.
					if (contact.getLookupKey().compareTo("") != 0) {
						known.setLookupKey(contact.getLookupKey());
						known.setPhoto(contact.loadPhoto(context));
					}
					if (contact.getNickname().compareTo("") != 0) {
						known.setNickname(contact.getNickname());
					}
					if (contact.getName().compareTo("") != 0) {
						known.setName(contact.getName());
					}
					saveContacts();

					notifyContactsChanged(known);

					return true;
				}

				contacts.add(contact);
				Log.v("contactsManager", "Contact added.");
				Toast.makeText(context, "Contact added.", 300).show();
				saveContacts();

				notifyContactsChanged(contact);
				return true;
			}

			else {
				final Contact known = (Contact) contacts.get(contacts
						.indexOf(contact));
				// False is returned only when the matching slot holds null.
				if (known != null) {
					// Unlike the host-match branch, this replaces the address unconditionally and
					// leaves the lookup key and photo as they were.
					known.setAddress(contact.getAddress());
					if (contact.getNickname().compareTo("") != 0) {
						known.setNickname(contact.getNickname());
					}
					if (contact.getName().compareTo("") != 0) {
						known.setName(contact.getName());
					}
					saveContacts();
					Toast.makeText(context,
							"Contact already exists, updated", 300).show();
					notifyContactsChanged(known);
					return true;
				}
			}
		}
		return false;
	}

	public final String getLocalName() {
		return localName;
	}

	public final void addContactsChangedListener(final ContactListener listener) {
		if (contactListeners == null) {
			contactListeners = new Vector();
		}
		contactListeners.add(listener);
	}

	public final void addContactRemovedListener
	(final ContactUpdateListener listener) {
		if (contactRemovedListeners == null) {
			contactRemovedListeners = new Vector();
		}
		contactRemovedListeners.add(listener);
	}

	/**
	 * Takes a destroyed screen out of both listener lists.
	 */
	public final void removeListener(final Object listener) {
		if (contactListeners != null) {
			contactListeners.remove(listener);
		}
		if (contactRemovedListeners != null) {
			contactRemovedListeners.remove(listener);
		}
	}

	/**
	 * Copies a peer's non-empty label into the matching stored contact's nickname, saving and
	 * notifying only when the two differ; listeners are given a null contact.
	 */
	public final void updateContactFromPeer(final Peer updated) {
		if (updated.getLabel().compareTo("") != 0) {
			final Contact contact = findContactByPeer(updated);
			if (contact != null
					&& contact.getNickname().compareTo(updated.getLabel()) != 0) {
				contact.setNickname(updated.getLabel());
				saveContacts();
				notifyContactsChanged(null);
			}
		}
	}

	/**
	 * This goes through saveContact with an empty name, so an existing contact keeps its stored
	 * name.
	 */
	public final void addContact(final Peer current, final String email) {
		saveContact(new Contact(current, email, ""));
	}

	/**
	 * Sets the local user name.
	 * 
	 * @param name
	 *            Local user name.
	 */
	public final void setLocalName(final String name) {
		this.localName = name;
	}

	public final synchronized void setContactValue(final String email, final Contact contact) {
		contact.setEmail(email);
		saveContacts();
	}

	/**
	 * Exact string match on host, and the first match wins, so a later entry with the same host is
	 * never returned.
	 */
	public final Contact findContactByPeer(final Peer current) {
		synchronized (contacts) {
			for (final Contact contact : contacts) {
				if (contact.getAddress().getHost().compareTo(current.getHost()) == 0) {
					return contact;
				}
			}
		}
		return null;
	}

	/**
	 * Tries to remove the given chat contact from the contacts list.
	 * 
	 * @param contact
	 *            Chat contact to be removed.
	 * @return true if the contact was found and removed.
	 */
	public final synchronized Boolean removeContact(final Contact contact) {

		synchronized (contacts) {
			if (contacts.contains(contact)) {
				// Listener threads are started before the file is rewritten, so a callback may run
				// before the save finishes.
				contacts.remove(contact);

				if (contactRemovedListeners != null
						&& !contactRemovedListeners.isEmpty()) {
					for (final Enumeration e = contactRemovedListeners
					.elements(); e.hasMoreElements();) {
						final ContactUpdateListener listener = (ContactUpdateListener) e
								.nextElement();
						new Thread(new ContactRemovedNotifier(this, listener,
								contact)).start();

					}
				}
				saveContacts();
				Toast.makeText(context, "Contact removed.", 100).show();
				return true;
			}
		}
		return false;
	}

	public final Boolean setEmail(final String email) {
		final SharedPreferences settings = context.getSharedPreferences(prefsName,
				0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putString("email", email);
		return editor.commit();
	}

	public final String getEmail() {
		final SharedPreferences settings = context.getSharedPreferences(prefsName,
				0);
		// Returns an empty string when nothing has been stored.
		return settings.getString("email", "");
	}

	public final Boolean setPassword(final String password) {
		final SharedPreferences settings = context.getSharedPreferences(prefsName,
				0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putString("password", password);
		return editor.commit();
	}

	public final String getPassword() {
		final SharedPreferences settings = context.getSharedPreferences(prefsName,
				0);
		return settings.getString("password", "");
	}

	/**
	 * Compares the given string with each contact's lookup key, not its name.
	 */
	public final Contact findContactByName(final String contact) {

		if (contacts != null) {
			for (final Contact current : contacts) {
				if (current.getLookupKey().compareTo(contact) == 0) {
					return current;
				}
			}
		}
		return null;
	}

	public final List getContacts() {
		if (contacts != null) {
			// Returns the live list, not a copy; changes made through it reach the file only when
			// saveContacts next runs.
			return contacts;
		} else {
			return new ArrayList();
		}
	}

	public final Contact findContactByKey(final String nick) {
		synchronized (contacts) {
			for (final Contact contact : contacts) {
				if (contact.getNickname().compareTo(nick) == 0) {
					return contact;
				}
			}
		}
		return null;
	}

	/**
	 * Saves the contact list to non-volatile memory.
	 */
	public final synchronized void saveContacts() {
		// Each save replaces the file with the whole list; write failures are only logged and
		// never reach the caller.
		try (final FileOutputStream fos = context
					.openFileOutput(contactsFileName, Context.MODE_PRIVATE);
			final ObjectOutputStream oos = new ObjectOutputStream(fos)) {

			synchronized (contacts) {
				oos.writeObject(contacts);
				oos.close();
				Log.v("contactsManager", "Contacts saved.");
			}
			fos.close();

		} catch (final FileNotFoundException ex) {
			Log.v("contactsManager", "Contacts not saved");
		} catch (final IOException ioEx) {
			Log.v("contactsManager", "Io exception, contacts not saved.");
		}
	}
}
