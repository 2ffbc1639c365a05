/*
 * Shows a toast with a fixed message and duration in the email dialog's context. EmailSaveListener
 * builds it and posts it to the main looper.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.widget.Toast;

final class EmailToastRunnable implements Runnable {
	final String message;
	final int duration;
	final EmailDialog dialog;
	EmailToastRunnable(final EmailDialog dialog, final String message, final int duration) {
			this.dialog = dialog;
			this.message = message;
			this.duration = duration;
	}
	@Override
	public final void run() {
			Toast.makeText(dialog.context, message, duration).show();
	}
}
