/*
 * Shows a toast with the given message and duration in the login dialog's context.
 * LoginDialog.showToast posts it to the main looper.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.widget.Toast;

final class LoginToastRunnable implements Runnable {
	final String message;
	final int duration;
	final LoginDialog dialog;
	LoginToastRunnable(final LoginDialog dialog, final String message, final int duration) {
			this.dialog = dialog;
			this.message = message;
			this.duration = duration;
	}
	@Override
	public final void run() {
		Toast.makeText(dialog.context, this.message, this.duration).show();
	}
}
