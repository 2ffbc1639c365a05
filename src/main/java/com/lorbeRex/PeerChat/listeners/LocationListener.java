/*
 * Listener receiving an updated list of locations as an untyped List.
 */
package com.lorbeRex.PeerChat.listeners;

import java.util.List;

public interface LocationListener {
	public void onListUpdated(List locations);
}
