/*
 * Shows the saved contacts from ContactStore and keeps the list current. onCreate builds an empty
 * ContactAdapter and registers the fragment with PeerManager for contact and status events, and
 * with ContactStore for change and removal events. Each of those callbacks reloads ContactStore's
 * full list through refreshContacts, which replaces the adapter contents on the UI thread. A tap
 * opens a contact's conversation, and a long press opens a menu to edit its email or remove it.
 * View creation also opens a register dialog when no email is stored.
 */
package com.lorbeRex.PeerChat.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.listeners.ContactListener;
import com.lorbeRex.PeerChat.listeners.ContactUpdateListener;
import com.lorbeRex.PeerChat.listeners.PeerListener;
import com.lorbeRex.PeerChat.listeners.PeerStateListener;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.ui.adapters.ContactAdapter;
import com.lorbeRex.PeerChat.dialogs.EmailDialog;
import com.lorbeRex.PeerChat.dialogs.LoginDialog;

import java.util.ArrayList;
import java.util.List;

public final class ContactsFragment
  extends Fragment
  implements ContactListener, ContactUpdateListener, PeerListener, PeerStateListener
{
  /**
   * Built in onCreate before any listener is registered. Removals in the context menu lock on it.
   */
  ContactAdapter adapter;
  private Activity activity;
  /**
   * Set by ContactLongClickListener just before the context menu opens, and read by both menu
   * actions.
   */
  Contact selectedContact;
  
  /**
   * Posts the replacement list to the UI thread. The null check on the adapter happens inside
   * RefreshContactsRunnable, and activity must already be set by onCreate.
   */
  private synchronized void refreshContacts(List paramList)
  {
    this.activity.runOnUiThread(new RefreshContactsRunnable(this, paramList));
  }
  
  @Override
  public final boolean onContextItemSelected(MenuItem paramMenuItem)
  {
    paramMenuItem.getMenuInfo();
    switch (paramMenuItem.getItemId())
    {
    case R.id.editEmail:
      new EmailDialog(getActivity(), this.selectedContact).show();
      break;
    case R.id.removeContact:
      // The contact is removed from ContactStore first. Then its row is removed from the adapter
      // directly, so it disappears without waiting for a reload.
      ContactStore.getInstance(getActivity()).removeContact(this.selectedContact);
      synchronized (this.adapter)
      {
        this.adapter.remove(this.selectedContact);
      }
      break;
    default:
      break;
    }
    // Every item, handled or not, is reported as consumed.
    return true;
  }
  
  @Override
  public final void onContactsChanged()
  {
    refreshContacts(ContactStore.getInstance(getActivity()).getContacts());
  }
  
  @Override
  public final void onContactRemoved()
  {
    refreshContacts(ContactStore.getInstance(getActivity()).getContacts());
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The adapter and activity are set before the fragment registers anywhere. Any callback calls
    // refreshContacts, which posts through activity into the adapter.
    this.adapter = new ContactAdapter(getActivity().getApplicationContext(), new ArrayList());
    this.activity = getActivity();
    PeerManager.getInstance(this.activity).addContactListener(this);
    PeerManager.getInstance(this.activity).addStatusListener(this);
    ContactStore.getInstance(this.activity).addContactsChangedListener(this);
    ContactStore.getInstance(this.activity).addContactRemovedListener(this);
  }
  
  @Override
  public final void onDestroy()
  {
    // Registered in onCreate; a destroyed fragment has no activity to refresh.
    PeerManager.getInstance(this.activity).removeListener(this);
    ContactStore.getInstance(this.activity).removeListener(this);
    super.onDestroy();
  }
  
  @Override
  public final void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
    getActivity().getMenuInflater().inflate(R.menu.contactscontextmenu, paramContextMenu);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView;
    // Without a container nothing is inflated or refreshed, and null is returned.
    if (paramViewGroup == null)
    {
      localView = null;
    }
    else
    {
      localView = paramLayoutInflater.inflate(R.layout.contactsfragment, paramViewGroup, false);
      ListView localListView = (ListView)localView.findViewById(R.id.listAllContacts);
      if (localListView != null)
      {
        // runOnUiThread runs at once when called on the UI thread, so the adapter is filled before
        // setAdapter attaches it below.
        refreshContacts(ContactStore.getInstance(this.activity).getContacts());
        // The long-click listener gets the root view, which it registers for the context menu only
        // while opening it.
        localListView.setOnItemLongClickListener(new ContactLongClickListener(this, localView));
        localListView.setOnItemClickListener(new ContactClickListener(this));
        localListView.setAdapter(this.adapter);
      }
      // An empty stored email opens a cancelable LoginDialog, with the register layout and title
      // set over it.
      if ("".equals(ContactStore.getInstance(getActivity()).getEmail()))
      {
        LoginDialog localLoginDialog = new LoginDialog(getActivity());
        localLoginDialog.setContentView(R.layout.registerdialog);
        localLoginDialog.setTitle("Register");
        localLoginDialog.setCancelable(true);
        localLoginDialog.show();
      }
    }
    return localView;
  }
  
  @Override
  public final void onContactChanged(Peer paramPeer)
  {
    // The peer argument is ignored and the full contact list is reloaded from ContactStore.
    refreshContacts(ContactStore.getInstance(getActivity()).getContacts());
  }
  
  @Override
  public final void onContactStatus(Peer paramPeer)
  {
    refreshContacts(ContactStore.getInstance(getActivity()).getContacts());
  }
}
