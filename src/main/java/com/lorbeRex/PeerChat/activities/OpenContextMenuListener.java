/*
 * Opens PeerChatActivity's context menu from an options item: it registers the content view, opens
 * its menu and unregisters it again, so the view does not open the menu on its own long-press.
 */
package com.lorbeRex.PeerChat.activities;

import android.view.MenuItem;
import android.view.View;

final class OpenContextMenuListener implements MenuItem.OnMenuItemClickListener {

    final PeerChatActivity activity;

    OpenContextMenuListener(PeerChatActivity activity) {
        this.activity = activity;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        View view = activity.getWindow().getDecorView();
        view = view.findViewById(android.R.id.content);
        activity.registerForContextMenu(view);
        activity.openContextMenu(view);
        activity.unregisterForContextMenu(view);
        return true;
    }
}
