/*
 * Reachability of a contact, which ContactAdapter shows as a coloured border around the contact's
 * picture.
 */
package com.lorbeRex.PeerChat.ui.adapters;

enum ConnectionState {
	OFFLINE, LAN, INTERNET;
}
