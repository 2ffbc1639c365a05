/*
 * Shows a toast in the name dialog's context with the given message. The duration is fixed at 400
 * and passed unchanged to Toast.makeText.
 */
package com.lorbeRex.PeerChat.dialogs;

import android.widget.Toast;

final class NameToastRunnable implements Runnable {
	final String message;
	final int duration;
	final NameDialog dialog;
	NameToastRunnable(final NameDialog dialog, final String message) {
			this.dialog = dialog;
			this.message = message;
            this.duration = 400;
	}
	@Override
	public final void run() {
		Toast.makeText(dialog.context, message, duration).show();
	}
}
