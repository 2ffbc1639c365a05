/*
 * Opens the message screen for a tapped contact. It hides the row's unread counter and starts
 * PeerMessageActivity, passing the contact's lookup key and host as extras.
 */
package com.lorbeRex.PeerChat.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.activities.PeerMessageActivity;
import com.lorbeRex.PeerChat.contact.Contact;

final class ContactClickListener
  implements AdapterView.OnItemClickListener
{
  final ContactsFragment fragment;
  
  ContactClickListener(ContactsFragment paramContactsFragment)
  {
    this.fragment = paramContactsFragment;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // When the adapter gives no item for the position, the tap does nothing.
    Contact localContact = (Contact)this.fragment.adapter.getItem(paramInt);
    if (localContact != null)
    {
      ((TextView)paramView.findViewById(R.id.txtUnreadMessages)).setVisibility(8);
      // The setVisibility(8) above is View.GONE, so the unread badge disappears as the
      // conversation opens.
      Intent localIntent = new Intent();
      Bundle localBundle = new Bundle();
      // Passes the contact's lookup key and the host of its address as string extras under fixed
      // key names.
      localBundle.putString("contactLookupKey", localContact.getLookupKey());
      localBundle.putString("contactHost", localContact.getAddress().getHost());
      localIntent.setClass(this.fragment.getActivity(), PeerMessageActivity.class);
      localIntent.putExtras(localBundle);
      this.fragment.startActivity(localIntent);
    }
  }
}
