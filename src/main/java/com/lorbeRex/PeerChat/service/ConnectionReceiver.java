/*
 * Singleton broadcast receiver that turns Wi-Fi supplicant and network-state broadcasts into a
 * true/false connectivity flag for registered BooleanListener objects. The constructor registers
 * it with the given context, so the first getInstance call starts listening. onReceive gives each
 * intent to a ConnectionTask on a new thread, and that task decides the flag and calls back into
 * notifyListeners.
 */
package com.lorbeRex.PeerChat.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.lorbeRex.PeerChat.listeners.BooleanListener;

import java.util.Enumeration;
import java.util.Vector;

final class ConnectionReceiver extends BroadcastReceiver {
	/**
	 * Created by the first getInstance call; later calls return it whatever context they pass.
	 */
	private static ConnectionReceiver instance;

	private Vector listeners;

	private Context context;

	/**
	 * Registering here makes the receiver live as soon as it is constructed, before any listener
	 * is added.
	 */
	private ConnectionReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(this, filter);
	}

	public static ConnectionReceiver getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionReceiver(context);
			instance.context = context;
		}
		return instance;
	}

	public final void addListener(BooleanListener listener) {
		if (this.listeners == null) {
			this.listeners = new Vector();
		}

		this.listeners.add(listener);
	}

	public final void removeListener(BooleanListener listener) {
		if (this.listeners != null) {
			this.listeners.remove(listener);
		}
	}

	/**
	 * Runs on the ConnectionTask thread, not the main thread, calling listeners in the order they
	 * were added; a null or empty list does nothing.
	 */
	protected final void notifyListeners(Boolean state) {
		if ((this.listeners != null) && (!this.listeners.isEmpty()))
			for (Enumeration en = this.listeners.elements(); en
					.hasMoreElements();)
				((BooleanListener) en.nextElement()).onStateChanged(state);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A new thread for each broadcast keeps the work off the main thread, so the order of
		// notifications between two close broadcasts is not fixed.
		new Thread(new ConnectionTask(this, intent)).start();
	}
}
