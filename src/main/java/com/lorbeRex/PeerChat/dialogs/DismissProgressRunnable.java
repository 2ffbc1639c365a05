/*
 * Cancels and then dismisses the LoginDialog's progress dialog. LoginDialog posts it to the main
 * looper, so it runs on the UI thread.
 */
package com.lorbeRex.PeerChat.dialogs;

final class DismissProgressRunnable implements Runnable {
	final LoginDialog dialog;
	DismissProgressRunnable(final LoginDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void run() {
		dialog.progressDialog.cancel();
		dialog.progressDialog.dismiss();
	}
}
