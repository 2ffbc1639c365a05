/*
 * On a long press, records the pressed contact as ContactsFragment's selection and opens that
 * fragment's context menu for it.
 */
package com.lorbeRex.PeerChat.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.lorbeRex.PeerChat.contact.Contact;

final class ContactLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final ContactsFragment fragment;
  final View view;
  
  ContactLongClickListener(ContactsFragment paramContactsFragment, View paramView)
  {
    this.fragment = paramContactsFragment;
    this.view = paramView;
  }
  
  @Override
  public final boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.fragment.selectedContact = ((Contact)this.fragment.adapter.getItem(paramInt));
    // selectedContact is set first because the menu handler reads it. The root view is registered
    // only for this one opening and unregistered right after, so other presses never open the
    // menu.
    this.fragment.registerForContextMenu(this.view);
    this.fragment.getActivity().openContextMenu(this.view);
    this.fragment.unregisterForContextMenu(this.view);
    // Returning true marks the long press as consumed.
    return true;
  }
}
