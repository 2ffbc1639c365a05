/*
 * Process-wide bridge between screens and the background LAN service. Construction starts the
 * service and binds to it; once the binding callback fills in service, this object receives the
 * service's peer, status and message events and fans them out to its own listener lists. Until
 * then every query falls back to false, an empty list or an empty string, and sends report false.
 * Peer changes also refresh nicknames in ContactStore.
 */
package com.lorbeRex.PeerChat.managers;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.listeners.MessageListListener;
import com.lorbeRex.PeerChat.listeners.PeerListener;
import com.lorbeRex.PeerChat.listeners.PeerStateListener;
import com.lorbeRex.PeerChat.service.LanService;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps the LAN service running and forwards its peer, status and message
 * events to the registered listeners.
 */

public final class PeerManager implements MessageListListener, PeerListener, PeerStateListener 
{
	private int discoveryPort = 33441;
	private int dataPort = 33442;

	/**
	 * Created with the field, so it exists before the constructor binds.
	 */
	private ServiceConnection serviceConnection = new LanServiceConnection(this);

	Context context;
	private static PeerManager instance;

	private Vector contactListeners;
	private Vector statusListeners;
	private Vector messageListeners;
	
	/**
	 * Package-private so LanServiceConnection can set it; it stays null until binding completes.
	 */
	LanService service;
	
	private boolean running = false;
	
	private PeerManager(final Context context) 
	{
		this.context = context.getApplicationContext();
		
		startService();
		
		// service is always null here because binding has not happened yet, so this always binds;
		// BIND_AUTO_CREATE creates the service even if the start call above failed.
		if (service == null) {
			this.context.bindService(new Intent(this.context, LanService.class), serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * The first caller's application context is kept, so the service stays bound to the app and
	 * no activity is held; later contexts are ignored.
	 */
	public static PeerManager getInstance(final Context context) 
	{	
		if (instance == null)
			instance = new PeerManager(context);
		return instance;
	}
	
	private boolean startService() 
	{
		boolean success = false;
		
		try 
		{
			Intent servicer = new Intent(context, LanService.class);
			context.startService(servicer);
			success = true;
		}
		catch (final Exception ex) 
		{
		}
		// Failures are swallowed and reported only through the return value.
		return success;
	}
	
	

	/**
	 * While bound, sends the MAC address and email to all peers.
	 */
	public final void sendMacToAllPeers() 
	{		
		if (service != null) {
				service.sendMacToAllPeers();
		}
	}

	/**
	 * Registers straight with the service, bypassing this manager's list; while unbound the
	 * listener is dropped without notice.
	 */
	public final void registerServiceListener(final MessageListListener listener) 
	{
		if (service != null)
			service.addMessageListener(listener);
	}

	/**
	 * These listeners receive whatever the service delivers to onMessage below.
	 */
	public final void setMessageListListener(final MessageListListener listener) 
	{
		if (messageListeners == null)
			messageListeners = new Vector();

		messageListeners.add(listener);
	}

	/**
	 * Nothing here buys the ads away, so they are always on.
	 */
	public final Boolean isAdsEnabled()
	{
		return true;
	}

	public final void addContactListener(final PeerListener listener) 
	{
		if (contactListeners == null)
			contactListeners = new Vector();

		contactListeners.add(listener);
		// Fires a null change at once so the new listener, and every other one, can refresh.
		onContactChanged(null);
	}
	
	public final void addStatusListener(final PeerStateListener listener) 
	{
		if (statusListeners == null)
			statusListeners = new Vector();

		statusListeners.add(listener);
	}

	/**
	 * Takes a destroyed screen out of every list it was added to.
	 */
	public final void removeListener(final Object listener) 
	{
		if (contactListeners != null)
			contactListeners.remove(listener);
		if (statusListeners != null)
			statusListeners.remove(listener);
		if (messageListeners != null)
			messageListeners.remove(listener);
	}

	/**
	 * Contact listeners each run on a new thread, whereas message and status listeners below run
	 * synchronously on the caller's thread.
	 */
	public final void onContactChanged(final Peer changed) 
	{
		if (contactListeners != null && contactListeners.isEmpty() == false) 
		{
			for (final Enumeration e = contactListeners.elements(); e.hasMoreElements();) 
			{
				final PeerListener listener = (PeerListener) e.nextElement();

				new Thread(new ContactChangedNotifier(this, listener, changed)).start();

			}
		}
			// A null change, used for refresh requests, skips the nickname update.
			if (changed != null)
				ContactStore.getInstance(context).updateContactFromPeer(changed);
	}

	public final void onMessage(final String message, final Peer source) 
	{
		if (messageListeners != null && messageListeners.isEmpty() == false) 
		{
			for (final Enumeration e = messageListeners.elements(); e.hasMoreElements();) 
			{
				final MessageListListener listener = (MessageListListener) e.nextElement();
				listener.onMessage(message, source);
			}
		}
	}

	public final Collection getContacts() 
	{
		if (service != null)
			return service.getPeers();
		else return new ArrayList();
	}
	
	public final void onContactStatus(final Peer updated) 
	{
		if (statusListeners != null && statusListeners.isEmpty() == false) 
		{			
			for (final Enumeration e = statusListeners.elements(); e.hasMoreElements();) 
			{
				final PeerStateListener listener = (PeerStateListener) e.nextElement();
				listener.onContactStatus(updated);
			}
		}
	}

	/**
	 * A peer the LAN service currently sees is messaged directly; otherwise the stored contact
	 * with the same host is messaged over the internet. Returns false when unbound or when no
	 * stored contact matches.
	 */
	public final boolean sendMessage(String text, Peer destination) 
	{
		boolean success = false;
		if (isContactOnline(destination)){
			if (service != null) 
				success = service.sendMessage(text, destination);
		}
		else {
			ContactStore store = ContactStore.getInstance(context);
			Contact address = store.findContactByPeer(destination);
			if (address != null) {
				if (service != null) 
					success = service.sendInternetMessage(text, address);
			}
		}
		return success;
	}
	
	public final Boolean isConnected()
	{
		return service != null ? service.isNetworkAvailable() : Boolean.valueOf(false);
	}
	
	public final Boolean isContactOnline(Peer contact)
	{
		// True only when bound and the service knows a peer with this host.
		return service != null ? service.findPeerByName(contact.getHost())==null ? false : true : false;
	}
	
	public final Boolean isAvailable()
	{
		return service != null ? service.isWifiConnected() : Boolean.valueOf(false);
	}
	
	public final String getLocalAddress() 
	{
		String result ="";
		if (service != null)
			result = service.getMacAddress(); 
		return result;
	}

	public final synchronized byte[] getLocalIpBytes() 
	{
		byte[] result = new byte[0];
		
		if (service != null) 
		{
			// ByteBuffer writes big-endian and the loop reverses the order, so the int 0x0100A8C0
			// is written as 01 00 A8 C0 and returned as C0 A8 00 01; while unbound an empty array
			// is returned.
			byte[] buffer = ByteBuffer.allocate(4).putInt(service.getIpAddress()).array();

			result = new byte[buffer.length];
			for (int i = 0; i < result.length; i++)
				result[result.length - 1 - i] = buffer[i];

		}
		return result;
	}
}
