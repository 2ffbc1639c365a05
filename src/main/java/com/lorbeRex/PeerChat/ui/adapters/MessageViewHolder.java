package com.lorbeRex.PeerChat.ui.adapters;

import android.widget.TextView;

/**
 * Cache messages TextView objects to lists in ListView.
 */
final class MessageViewHolder {
	/**
	 * Message to store.
	 */
	TextView text;
}
