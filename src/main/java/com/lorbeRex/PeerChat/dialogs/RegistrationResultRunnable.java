package com.lorbeRex.PeerChat.dialogs;

import android.app.ProgressDialog;

import com.lorbeRex.PeerChat.managers.ContactStore;

/**
 * Runs on the main thread. It closes the registration progress dialog. On success it stores the
 * credentials, opens a login progress dialog, and logs in and tells the LAN peers the new email on
 * another thread; on failure it shows the message.
 */
final class RegistrationResultRunnable implements Runnable {
	final LoginDialog dialog;
	final Boolean success;
	final String message;
	RegistrationResultRunnable(final LoginDialog dialog, final Boolean success, final String message) {
		this.dialog = dialog;
		this.success = success;
		this.message = message;
	}
	@Override
	public final void run() {
		dialog.progressDialog.cancel();
		dialog.progressDialog.dismiss();
		if(success) {
			dialog.showToast("Registration complete.", 300);
			ContactStore.getInstance(dialog.context).setEmail(dialog.email);
			ContactStore.getInstance(dialog.context).setPassword(dialog.password);
			// Replaces the finished registration dialog; onLoginResult later dismisses this one.
			dialog.progressDialog = ProgressDialog.show(dialog.context, "Login", "logging in user ...", true);
			dialog.progressDialog.setCancelable(true);
			dialog.progressDialog.show();
			// The login goes over the network, so off the main thread.
			Thread thread = new Thread(new LoginAfterRegisterRunnable(this));
			thread.start();
		} else {
			dialog.showToast(message, 400);
		}
	}
}
