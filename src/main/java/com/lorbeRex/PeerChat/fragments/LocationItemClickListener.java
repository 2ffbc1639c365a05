/*
 * Turns a tap on a location row into a selection. It builds a Peer from the email of the row's
 * packet, stores it in LocationFragment and opens that fragment's context menu once.
 */
package com.lorbeRex.PeerChat.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.protocol.Packet;

final class LocationItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LocationFragment fragment;
  final View view;
  
  LocationItemClickListener(LocationFragment paramLocationFragment, View paramView)
  {
    this.fragment = paramLocationFragment;
    this.view = paramView;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The adapter items are Packet objects. Only the email is kept, in a newly built Peer.
    this.fragment.selectedPeer = new Peer(((Packet)this.fragment.adapter.getItem(paramInt)).getEmail());
    // The root view is registered only around openContextMenu, so only this tap opens the menu.
    this.fragment.registerForContextMenu(this.view);
    this.fragment.getActivity().openContextMenu(this.view);
    this.fragment.unregisterForContextMenu(this.view);
  }
}
