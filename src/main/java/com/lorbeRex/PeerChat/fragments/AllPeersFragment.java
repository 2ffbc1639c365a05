/*
 * Lists the peers known to PeerManager and lets the user link a selected peer to a device contact
 * or a named entry. onCreate registers the fragment for contact and status events and builds an
 * empty PeerAdapter. Each callback and each view creation calls refreshPeers, which posts
 * PeerManager's current contacts to RefreshPeersRunnable on the UI thread. Tapping a row stores
 * selectedPeer and opens the context menu. The picker result then pairs that peer with the chosen
 * contact's lookup key in ContactStore.
 */
package com.lorbeRex.PeerChat.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.listeners.PeerListener;
import com.lorbeRex.PeerChat.listeners.PeerStateListener;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.ui.adapters.PeerAdapter;
import com.lorbeRex.PeerChat.dialogs.NameDialog;

import java.util.ArrayList;
import java.util.Collection;

public final class AllPeersFragment
  extends Fragment
  implements PeerListener, PeerStateListener
{
  /**
   * Created in onCreate. refreshPeers returns early while it is still null.
   */
  PeerAdapter adapter;
  private Activity activity;
  /**
   * Set by PeerItemClickListener before the context menu opens. Both menu actions read it, and so
   * does onActivityResult, so it must still hold the peer when the picker returns.
   */
  Peer selectedPeer;
  
  /**
   * The list change is always posted through runOnUiThread, so this can be called from any thread.
   * The activity field must already be set.
   */
  private synchronized void refreshPeers(Collection paramCollection)
  {
    if (this.adapter == null) {
      return;
    }
    this.activity.runOnUiThread(new RefreshPeersRunnable(this, paramCollection));
  }
  
  @Override
  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // -1 is Activity.RESULT_OK. Any other result code only logs a warning and stores nothing.
    if (paramInt2 == -1)
    {
      switch (paramInt1)
      {
      // 1001 is the request code passed with the contact picker intent in onContextItemSelected.
      case 1001:
        {
          // The returned data URI points at the picked contact. managedQuery ties the cursor to
          // the activity's lifecycle.
          Cursor localCursor = getActivity().managedQuery(paramIntent.getData(), null, null, null, null);
          if (localCursor.moveToFirst())
          {
            // The lookup column holds the contact's lookup key, which ContactStore stores together
            // with selectedPeer.
            String str = localCursor.getString(localCursor.getColumnIndex("lookup"));
            ContactStore.getInstance(this.activity).addContact(this.selectedPeer, str);
          }
          break;
        }
      default:
        break;
      }
    }
    else
    {
      Log.v("DEBUG_TAG", "Warning: activity result not ok");
    }
  }
  
  @Override
  public final boolean onContextItemSelected(MenuItem paramMenuItem)
  {
    paramMenuItem.getMenuInfo();
    switch (paramMenuItem.getItemId())
    {
    case R.id.addToContacts:
      // Opens the system contact picker. Its result comes back to onActivityResult with request
      // code 1001.
      startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 1001);
      break;
    case R.id.addToContactsName:
      new NameDialog(getActivity(), this.selectedPeer).show();
      break;
    default:
      break;
    }
    // Returns true for every item, including unknown ids, so the selection is always reported as
    // consumed.
    return true;
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    PeerManager.getInstance(getActivity()).addContactListener(this);
    PeerManager.getInstance(getActivity()).addStatusListener(this);
    // Starts empty and is filled by refreshPeers. It is built on the application context rather
    // than the activity.
    this.adapter = new PeerAdapter(getActivity().getApplicationContext(), new ArrayList());
    // Must be set before refreshPeers below, because refreshPeers posts through this activity.
    this.activity = getActivity();
    refreshPeers(PeerManager.getInstance(this.activity).getContacts());
  }
  
  @Override
  public final void onDestroy()
  {
    // Registered in onCreate; a destroyed fragment has no activity to refresh.
    PeerManager.getInstance(this.activity).removeListener(this);
    super.onDestroy();
  }
  
  @Override
  public final void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo)
  {
    super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
    getActivity().getMenuInflater().inflate(R.menu.anonpeercontextmenu, paramContextMenu);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView;
    // Without a container no view is inflated and null is returned.
    if (paramViewGroup == null)
    {
      localView = null;
    }
    else
    {
      localView = paramLayoutInflater.inflate(R.layout.allfragment, paramViewGroup, false);
      ListView localListView = (ListView)localView.findViewById(R.id.listAllPeers);
      localListView.setAdapter(this.adapter);
      if (localListView != null)
      {
        // Refreshes again so that a view recreated after onCreate shows the current peers.
        refreshPeers(PeerManager.getInstance(this.activity).getContacts());
        // The listener receives the root view, which it registers for the context menu only while
        // opening it.
        localListView.setOnItemClickListener(new PeerItemClickListener(this, localView));
      }
    }
    return localView;
  }
  
  @Override
  public final void onContactChanged(Peer paramPeer)
  {
    // Both callbacks ignore the peer passed in and reload the whole contact collection from
    // PeerManager.
    refreshPeers(PeerManager.getInstance(this.activity).getContacts());
  }
  
  @Override
  public final void onContactStatus(Peer paramPeer)
  {
    refreshPeers(PeerManager.getInstance(this.activity).getContacts());
  }
}
