/*
 * Shows a toast with the given text on PeerChatActivity's stored context; PeerChatActivity runs it
 * when a scan yields no name.
 */
package com.lorbeRex.PeerChat.activities;

import android.widget.Toast;

final class ToastRunnable implements Runnable {

    final PeerChatActivity activity;
    final String message;
    final int duration;

    ToastRunnable(PeerChatActivity activity, String message) {
        this.activity = activity;
        this.message = message;
        this.duration = 300;
    }

    public final void run() {
        Toast toast = Toast.makeText(activity.context, message, duration);
        toast.show();
    }
}
