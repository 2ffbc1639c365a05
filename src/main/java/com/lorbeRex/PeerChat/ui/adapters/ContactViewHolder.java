/*
 * Holds one contact row's child views, so ContactAdapter looks them up only once per inflated row.
 */
package com.lorbeRex.PeerChat.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	ImageView image;
	TextView title;
	TextView body;
	TextView unreadCount;
}
