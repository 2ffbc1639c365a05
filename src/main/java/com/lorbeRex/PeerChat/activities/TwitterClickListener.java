/*
 * Keeps the About activity given at construction and, on any click, starts an ACTION_VIEW intent
 * on it.
 */
package com.lorbeRex.PeerChat.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a page that shares the app's store page on Twitter.
 */
final class TwitterClickListener implements View.OnClickListener {

    final AboutActivity activity;

    TwitterClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Uri.encode keeps the store link's ? and = within the url parameter.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?url=" + Uri.encode("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))));
    }
}
