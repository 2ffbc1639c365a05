/*
 * Singleton TCP client to the chat server that opens one socket, logs in, registers accounts and
 * sends chat and location packets, each written as a 4-byte length followed by the serialized
 * Packet2. connect starts a PacketReader thread on each new socket, which parses server packets
 * and calls back into handleLoginResponse, notifyIncomingMessages and the status listeners. Read
 * failures close the socket and go to reconnect. Each listener callback runs on a fresh thread.
 * The socket, the running flag and the stored credentials are shared between caller threads, the
 * reader and the retry loop, which is why several methods take the object lock.
 */
package com.lorbeRex.PeerChat.service.internet;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.listeners.BooleanCallback;
import com.lorbeRex.PeerChat.listeners.IncomingMessageListener;
import com.lorbeRex.PeerChat.listeners.StatusCallback;
import com.lorbeRex.PeerChat.network.SocketUtils;
import com.lorbeRex.PeerChat.protocol.MessageProto;
import com.lorbeRex.PeerChat.protocol.MessageProtoBuilder;
import com.lorbeRex.PeerChat.protocol.MessageType;
import com.lorbeRex.PeerChat.protocol.Packet2;
import com.lorbeRex.PeerChat.protocol.PacketBuilder2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public final class ChatServiceClient {
	/**
	 * Fixed default server address, used when the "serverHost" preference is empty.
	 */
	private static final byte[] serverIp = { -80, 9, -51, 13 };
	private static ChatServiceClient instance;
	Socket socket;
	private Vector connectionListeners;
	private Vector messageListeners;
	/**
	 * Package-private so PacketReader can reach these listeners for registration results.
	 */
	Vector statusListeners;
	/**
	 * Up to 40 tries spaced 7000 ms apart, so reconnect sleeps about 280 seconds in all before
	 * giving up; PacketReader sets tryCount back to 0 after each good packet.
	 */
	private int reconnectDelayMs = 7000;
	private int maxRetries = 40;
	int tryCount = 0;
	private int timeoutMs = 3000;

	/**
	 * PacketReader's loop runs while this is true; connect sets it and closeSocket clears it.
	 */
	boolean running = false;
	private boolean authenticated = false;
	Context context;
	/**
	 * Empty strings mean no login is sent; login and connect both check this.
	 */
	String username = "";
	String password = "";

	/**
	 * Returns null until getInstance(Context) has run once.
	 */
	public static synchronized ChatServiceClient getInstance() {
		return instance;
	}

	public static synchronized ChatServiceClient getInstance(Context context) {
		if (instance == null) {
			instance = new ChatServiceClient(context);
		}
		return instance;
	}

	private ChatServiceClient(Context context) {
		this.context = context;
	}

	/**
	 * Called from the reader thread. On success, queued messages are handed out before connection
	 * listeners get true. On failure, listeners get false and the saved email and password are
	 * wiped from ContactStore and from memory, so the next connect sends no login.
	 */
	synchronized void handleLoginResponse(Packet2 packet) {
		if (packet.getAuthenticated()) {
			this.authenticated = true;
			notifyIncomingMessages(packet.getInternetMessageList());
			notifyConnectionListeners(Boolean.valueOf(packet
					.getAuthenticated()));
		} else {
			notifyConnectionListeners(Boolean.valueOf(false));
			ContactStore.getInstance(this.context).setEmail("");
			ContactStore.getInstance(this.context).setPassword("");
			this.username = "";
			this.password = "";
		}
	}

	/**
	 * Each listener gets the value on its own new thread, so the callbacks run concurrently and in
	 * no fixed order.
	 */
	private void notifyConnectionListeners(Boolean value) {
		if ((this.connectionListeners != null)
				&& (!this.connectionListeners.isEmpty())) {
			for (Enumeration listeners = this.connectionListeners.elements(); listeners
					.hasMoreElements();) {
				BooleanCallback listener = (BooleanCallback) listeners
						.nextElement();
				new Thread(new ConnectionStateTask(this, listener, value))
						.start();
			}
		}
	}

	/**
	 * Besides the credentials, the login carries the local address from PeerManager.
	 */
	private void sendLogin(String username, String password, Socket soc) {
		PacketBuilder2 builder = Packet2.newBuilder();
		builder.setServiceFlag(MessageType.Login);
		builder.setUser(username);
		builder.setPass(password);
		builder.setMac(PeerManager.getInstance(this.context).getLocalAddress());
		send(builder.build(), soc);
	}

	/**
	 * The credentials are stored first, so that connect sends the login itself when it has to open
	 * a socket. With an open socket the login goes out at once, but only if both fields are
	 * non-empty. Errors are logged and rethrown.
	 */
	public final void login(String username, String password) {
		this.username = username;
		this.password = password;

		try {
			if (this.socket == null)
				this.socket = connect();
			else if (!"".equals(this.username) && !"".equals(this.password)) {
				sendLogin(this.username, this.password, this.socket);
			}
		} catch (Exception e) {
			Log.v("InternetService", "send Login failed, at boot internetservice.");
			throw e;
		}
	}

	/**
	 * Locks this object and then the socket, so a close can't interleave with send. Clearing
	 * running makes the current PacketReader loop end after its blocking read returns.
	 */
	synchronized void closeSocket(Socket soc) {
		if (soc != null)
			synchronized (soc) {
				try {
					Log.v("InternetService", "Recycle connection called, socket closed.");
					this.socket.close();
				} catch (Exception e) {
					Log.v("InternetService", "Crash at recycle connection.");
				}
				this.running = false;
				this.socket = null;
				this.socket = null;
			}
	}

	/**
	 * Empty lists are dropped, and the same list object goes to every listener, each on its own
	 * thread.
	 */
	void notifyIncomingMessages(List messages) {
		if (messages.size() > 0 && this.messageListeners != null
				&& (!this.messageListeners.isEmpty())) {
			for (Enumeration en = this.messageListeners.elements(); en
					.hasMoreElements();) {
				IncomingMessageListener listener = (IncomingMessageListener) en
						.nextElement();
				new Thread(new MessageDeliveryTask(this, listener, messages))
						.start();
			}
		}
	}

	public final void addConnectionListener(BooleanCallback listener) {
		if (this.connectionListeners == null) {
			this.connectionListeners = new Vector();
		}
		this.connectionListeners.add(listener);
	}

	/**
	 * A repeated listener is ignored here, whereas connection and status listeners added twice are
	 * notified twice.
	 */
	public final void addMessageListener(IncomingMessageListener listener) {
		if (this.messageListeners == null) {
			this.messageListeners = new Vector();
		}

		if (!this.messageListeners.contains(listener)) {
			this.messageListeners.add(listener);
		}
	}

	public final void removeMessageListener(IncomingMessageListener listener) {
		if (this.messageListeners != null) {
			this.messageListeners.remove(listener);
		}
	}

	public final void addStatusListener(StatusCallback listener) {
		if (this.statusListeners == null) {
			this.statusListeners = new Vector();
		}

		this.statusListeners.add(listener);
	}

	/**
	 * The running check stops a second start from spawning another connect thread. The connection
	 * is made on that thread, so start returns before the socket exists.
	 */
	public final void start() {
		if (!this.running) {
			this.running = true;

			new Thread(new ConnectTask(this)).start();
		}
	}

	/**
	 * Returns the existing socket if there is one. Otherwise it opens a socket from the settings,
	 * starts its reader and sends the stored login, and any failure closes the socket and throws
	 * an undeclared Exception. Because it holds the lock, concurrent callers get the same socket.
	 */
	final synchronized Socket connect() {
		Socket socket = null;
		if (this.socket == null)
			try {
				// The server address setting; the fixed address is its default.
				SharedPreferences settings = this.context.getSharedPreferences("MyPrefs", 0);
				String host = settings.getString("serverHost", "");
				// An empty host preference selects serverIp; otherwise the name is resolved to an
				// address, and the port defaults to 33442.
				socket = SocketUtils.connect(host.length() == 0 ? serverIp : InetAddress.getByName(host).getAddress(),
						settings.getInt("serverPort", 33442));
				this.running = true;
				socket.setKeepAlive(true);
				// Stored before the login so that send, called from sendLogin, finds this socket
				// instead of calling connect again.
				this.socket = socket;
				if (socket != null) {
					// One reader per new socket; it ends when running goes false or the stream
					// fails.
					new Thread(new PacketReader(this, socket)).start();
				}

				if ((this.username.compareTo("") != 0)
						&& (this.password.compareTo("") != 0)) {
					sendLogin(this.username, this.password, socket);
				}
				Log.v("InternetService", "Created new internet connection.");
			} catch (Exception e) {
				closeSocket(this.socket);
				throw sneakyThrow(new Exception("Can't connect to server."));
			}
		else {
			socket = this.socket;
		}

		return socket;
	}

	// Not synchronized: it sleeps between tries, and connect takes the lock for each one.
	final void reconnect() {
		// Each attempt sleeps first, including the first one. A failed attempt increments tryCount
		// and recurses, so once tryCount reaches 40 the method returns without trying again.
		try {
			if (this.tryCount < this.maxRetries) {
				Thread.sleep(this.reconnectDelayMs);
				Log.v("InternetService", "Trying to reconnect, tryCount: "
						+ this.tryCount);
				this.socket = connect();
			}
		} catch (Exception e) {
			Log.v("InternetService", "Crash at reconnecting, retrying");
			this.tryCount += 1;
			reconnect();
		}
	}

	// Synchronized, so that two threads' packets, such as the two logins at start, don't interleave.
	public final synchronized Boolean send(Packet2 packet, Socket soc) {
		// A non-null soc replaces the current socket; null means use the current socket or open
		// one. The method returns true on success and otherwise throws an undeclared Exception.
		if (soc != null)
			this.socket = soc;
		try {
			if (this.socket == null) {
				this.socket = connect();
			}
			if (this.socket == null) {
				Log.v("InternetService", "Socket == null ... Can't send.");
				closeSocket(this.socket);
				throw sneakyThrow(new Exception("Not connected to server."));
			}

			// The 4-byte size is written big-endian, so a 120-byte packet goes out as 0,0,0,120
			// followed by its 120 body bytes, the framing PacketReader reads.
			Log.v("InternetService", "serialized size : " + packet.getSerializedSize());
			// The packet is preceded by its size
			new DataOutputStream(this.socket.getOutputStream()).writeInt(packet.getSerializedSize());
			packet.writeTo(this.socket.getOutputStream());
			this.socket.getOutputStream().flush();
		} catch (IOException e) {
			closeSocket(this.socket);
			Log.v("InternetService", "Ex while sending packet "
					+ e.getMessage());
			throw sneakyThrow(new Exception("Not connected to server."));
		}
		return Boolean.valueOf(true);
	}

	/**
	 * closeSocket also clears running; both stop the reader loop.
	 */
	public final void stop() {
		this.running = false;
		closeSocket(this.socket);
	}

	/**
	 * With no socket, the stored credentials are cleared before connect, so connect doesn't send a
	 * login for an earlier account ahead of the registration. The answer comes later through
	 * PacketReader and the status listeners.
	 */
	public final void register(String username, String password)
			throws IOException {
		try {
			if (this.socket == null) {
				this.username = "";
				this.password = "";
				this.socket = connect();
			}
			Socket soc = this.socket;
			PacketBuilder2 builder = Packet2.newBuilder();
			builder.setServiceFlag(MessageType.Register);
			builder.setUser(username);
			builder.setPass(password);
			send(builder.build(), soc);
		} catch (Exception e) {
			// connect() and send() throw their exceptions undeclared
			if (e instanceof IOException) {
				closeSocket(this.socket);
			}
			throw e;
		}
	}

	/**
	 * The credentials come from ContactStore, not from the fields in memory, and travel with every
	 * message.
	 */
	public final Boolean sendMessage(String recipient, String body) {
		PacketBuilder2 packet = Packet2.newBuilder();
		packet.setUser(ContactStore.getInstance(this.context).getEmail());
		packet.setPass(ContactStore.getInstance(this.context).getPassword());
		packet.setServiceFlag(MessageType.Message);

		MessageProtoBuilder message = MessageProto.newBuilder();
		message.setRecipient(recipient);
		message.setText(body);

		packet.addInternetMessage(message.build());

		Log.v("InternetService", "Send message to server.");
		return send(packet.build(), this.socket);
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so those callers need no throws
		// clause. The return type only lets callers write throw sneakyThrow(...); the method never
		// returns.
		throw (T) thrown;
	}
}
