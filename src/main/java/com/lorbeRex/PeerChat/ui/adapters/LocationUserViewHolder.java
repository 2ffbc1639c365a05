/*
 * Caches a location row's nickname and distance views for LocationUserAdapter.
 */
package com.lorbeRex.PeerChat.ui.adapters;

import android.widget.TextView;

final class LocationUserViewHolder {
	TextView nickname = null;
	TextView distance = null;
}
