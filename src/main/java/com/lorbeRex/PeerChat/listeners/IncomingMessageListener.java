/*
 * Listener receiving a batch of messages as an untyped List.
 */
package com.lorbeRex.PeerChat.listeners;

import java.util.List;

public interface IncomingMessageListener {
	public void onResult (List messages);
}
