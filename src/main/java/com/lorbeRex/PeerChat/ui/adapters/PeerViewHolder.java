package com.lorbeRex.PeerChat.ui.adapters;

import android.widget.TextView;

/**
 * Cache peer TextView objects to lists in ListView.
 */
final class PeerViewHolder {
	/**
	 * Name to store.
	 */
	TextView title;
	/**
	 * Secondary text line of the item.
	 */
	TextView body;

}
