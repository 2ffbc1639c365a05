/*
 * Replaces AllPeersFragment's adapter contents with the given peers, clearing first so the list
 * shows exactly the collection passed.
 */
package com.lorbeRex.PeerChat.fragments;

import java.util.Collection;

final class RefreshPeersRunnable
  implements Runnable
{
  final AllPeersFragment fragment;
  final Collection peers;
  
  RefreshPeersRunnable(AllPeersFragment paramAllPeersFragment, Collection paramCollection)
  {
    this.fragment = paramAllPeersFragment;
    this.peers = paramCollection;
  }
  
  @Override
  public final void run()
  {
    // There is no null check here, because refreshPeers posts this only once the adapter exists.
    this.fragment.adapter.clear();
    this.fragment.adapter.addAll(this.peers);
  }
}
