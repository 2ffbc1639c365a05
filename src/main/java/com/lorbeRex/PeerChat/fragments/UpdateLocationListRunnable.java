/*
 * Applies a location user list to LocationFragment on the UI thread: it hides the loading label,
 * then replaces the adapter contents with the list.
 */
package com.lorbeRex.PeerChat.fragments;

import android.widget.TextView;

import com.lorbeRex.PeerChat.R;

import java.util.List;

final class UpdateLocationListRunnable
  implements Runnable
{
  final LocationFragment fragment;
  final List list;
  
  UpdateLocationListRunnable(LocationFragment paramLocationFragment, List paramList)
  {
    this.fragment = paramLocationFragment;
    this.list = paramList;
  }
  
  @Override
  public final void run()
  {
    ((TextView)this.fragment.view.findViewById(R.id.txtLoadingLocationUsers)).setVisibility(8);
    // The setVisibility(8) above is View.GONE, so the label no longer takes space. The rows then
    // fully replace the previous list.
    this.fragment.adapter.clear();
    this.fragment.adapter.addAll(this.list);
  }
}
