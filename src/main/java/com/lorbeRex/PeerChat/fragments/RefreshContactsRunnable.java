/*
 * Replaces everything in ContactsFragment's adapter with the given list on the UI thread.
 */
package com.lorbeRex.PeerChat.fragments;

import java.util.List;

final class RefreshContactsRunnable
  implements Runnable
{
  final ContactsFragment fragment;
  final List list;
  
  RefreshContactsRunnable(ContactsFragment paramContactsFragment, List paramList)
  {
    this.fragment = paramContactsFragment;
    this.list = paramList;
  }
  
  @Override
  public final void run()
  {
    // Skips the update while the adapter is null. Otherwise the list replaces the old contents
    // rather than adding to them, so rows never pile up.
    if (this.fragment.adapter != null)
    {
      this.fragment.adapter.clear();
      this.fragment.adapter.addAll(this.list);
    }
  }
}
