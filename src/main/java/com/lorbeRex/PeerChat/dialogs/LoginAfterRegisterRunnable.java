package com.lorbeRex.PeerChat.dialogs;

import com.lorbeRex.PeerChat.managers.PeerManager;

/**
 * Starts PeerManager off the main thread after registration succeeds.
 */
final class LoginAfterRegisterRunnable implements Runnable {
	final RegistrationResultRunnable parent;
	LoginAfterRegisterRunnable(final RegistrationResultRunnable parent) {
		this.parent = parent;
	}
	@Override
	public final void run() {
		PeerManager.getInstance(parent.dialog.context).startService();
	}
}
