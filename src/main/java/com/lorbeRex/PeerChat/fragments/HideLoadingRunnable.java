package com.lorbeRex.PeerChat.fragments;

import com.lorbeRex.PeerChat.R;

/**
 * Runs on the UI thread after the location view is built.
 */
final class HideLoadingRunnable
  implements Runnable
{
  final LocationFragment fragment;
  
  HideLoadingRunnable(LocationFragment paramLocationFragment)
  {
    this.fragment = paramLocationFragment;
  }
  
  @Override
  public final void run()
  {
    // Only looks the loading label up; it is hidden once the peer list arrives.
    this.fragment.view.findViewById(R.id.txtLoadingLocationUsers);
  }
}
