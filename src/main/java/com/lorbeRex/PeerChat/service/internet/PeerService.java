/*
 * Singleton that carries location updates over the chat-server connection. sendLocation builds a
 * REQ_LOCATION packet with the local user's nickname, email, address and last known coordinates,
 * and sends it through ChatServiceClient. The server's RES_LOCATION answer comes through
 * PacketReader, which passes every packet to handlePacket. handlePacket hands the user list to the
 * registered LocationListener objects, calling them in turn on the reader thread.
 */
package com.lorbeRex.PeerChat.service.internet;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.managers.ServiceStarter;
import com.lorbeRex.PeerChat.listeners.LocationListener;
import com.lorbeRex.PeerChat.protocol.MessageType;
import com.lorbeRex.PeerChat.protocol.Packet;
import com.lorbeRex.PeerChat.protocol.Packet2;
import com.lorbeRex.PeerChat.protocol.PacketBuilder;
import com.lorbeRex.PeerChat.protocol.PacketBuilder2;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public final class PeerService {
	/**
	 * Created lazily by getInstance; a context passed on later calls is ignored.
	 */
	private static PeerService instance = null;

	private Context context = null;

	private Vector locationListeners = null;

	private PeerService(Context context) {
		this.context = context;
	}

	public static PeerService getInstance(Context context) {
		if (instance == null) {
			instance = new PeerService(context);
		}
		return instance;
	}

	/**
	 * Returns false without sending when the name, email or local address is empty, or when no
	 * location is known. It also returns false when the send throws; true means the packet was
	 * written.
	 */
	public final Boolean sendLocation() {
		PacketBuilder user = Packet.newBuilder();
		user.setDistance(9999999.0D);

		String name = ContactStore.getInstance(this.context).getLocalName();
		String email = ContactStore.getInstance(this.context).getEmail();
		String mac = PeerManager.getInstance(this.context).getLocalAddress();

		if ((name.compareTo("") == 0) || (email.compareTo("") == 0)
				|| (mac.compareTo("") == 0)) {
			return Boolean.valueOf(false);
		}
		user.setNickname(name);
		user.setEmail(email);
		user.setMac(mac);

		Location location = ServiceStarter.getInstance(this.context)
				.getLastLocation();

		if (location == null) {
			return Boolean.valueOf(false);
		}

		// Coordinates travel as "lat;lon" text, so 52.5 and 13.4 become the UTF-8 payload
		// "52.5;13.4".
		String play = location.getLatitude() + ";" + location.getLongitude();

		PacketBuilder2 builder = Packet2.newBuilder();
		builder.setPayload(ByteString.copyFromUtf8(play));
		builder.setServiceFlag(MessageType.REQ_LOCATION);
		builder.addLocationUser(user.build());
		try {
			// Passing null keeps the client's current socket, opening one if needed; send throws
			// undeclared exceptions, hence the catch of Exception.
			ChatServiceClient.getInstance(this.context).send(builder.build(),
					null);
		} catch (Exception e) {
			Log.v("InternetLocationService", String.valueOf(e.getMessage()));
			return Boolean.valueOf(false);
		}
		return Boolean.valueOf(true);
	}

	public final void addLocationListener(LocationListener listener) {
		if (this.locationListeners == null)
			this.locationListeners = new Vector();
		// A listener that is already present is not added again.
		if (!this.locationListeners.contains(listener))
			this.locationListeners.add(listener);
	}

	public final void removeLocationListener(LocationListener listener) {
		if (this.locationListeners != null)
			this.locationListeners.remove(listener);
	}

	/**
	 * Flags other than RES_LOCATION are ignored. Listeners run one after another on the reader
	 * thread, so reading pauses until each returns.
	 */
	public final void handlePacket(Packet2 packet) {
		switch (packet.getServiceFlag()) {
		case RES_LOCATION:
			List users = packet.getLocationUserList();
			if ((this.locationListeners != null)
					&& (!this.locationListeners.isEmpty()))
				for (Enumeration en = this.locationListeners.elements(); en
						.hasMoreElements();)
					((LocationListener) en.nextElement()).onListUpdated(users);
			break;
		default:
			break;
		}
	}
}
