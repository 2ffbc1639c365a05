/*
 * Binding callback for PeerManager: on connect it stores the service taken from the binder and
 * registers the manager for peer, status and message events; on disconnect it only logs.
 */
package com.lorbeRex.PeerChat.managers;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lorbeRex.PeerChat.service.LanBinder;

final class LanServiceConnection implements ServiceConnection
{	
	final PeerManager manager;
	
	LanServiceConnection(final PeerManager manager) {
		this.manager = manager;
	}

	public final void onServiceConnected(ComponentName name, IBinder service) 
	{
		manager.service = ((LanBinder)service).getService();
		
		manager.service.addPeerListener(PeerManager.getInstance(manager.context));
		manager.service.addPeerStateListener(PeerManager.getInstance(manager.context));
		manager.service.addMessageListener(PeerManager.getInstance(manager.context));
		// A null change makes every current contact listener refresh now that peers can be read.
		manager.onContactChanged(null);
		
		Log.v("lanManager", "Manager bound to service");
	}
	public final void onServiceDisconnected(ComponentName name) 
	{
		// service keeps its old value after a disconnect.
		Log.w("lanManager", "Service disconnected !");
	}
}
