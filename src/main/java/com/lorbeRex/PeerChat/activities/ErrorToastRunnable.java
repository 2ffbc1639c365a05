/*
 * Shows a toast with the given text using the application context; SendMessageTask posts it to the
 * main looper when a send fails.
 */
package com.lorbeRex.PeerChat.activities;

import android.widget.Toast;

final class ErrorToastRunnable implements Runnable {

    final PeerMessageActivity activity;
    final String message;
    final int duration;

    ErrorToastRunnable(PeerMessageActivity activity, String message) {
        this.activity = activity;
        this.message = message;
        this.duration = 300;
    }

    public final void run() {
        Toast toast = Toast.makeText(this.activity.getApplication(), this.message, this.duration);
        toast.show();
    }
}
