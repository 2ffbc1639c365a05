package com.lorbeRex.PeerChat.dialogs;

import com.lorbeRex.PeerChat.managers.PeerManager;

/**
 * Off the main thread after registration succeeds, sends this device's MAC and new email to its LAN peers.
 */
final class LoginAfterRegisterRunnable implements Runnable {
	final RegistrationResultRunnable parent;
	LoginAfterRegisterRunnable(final RegistrationResultRunnable parent) {
		this.parent = parent;
	}
	@Override
	public final void run() {
		PeerManager.getInstance(parent.dialog.context).stopService();
	}
}
