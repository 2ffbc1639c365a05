/*
 * Lists the users reported by PeerService location updates and lets the user link one to a
 * contact. onCreate registers the fragment as a location listener and creates an empty
 * LocationUserAdapter. onListUpdated posts each new list to UpdateLocationListRunnable, which
 * hides the loading label and replaces the adapter contents. Building the view opens the nickname
 * dialog if no local name exists, and otherwise sends the location at once. Tapping a row selects
 * a Peer built from the row's email and opens the context menu, whose picker result is stored in
 * ContactStore.
 */
package com.lorbeRex.PeerChat.fragments;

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
import com.lorbeRex.PeerChat.listeners.LocationListener;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.service.internet.PeerService;
import com.lorbeRex.PeerChat.ui.adapters.LocationUserAdapter;
import com.lorbeRex.PeerChat.dialogs.NameDialog;
import com.lorbeRex.PeerChat.dialogs.NicknameDialog;

import java.util.ArrayList;
import java.util.List;

public final class LocationFragment
  extends Fragment
  implements LocationListener
{
  LocationUserAdapter adapter;
  /**
   * Built by LocationItemClickListener from the tapped packet's email. Both menu actions read it,
   * and so does onActivityResult after the picker returns.
   */
  Peer selectedPeer;
  /**
   * Set in onCreateView. UpdateLocationListRunnable reads it to reach the loading label.
   */
  View view = null;
  
  @Override
  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // -1 is Activity.RESULT_OK, and 1001 matches the picker request started in
    // onContextItemSelected.
    if (paramInt2 == -1)
    {
      switch (paramInt1)
      {
      case 1001:
        {
          Cursor localCursor = getActivity().managedQuery(paramIntent.getData(), null, null, null, null);
          if (localCursor.moveToFirst())
          {
            // The lookup key of the picked contact is paired with selectedPeer in ContactStore.
            String str = localCursor.getString(localCursor.getColumnIndex("lookup"));
            ContactStore.getInstance(getActivity()).addContact(this.selectedPeer, str);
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
      // Opens the system contact picker. Its result returns to onActivityResult with request code
      // 1001.
      startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 1001);
      break;
    case R.id.addToContactsName:
      new NameDialog(getActivity(), this.selectedPeer).show();
      break;
    default:
      break;
    }
    return true;
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    PeerService.getInstance(getActivity()).addLocationListener(this);
    this.adapter = new LocationUserAdapter(getActivity(), new ArrayList());
  }
  
  @Override
  public final void onDestroy()
  {
    // Registered in onCreate; a destroyed fragment has no activity to post the list to.
    PeerService.getInstance(getActivity()).removeLocationListener(this);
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
    if (paramViewGroup == null)
    {
      localView = null;
    }
    else
    {
      localView = paramLayoutInflater.inflate(R.layout.locationfragment, paramViewGroup, false);
      this.view = localView;
      ListView localListView = (ListView)localView.findViewById(R.id.lstLocationPeers);
      localListView.setAdapter(this.adapter);
      // An empty local name opens NicknameDialog with the setnickname layout. Its set button saves
      // the name and then sends the location.
      if (ContactStore.getInstance(getActivity()).getLocalName().compareTo("") == 0)
      {
        NicknameDialog localNicknameDialog = new NicknameDialog(getActivity());
        localNicknameDialog.setContentView(R.layout.setnickname);
        localNicknameDialog.setTitle("Nickname");
        localNicknameDialog.setCancelable(true);
        localNicknameDialog.show();
      }
      // The name is checked again instead of using else. show returns without waiting for input,
      // so on first use the name is still empty here, and the dialog's click handler sends the
      // location instead.
      if (ContactStore.getInstance(getActivity()).getLocalName().compareTo("") != 0) {
        PeerService.getInstance(getActivity()).sendLocation();
      }
      // runOnUiThread runs this at once on the UI thread. It only looks the loading label up, and
      // UpdateLocationListRunnable is what hides the label.
      getActivity().runOnUiThread(new HideLoadingRunnable(this));
      // The root view is passed so that each tap can register it for the context menu.
      localListView.setOnItemClickListener(new LocationItemClickListener(this, localView));
    }
    return localView;
  }
  
  @Override
  public final void onListUpdated(List paramList)
  {
    // The list is applied on the UI thread through runOnUiThread, whichever thread calls this.
    getActivity().runOnUiThread(new UpdateLocationListRunnable(this, paramList));
  }
}
