/*
 * Runs peer chat as an Android service. UDP datagrams are parsed as Packet2 and passed to
 * handlePacket, where a DISCOVER opens a TCP socket to the sender and sends GET_MAC, and the
 * GET_MAC/RES_MAC exchange adds the sender to peers. The peers and sockets maps are both keyed by
 * PeerKey over the remote address bytes. Each TCP frame is a 4-byte length followed by the
 * serialized packet, which SocketReader reads back. Text from known peers is stored, shown as a
 * notification and handed to listeners, each on its own thread; messages from ChatServiceClient
 * are stored and notified, and connectivity changes reach onStateChanged, which stops and restarts
 * everything.
 */
package com.lorbeRex.PeerChat.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.activities.PeerMessageActivity;
import com.lorbeRex.PeerChat.listeners.BooleanListener;
import com.lorbeRex.PeerChat.listeners.DatagramListener;
import com.lorbeRex.PeerChat.listeners.IncomingMessageListener;
import com.lorbeRex.PeerChat.listeners.MessageListListener;
import com.lorbeRex.PeerChat.listeners.PeerListener;
import com.lorbeRex.PeerChat.listeners.PeerStateListener;
import com.lorbeRex.PeerChat.listeners.SocketDataListener;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.contact.Direction;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.protocol.MessageProto;
import com.lorbeRex.PeerChat.protocol.MessageType;
import com.lorbeRex.PeerChat.protocol.Packet2;
import com.lorbeRex.PeerChat.protocol.PacketBuilder2;
import com.lorbeRex.PeerChat.network.SocketUtils;
import com.lorbeRex.PeerChat.network.TcpListener;
import com.lorbeRex.PeerChat.network.UdpBroadcaster;
import com.lorbeRex.PeerChat.network.UdpListener;
import com.lorbeRex.PeerChat.service.internet.ChatServiceClient;
import com.lorbeRex.PeerChat.storage.database.CommunicationDbHelper;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class LanService extends Service implements IncomingMessageListener

	 , SocketDataListener, DatagramListener, BooleanListener {
	private final IBinder binder;
	/**
	 * Holds peers that completed the GET_MAC/RES_MAC handshake, keyed by PeerKey over their
	 * address bytes.
	 */
	private final HashMap peers;
	/**
	 * Holds outgoing TCP sockets opened by connectToPeer, keyed the same way; sendPacket can only
	 * reach addresses present here.
	 */
	private final HashMap sockets;
	/**
	 * All three listener vectors stay null until the first add, which is why every notify method
	 * checks for null before iterating.
	 */
	private Vector messageListeners;
	private Vector peerListeners;
	private Vector peerStateListeners;
	private UdpListener broadcastListener;
	private UdpBroadcaster broadcaster;
	private TcpListener tcpServer;
	private WifiManager wifiManager;
	private NotificationManager notificationManager;
	private final int vibrateMillis = 150;
	/**
	 * While set, start polls once a second until a network appears; onStateChanged sets it and a
	 * completed start clears it.
	 */
	private Boolean retryWhenWifiNotReady = false;
	private int udpPort = 33441;
	private int tcpPort = 33442;
	
	/**
	 * Every SocketReader loop reads this, so setting it false lets reader threads exit after their
	 * current packet.
	 */
	boolean running = false;
	
	public LanService() { 
		binder = new LanBinder(this);
		peers = new HashMap();
		sockets = new HashMap();
	}
	
	@Override
	public IBinder onBind(Intent intent) {		
		return binder;
	}
	
	/**
	 * Listeners are registered before start, so a later connectivity change can still restart the
	 * service even if this first start finds no network.
	 */
	@Override
	public void onCreate() {		
		ConnectionReceiver.getInstance(this).addListener(this);
		
		//Listen for messages arriving through the internet chat service
		ChatServiceClient.getInstance(this)
			.addMessageListener(this);
		
		start(udpPort, tcpPort);
		Log.v("lanService" , "Lan service created.");
		 Log.v("InternetService", "Internet service started");
	}
	
	@Override
	public void onDestroy() {
		Log.v("lanService", "LanService destroy called.");
		ConnectionReceiver.getInstance(this).removeListener(this);
		ChatServiceClient.getInstance(this).removeMessageListener(this);
		this.stop();
		Log.w("lanService", "Lan service stopped");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.w("lanService", "Lan service starting.");
		// START_STICKY asks the system to recreate the service after it is killed; the real work
		// begins in onCreate, not here.
		return START_STICKY;
	}	
	
	/**
	 * The wifi branch starts the internet client, the UDP listener, a broadcaster for the current
	 * broadcast address and the TCP server. The mobile branch starts only the internet client. Any
	 * exception during setup is caught and rolled back through stop.
	 */
	private void start(int udpPort, int tcpPort) {
		try {
			// A second start while running does nothing; running must be cleared first, which is
			// why onStateChanged calls stop before start.
			if (running)
			{
				Log.v("lanService" , " Not connect to wifi or mobile internet.");
				return;
			}
			
			if (!this.isNetworkAvailable())
			{
				Log.v("lanService" , "Wifi not ready with ip or mobile internet");
				try {
				// Retries recursively on the calling thread, one second apart, for as long as no
				// network exists and the flag stays set.
				if (retryWhenWifiNotReady) {
				    Thread.sleep(1000);
				    start(udpPort, tcpPort);
				}
				} catch (InterruptedException e) {
					Log.v("lanService", "Loop start wifi not ready exception.");
				    return;
				}	
				return;
			}
			
			//Wifi is used to find the local broadcast address.
			if (this.isWifiAvailable())
			{
				// Still connecting: the broadcast that wifi has connected starts it.
				if (!this.isWifiConnected())
				{
					Log.v("lanService","Wifi not ready, waiting");
					return;
				}
				Log.v("lanService","Wifi ready.");
	
				this.udpPort = udpPort;
				this.tcpPort = tcpPort;
				
				peers.clear();
				sockets.clear();
				// running is set before the components start, so a failure further down is undone
				// by stop in the outer catch.
				running = true;
	
				ChatServiceClient.getInstance(this).start();
				
				if (wifiManager == null)
					wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
				
				// The UDP listener and TCP server are created once and only restarted on later
				// runs, while the broadcaster below is rebuilt every time.
				if (broadcastListener == null) {
					broadcastListener = new UdpListener(udpPort);
					broadcastListener.addListener(this);
					broadcastListener.start(udpPort);
				} else {
					broadcastListener.start(udpPort);
				}
				
				if (broadcaster == null) {
					broadcaster = new UdpBroadcaster(this.udpPort, getBroadcastAddress());
					broadcaster.start();
				} else {
					// The network, and with it the broadcast address, may have changed.
					broadcaster = new UdpBroadcaster(this.udpPort, getBroadcastAddress());
					broadcaster.start();
				}
				
				if (tcpServer == null) {
					tcpServer = new TcpListener();
					tcpServer.addListener(this);
				}
				tcpServer.start(tcpPort);
	
				String sessionid = ContactStore.getInstance(this).getEmail();
				String password = ContactStore.getInstance(this).getPassword();
				
				// Logs in only when both the stored email and password are non-empty; a login
				// failure is logged and does not abort the start.
				if (sessionid.length() != 0 && password.length() != 0)
				{
					try {
						ChatServiceClient.getInstance(this).login(sessionid, password);						
					}
					catch(Exception ex) {
						Log.v("lanService" , "Error login internetService");
					}						
				}
				Log.v("lanService", "Lanservice wifi start complete.");
				// Notifies with a null peer, the same call stop makes, so listeners see start and
				// stop without any specific peer.
				this.notifyPeerStateListeners(null);
				retryWhenWifiNotReady = false;
			}
			else if (this.isMobileAvailable())
			{
				// Without wifi there is no broadcast address, so no UDP or TCP part starts; peers
				// stays empty and sendMessage finds nothing to send to.
				Log.v("lanService", "No wifi, only mobile internet.");
				this.udpPort = udpPort;
				this.tcpPort = tcpPort;				
				peers.clear();
				sockets.clear();
				running = true;
				 
				ChatServiceClient.getInstance(this).start();
				
				String sessionid = ContactStore.getInstance(this).getEmail();
				String password = ContactStore.getInstance(this).getPassword();
				
				if (sessionid.length() != 0 && password.length() != 0)
				{
					try {
						ChatServiceClient.getInstance(this).login(sessionid, password);						
					}
					catch(Exception ex) {
						Log.v("lanService" , "Error login internetService");
					}						
				}
				this.notifyPeerStateListeners(null);
				Log.v("lanService", "Lanservice mobile start complete.");
				retryWhenWifiNotReady = false;
			}
			else
			{
				Log.v("lanService", "Lanservice tried to start but not wifi or mobile internet ...");
			}
		} catch(Exception ex) {
			Log.v("lanService", "Lanservice crashed at start.");
			this.stop();
		}
	}
	
	/**
	 * Each listener is called on a new thread, so callbacks run off the caller's thread, in no
	 * fixed order, after the peer is already in peers.
	 */
	private void notifyPeerListeners(Peer peer) {
		if (peer != null && peerListeners != null && !peerListeners.isEmpty()) {
			Enumeration notify = peerListeners.elements();
			
			while (notify.hasMoreElements()) {
				final PeerListener listener = (PeerListener)notify.nextElement();				
				new Thread(new PeerConnectNotifier(this, listener, peer)).start();
			}
		}
	}
	
	/**
	 * Replies with this device's MAC and stored email; the receiving side's RES_MAC branch either
	 * adds the sender or relabels it.
	 */
	private void respondMac(byte[] bytes) {
		PacketBuilder2 builder = Packet2.newBuilder();
		builder.setServiceFlag(MessageType.RES_MAC);			
		builder.setMac(this.getMacAddress());
		builder.setUser(ContactStore.getInstance(this).getEmail());
		sendPacket(builder.build(), bytes);
	}

	/**
	 * Writes a 4-byte big-endian size with DataOutputStream.writeInt, then the protobuf bytes,
	 * matching SocketReader's readInt and readFully. For example, a 37-byte packet goes out as 00
	 * 00 00 25 followed by its 37 bytes. Returns false when no socket is mapped for the address; a
	 * write failure disconnects the peer and also returns false.
	 */
	private synchronized Boolean sendPacket(final Packet2 packet, final byte[] bytes) {		
		synchronized(sockets) {
			if (sockets.containsKey(new PeerKey(bytes)))
			{
				try {
					OutputStream out = ((Socket)sockets.get(new PeerKey(bytes))).getOutputStream();
					
					new DataOutputStream(out).writeInt(packet.getSerializedSize());
					packet.writeTo(out);
					
					out.flush();
					return true;
				}
				catch(Exception ex)
				{
					this.disconnectPeer(bytes);
					Log.v("lanService", "Packet send to peer, exception writing to stream.");
					return false;
				}
			}
		}	
		
		return false;
	}

	private synchronized void handleDiscoveryPacket(final DatagramPacket datagram) {
		try {
			// The datagram buffer can be larger than what arrived, so only getLength bytes are
			// parsed; a malformed datagram is logged and dropped.
			byte[] bytes = new byte[datagram.getLength()];
			System.arraycopy(datagram.getData(), 0, bytes, 0, datagram.getLength());
			Packet2 packet = Packet2.parseFrom(bytes);
			// The sender's raw address bytes become the peer identity used as the key in both
			// peers and sockets.
			handlePacket(packet, datagram.getAddress().getAddress());
		} catch (InvalidProtocolBufferException e) {
			Log.v("lanService", e.getMessage());
		}
	}
	
	/**
	 * Starts the handshake with GET_MAC over a new socket. This method is only reached from
	 * handlePacket, and like disconnectPeer it locks the service, so the new reader thread cannot
	 * handle a packet or disconnect until the socket is stored. A connect failure is logged and
	 * leaves no entry.
	 */
	private synchronized void connectToPeer(final byte[] bytes) {
		// Connect to the host unless a socket to it is already open.
		synchronized (sockets) {
			if (!sockets.containsKey(new PeerKey(bytes))) {
				try {
					Socket socket = SocketUtils.connect(bytes, tcpPort);
					startSocketReader(socket, bytes);
					sockets.put(new PeerKey(bytes), socket);
					PacketBuilder2 builder = Packet2
							.newBuilder();
					builder.setServiceFlag(MessageType.GET_MAC);
					builder.setMac(this.getMacAddress());
					builder.setUser(ContactStore.getInstance(this)
							.getEmail());

					if (sendPacket(builder.build(), bytes)) {
						Log.v("lanService", "Request mac sent.");
					}
				} catch (IOException e) {
					Log.v("lanService", "Failed to connect to new ip");
				}
			}
		}
	}
	
	
	private void startSocketReader(final Socket socket, final byte[] bytes)
	{
		new Thread(new SocketReader(this, socket, bytes), "Peer packet receiving thread").start();
	}
	
	/**
	 * Closes and forgets the socket and peer for an address, then notifies state listeners with a
	 * fresh Peer built from the bytes, not the stored one. It locks peers, then sockets, and
	 * ignores a null address. It works by address, so it closes whatever socket is mapped there,
	 * even when the reader that failed was on an accepted connection.
	 */
	final synchronized void disconnectPeer(byte[] bytes)
	{
		if (bytes == null)
			return;
		
		Peer peer = new Peer(bytes);		
		
		synchronized(peers) {	
		
			synchronized(sockets) {
				if (sockets.containsKey(new PeerKey(bytes)))
				{
					Socket socket = (Socket)sockets.get(new PeerKey(bytes));
					try {
						socket.close();
					} catch (IOException e) {}
					
					sockets.remove(new PeerKey(bytes));
				}
			}
			
			if (peers.containsKey(new PeerKey(bytes)))
				peers.remove(new PeerKey(bytes));
		}

		Log.v("lanService","Peer disconnected " + bytes.toString());
		notifyPeerStateListeners(peer);
	}
	
	/**
	 * Counts a wifi that is still connecting as available, unlike isWifiConnected; start uses this
	 * difference to wait for the connected broadcast.
	 */
	private Boolean isWifiAvailable() {	
		ConnectivityManager connManager;
		connManager  = (ConnectivityManager)getSystemService(Service.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (wifiInfo.isConnectedOrConnecting())
			return true;
		else
			return false;
	}
	
	/**
	 * True when any network whose type name is MOBILE, ignoring case, is connected.
	 */
	private Boolean isMobileAvailable() {	
		ConnectivityManager connManager;
		connManager  = (ConnectivityManager)getSystemService(Service.CONNECTIVITY_SERVICE);
		NetworkInfo[] allInfo = connManager.getAllNetworkInfo();
		
		for (NetworkInfo info : allInfo) {
			 if ( (info.getTypeName().equalsIgnoreCase("MOBILE")) && info.isConnected())
				   	return true;
		}		
		
		return false;
	}
	
	/**
	 * running is cleared first so reader loops stop, and closing each socket ends their blocking
	 * reads. Those readers then call disconnectPeer, which finds nothing left to remove.
	 * Components are stopped but kept, so start can reuse the listener and TCP server.
	 */
	private void stop()
	{
		Log.v("lanService", "Stopping lanService.");
		running = false;
	
		if (broadcastListener != null)
			broadcastListener.stop();	
		
		if (broadcaster != null)
			broadcaster.stop();
		
		if (tcpServer != null)
			tcpServer.stop();
		
		ChatServiceClient.getInstance(this).stop();
	
		synchronized (sockets) {
			for (Object o : sockets.values()) {
				Socket socket = (Socket)o;
				try {
					socket.close();
				} catch (IOException e) {}
			}			
			sockets.clear();
		}
		
		synchronized (peers) {
			peers.clear();
		}
		
		this.notifyPeerStateListeners(null);		
		running = false;
		
		Log.v("lanService", "lanService stopped.");
	}
	
	private synchronized InetAddress getBroadcastAddress() {

		if (wifiManager == null)
			wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		
		DhcpInfo dhcp = wifiManager.getDhcpInfo();	
	
	    // With no DHCP info this returns null, and start then builds the broadcaster with a null
	    // address.
	    if(dhcp == null) {
	        System.out.println("Could not get broadcast address");
	        return null;
	    }
	
	    // Keeps the network bits of the address and sets every host bit. The loop takes the low
	    // byte as the first octet. For example, ipAddress 0x0501A8C0 and netmask 0x00FFFFFF give
	    // broadcast 0xFF01A8C0, which becomes 192.168.1.255.
	    int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
	    byte[] quads = new byte[4];
	    for (int k = 0; k < 4; k++)
	        quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
	    
	    try {
			return InetAddress.getByAddress(quads);
		} catch (UnknownHostException e) {
			return null;
		}
	}
	
	/**
	 * The extras carry the contact's lookup key and host to PeerMessageActivity. Because the id is
	 * always 1, each new message replaces the previous notification, and FLAG_AUTO_CANCEL removes
	 * it when tapped.
	 */
	private void showMessageNotification(final String from, String sender,
			String host, final String text) {

		Notification notification = new Notification(R.drawable.stat_notify_sms, from
				+ ": " + text, System.currentTimeMillis());

		Intent intent = new Intent(this, PeerMessageActivity.class);
		intent.putExtra("contactLookupKey", sender);
		intent.putExtra("contactHost", host);
		
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, 0);

		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		notification.setLatestEventInfo(this, from + ":", text, pendingIntent);
		notification.ledOnMS = 200;
		notification.ledOffMS = 200;
		notification.ledARGB = 0x9400D3;
		
		if (notificationManager == null)
			notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(1, notification);
	}
	
	private void vibrate() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		if (vibrator != null)
			vibrator.vibrate(vibrateMillis);
	}
	
	/**
	 * Uses the same one-thread-per-listener dispatch as notifyPeerListeners, but passes a null
	 * peer through to listeners.
	 */
	private void notifyPeerStateListeners(Peer peer) {
		if (peerStateListeners != null && !peerStateListeners.isEmpty()) {
			Enumeration notify = peerStateListeners.elements();
					
			while (notify.hasMoreElements()) {
				final PeerStateListener listener = (PeerStateListener)notify.nextElement();
				new Thread(new PeerStateNotifier(this, listener, peer)).start();
			}
		}
	}
	
	/**
	 * Returns the live values view of peers, not a copy, so its contents change as peers join and
	 * leave.
	 */
	public final Collection getPeers() {
		return peers.values();
	}
	
	/**
	 * Matches on the host field, which the handshake sets to the peer's MAC string, and returns
	 * the first exact match or null.
	 */
	public final Peer findPeerByName(String name)
	{
		synchronized(peers) { 
			for (Object value : peers.values())
			{
				Peer p = (Peer)value;
				if (p.getHost().compareTo(name) == 0)
					return p;
			}	
		}
		
		return null;
	}
	
	public final Boolean isNetworkAvailable()
	{
		if (isWifiConnected() || isWifiAvailable() || isMobileAvailable())
			return true;
		else
			return false;
	}
	
	/**
	 * Sends by the contact's nickname through ChatServiceClient. A non-empty lookup key is passed
	 * to findContactByName to get the stored contact. An empty nickname or message, or any
	 * exception, yields false.
	 */
	public final Boolean sendInternetMessage(String message, Contact recievingContact)
	{
		Boolean sentMessage = false;
		// A contact added by name has no lookup key to find it by; the one passed in is the stored one.
		Contact contact = recievingContact.getLookupKey().length() == 0 ? recievingContact
				: ContactStore.getInstance(this.getApplicationContext()).findContactByName(recievingContact.getLookupKey());
		if (contact.getNickname().compareTo("") != 0 && message.compareTo("") != 0)
		{
			try {
				sentMessage = ChatServiceClient.getInstance().sendMessage(contact.getNickname(), message);
			}
			catch(Exception ex) {
				sentMessage = false;
				Log.v("lanService", "Failed to send internet message, "+ ex.getMessage());
			}
		}
		
		return sentMessage;
	}
	
	/**
	 * Resolves the peer by host (its MAC), so the address currently stored for it is used, copies
	 * that address onto the caller's peer, and sends the text as a Message packet. Returns false
	 * when the peer is null, unknown, or has no open outgoing socket.
	 */
	public final Boolean sendMessage(String message, Peer peer)
	{
		if (peer == null)
			return false;
		
		Peer findPeerByKey = findPeerByName(peer.getHost());
		if (findPeerByKey != null)
		{
			peer.setBytes(findPeerByKey.getBytes());
			
			PacketBuilder2 builder = Packet2.newBuilder();					
			builder.setPayload(ByteString.copyFrom(message.getBytes()));
			builder.setServiceFlag(MessageType.Message);			
			return sendPacket(builder.build(), findPeerByKey.getBytes());
		}		
		else
		{
			return false;
		}
	}
	
	public final void addMessageListener(MessageListListener listener) {
		if (messageListeners == null)
			messageListeners = new Vector();

		messageListeners.addElement(listener);
	}
	
	public final void addPeerListener(PeerListener listener) {
		if (peerListeners == null)
			peerListeners = new Vector();
		
		peerListeners.addElement(listener);
	}
	
	public final void addPeerStateListener(PeerStateListener listener) {
		if (peerStateListeners == null)
			peerStateListeners = new Vector();
		
		peerStateListeners.addElement(listener);
	}
	
	/**
	 * Handles one packet from the given address, whether it came by UDP or TCP. The method is
	 * synchronized on the service, so packets from all readers are handled one at a time.
	 */
	public final synchronized void handlePacket(Packet2 packet, final byte[] bytes) {		
		switch (packet.getServiceFlag()) {
		// Text is accepted only from addresses already in peers, so a message arriving before the
		// handshake finishes is logged and dropped. Listeners are told even when no stored contact
		// matches; storage, notification and vibration need a contact.
		case Message:
			Peer peer = (Peer) peers.get(new PeerKey(bytes));
			if (peer != null) {
				String text = packet.getPayload().toStringUtf8();
				
				if (messageListeners != null
						&& !messageListeners.isEmpty()) {
					Enumeration notify = messageListeners
							.elements();

					while (notify.hasMoreElements()) {
						final MessageListListener listener = (MessageListListener) notify
								.nextElement();
						new Thread(new MessageNotifier(this, listener, text, peer)).start();
					}
				}

				Contact contact = ContactStore.getInstance(this)
						.findContactByPeer(peer);

				if (contact != null) {
					ContactStore.getInstance(this).setContactValue(text,contact);					
					contact.setUnreadCount(contact.getUnreadCount() + 1);
					ContactStore.getInstance(this).saveContacts();

					CommunicationDbHelper.getInstance(this).insertMessage(text,
							new Date(), peer,
							Direction.TO_ME);
					this.showMessageNotification(contact.loadName(this),
							contact.getLookupKey(), contact.getAddress().getHost(), text);
					vibrate();
				} else {
					Log.v("lanService", "Message received, NO CONTACT FOR PEER !");
				}
			} else {
				Log.v("lanService", "Message received, PEER NOT FOUND !");
			}
			break;
		// A discovery from any address leads to an outgoing connection, which connectToPeer skips
		// when one is already open.
		case DISCOVER:
			connectToPeer(bytes);
			break;
		// This is the reply to our GET_MAC. A known peer only has its label refreshed and its
		// contact updated. A new one is added with its host set to the MAC, and listeners are
		// told. The break inside the synchronized block still leaves the switch.
		case RES_MAC:
			synchronized (peers) {
				if (peers.containsKey(new PeerKey(bytes)))
				{
					Log.v("lanService", "Received RES_MAC peer already added");
					Peer existingPeer = (Peer)peers.get(new PeerKey(bytes));
					existingPeer.setLabel(packet.getUser());
					
					ContactStore.getInstance(this).updateContactFromPeer(existingPeer);
				}
				else
				{
					Peer resMacPeer = new Peer(bytes);
					resMacPeer.setHost(packet.getMac());
					resMacPeer.setLabel(packet.getUser());
					resMacPeer.setBytes(bytes);
					
					peers.put(new PeerKey(bytes), resMacPeer);
					notifyPeerListeners(resMacPeer);	
				}
				break;
			}
		// A request with an empty MAC is dropped unanswered. Otherwise the sender is added if new,
		// and a RES_MAC is sent back every time, even to known peers. The reply only leaves if
		// this side has an outgoing socket to that address.
		case GET_MAC:{
			String mac = packet.getMac();
			if (mac == null || mac.length() == 0)
			{
				Log.v("lanService", "Received null mac during handshake.");
				return;
			}
			
			synchronized (peers) {
				if (!peers.containsKey(new PeerKey(bytes))) {
					Peer getMacPeer = 	new Peer(bytes);
					getMacPeer.setHost(packet.getMac());
					getMacPeer.setBytes(bytes);
					getMacPeer.setLabel(packet.getUser());
	
					peers.put(new PeerKey(bytes), getMacPeer);
					
					notifyPeerListeners(getMacPeer);
				}
			}
			
			respondMac(bytes);
			break;
		}
		default:
			break;
		}
	}
	
	public final Boolean isWifiConnected() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (wifiInfo.isConnected())
			return true;
		else
			return false;
	}
	
	/**
	 * Returns 0 until start or getMacAddress has fetched the WifiManager.
	 */
	public final synchronized int getIpAddress()
	{
		if (wifiManager != null)
			return wifiManager.getConnectionInfo().getIpAddress();
		else
			return 0;					
	}
	
	public final synchronized String getMacAddress()
	{
		if (wifiManager == null)
			wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		
		return wifiManager.getConnectionInfo().getMacAddress();					
	}
	
	/**
	 * Sends each known peer a RES_MAC with the current MAC and email, which the receiving RES_MAC
	 * branch uses to relabel a peer it already knows.
	 */
	public final synchronized void sendMacToAllPeers() {
		synchronized(peers) { 
			for (Object peer : peers.values()) {
				Peer realPeer = (Peer)peer;
				respondMac(realPeer.getBytes());
			}
		}
	}

	@Override
	public final void onPacket(DatagramPacket datagram) {
		this.handleDiscoveryPacket(datagram);		
	}

	/**
	 * A connection accepted by the TCP server is only read from and is not added to sockets, so
	 * replies to that address go through the socket this side opened in connectToPeer, if there is
	 * one.
	 */
	@Override
	public final void onData(Socket client, byte[] remoteIp) {
		startSocketReader(client, remoteIp);		
	}

	/**
	 * Each message with a non-empty sender that matches a contact is stored, dated by parsing its
	 * date with the default SimpleDateFormat pattern (or the current time on a parse error), and
	 * counted as unread. After the loop there is one notification and vibration, using the contact
	 * found for the last message with a sender; if that sender has no contact, nothing is shown.
	 * Contacts are saved once at the end.
	 */
	@Override
	public final void onResult(List result) {
		String lookupKey = "";	
		MessageProto receivedMessage = null;
		MessageProto contactMessage = null;
		Contact contact = null;
		if (result != null && result.size() > 0)
		{
			SimpleDateFormat formatter = new SimpleDateFormat();	
	        Iterator itr = result.iterator();
	        while(itr.hasNext()) { 
	        	receivedMessage = (MessageProto) itr.next();
	        	lookupKey = receivedMessage.getSender();
	        	if ( lookupKey.compareTo("") != 0)
	        	{
	        		contact = ContactStore.getInstance(this.getApplication()).findContactByKey(lookupKey);
	        		if (contact != null)
	        		{
	        			ContactStore.getInstance(this).setContactValue(receivedMessage.getText(), contact);
	        			try {
	        				CommunicationDbHelper.getInstance(this).insertMessage(receivedMessage.getText()
	        						, formatter.parse(receivedMessage.getDate()), contact.getAddress()
	        						, Direction.TO_ME);
	        			}
	        			catch(ParseException ex) {
	        				CommunicationDbHelper.getInstance(this).insertMessage(receivedMessage.getText()
	        						,new Date(), contact.getAddress()
	        						,Direction.TO_ME);
	        			}
	        			contact.setUnreadCount(contact.getUnreadCount() + 1);            			
	        			contactMessage = receivedMessage;
	        		}
	        	}
	        } 	            
	    	if (contact != null)
	    	{
	    		if (contactMessage != null)
    				this.showMessageNotification(contact.loadName(this), contact.getLookupKey(), contact.getAddress().getHost(), contactMessage.getText());
	    		
	    		vibrate();
	    	}
	    	
	    	ContactStore.getInstance(this).saveContacts();
		}
	}

	@Override
	public final void onStateChanged(boolean connected) {
		this.stop();
		
		if (connected)
		{
	    	if (!running)
	    	{
	    		retryWhenWifiNotReady = true;
	    		start(udpPort, tcpPort);	     
            	Log.v("lanService", "Started lanService due Intent wifi connected.");
	    	}
	    }
		else
	    {
			// A start still waiting for a network ends here.
			retryWhenWifiNotReady = false;
			this.stop();
	    	this.start(udpPort, tcpPort);	   
	    	Log.v("lanService", "Lan service restarted to try mobile, intent from wifi changed.");
	    }
	}		
}
