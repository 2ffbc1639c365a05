package com.lorbeRex.PeerChat.dialogs;

import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.service.internet.ChatServiceClient;

/**
 * Off the main thread after registration succeeds, logs in and sends this device's MAC and new
 * email to its LAN peers.
 */
final class LoginAfterRegisterRunnable implements Runnable {
	final RegistrationResultRunnable parent;
	LoginAfterRegisterRunnable(final RegistrationResultRunnable parent) {
		this.parent = parent;
	}
	@Override
	public final void run() {
		try {
			ChatServiceClient.getInstance().login(parent.dialog.email, parent.dialog.password);
		} catch (Exception e) {
			if(parent.dialog.progressDialog != null) {
				parent.dialog.progressDialog.cancel();
			}
		}
		PeerManager.getInstance(parent.dialog.context).sendMacToAllPeers();
	}
}
