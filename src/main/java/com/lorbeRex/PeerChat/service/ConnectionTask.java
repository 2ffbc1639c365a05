/*
 * Runnable that turns one Wi-Fi broadcast intent into a connectivity flag and passes it to the
 * ConnectionReceiver's listeners on its own thread.
 */
package com.lorbeRex.PeerChat.service;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

final class ConnectionTask implements Runnable {
	final ConnectionReceiver receiver;
	final Intent intent;

	ConnectionTask(ConnectionReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public final void run() {
		String action = this.intent.getAction();

		Log.v("lanService", "BROADCAST INTENT RECEIVED ACTION = "
				+ action);

		// The flag comes from EXTRA_SUPPLICANT_CONNECTED, which counts as false when the extra is
		// missing.
		if (action.equals(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)) {
			if (this.intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false))
				this.receiver.notifyListeners(Boolean.valueOf(true));
			else {
				this.receiver.notifyListeners(Boolean.valueOf(false));
			}

		}

		// Actions other than these two produce no notification.
		if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			NetworkInfo ni = (NetworkInfo) this.intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// A link that is still connecting counts as connected, so listeners may get true
			// before the network can be used.
			if  (ni.isConnectedOrConnecting())
				this.receiver.notifyListeners(Boolean.valueOf(true));
			else {
				this.receiver.notifyListeners(Boolean.valueOf(false));
			}

			Log.v("lanService", "wifi state changed action received.");
		}
	}
}
