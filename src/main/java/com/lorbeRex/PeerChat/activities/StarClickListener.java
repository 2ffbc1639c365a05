/*
 * Keeps the About activity given at construction and, on any click, starts an ACTION_VIEW intent
 * on it.
 */
package com.lorbeRex.PeerChat.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's page in the store.
 */
final class StarClickListener implements View.OnClickListener {

    final AboutActivity activity;

    StarClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The market: link names the running app's own package.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
