/*
 * On a tap in the peer list, stores the tapped Peer as AllPeersFragment's selection and opens that
 * fragment's context menu for it.
 */
package com.lorbeRex.PeerChat.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.lorbeRex.PeerChat.contact.Peer;

final class PeerItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AllPeersFragment fragment;
  final View view;
  
  PeerItemClickListener(AllPeersFragment paramAllPeersFragment, View paramView)
  {
    this.fragment = paramAllPeersFragment;
    this.view = paramView;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Set before the menu opens, because the menu items and the later picker result read it.
    this.fragment.selectedPeer = ((Peer)this.fragment.adapter.getItem(paramInt));
    // Registered only for this opening and unregistered right after.
    this.fragment.registerForContextMenu(this.view);
    this.fragment.getActivity().openContextMenu(this.view);
    this.fragment.unregisterForContextMenu(this.view);
  }
}
