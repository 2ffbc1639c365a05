package com.lorbeRex.PeerChat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import chatserver.ChatServer;
import com.lorbeRex.PeerChat.protocol.MessageProto;
import com.lorbeRex.PeerChat.protocol.MessageType;
import com.lorbeRex.PeerChat.protocol.Packet2;
import com.lorbeRex.PeerChat.protocol.PacketBuilder2;
import com.lorbeRex.PeerChat.service.LanService;
import com.lorbeRex.PeerChat.service.internet.ChatServiceClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Android's, the network's and the chat server's part, for the tests and the start example. Each
 * test that extends it runs as a new process of the app.
 */
public class AppHost {
    static final String LOCAL_MAC = "02:00:00:00:00:01";
    static ChatServer server;
    static LanService service;
    /**
     * The other devices on the LAN: each stays connected until the run ends or its test closes it,
     * since the app drops a device whose connection closes, and a later test's app must not hear of it.
     */
    static final List<Remote> devices = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        reset();
    }

    @After
    public void endProcess() throws Exception {
        stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("MyPrefs", 0);
    }

    /**
     * The chat server stand-in on loopback, and the server address setting pointing at it.
     */
    static ChatServer startServer() throws IOException {
        server = new ChatServer(0);
        server.start();
        prefs().edit().putString("serverHost", "127.0.0.1").putInt("serverPort", server.getPort()).commit();
        return server;
    }

    /**
     * Wifi on 127.0.0.1, a network of that one address, with this device's MAC; a change is
     * broadcast as Android does.
     */
    static void reportWifi(boolean connected, boolean broadcast) throws Exception {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected
                ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = wifi.getConnectionInfo();
        shadowOf(connection).setInetAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}));
        shadowOf(connection).setMacAddress(LOCAL_MAC);
        shadowOf(wifi).setConnectionInfo(connection);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;
        dhcp.netmask = 0xFFFFFFFF;
        shadowOf(wifi).setDhcpInfo(dhcp);
        if (broadcast) {
            app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        }
    }

    /**
     * Creates LanService and hands its binder to the app's bindService, as Android does; the chat
     * server stand-in runs first, so that no connection goes to the fixed address.
     */
    static LanService startService() throws Exception {
        if (server == null) {
            startServer();
        }
        reportWifi(true, false);
        shadowOf(app()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        ServiceController<LanService> controller = Robolectric.buildService(LanService.class);
        service = controller.get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), LanService.class), service.onBind(null));
        controller.create();
        // Started once its TCP listener, on a thread of its own, takes connections.
        await(() -> {
            // From an address of its own, as closing it drops the device at that address.
            try (Socket probe = new Socket(InetAddress.getByName("127.0.0.1"), 33442, InetAddress.getByName("127.0.0.9"), 0)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        return service;
    }

    static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * Runs the app's main looper until the condition holds, for 30 seconds at the most.
     */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * Ends the app as its process would end: service, chat client and server stopped, its singletons gone.
     */
    static void stop() throws Exception {
        // Its chat client's reader, which would reconnect and log in again, ends with it.
        Field retries = ChatServiceClient.class.getDeclaredField("maxRetries");
        retries.setAccessible(true);
        retries.setInt(ChatServiceClient.getInstance(), 0);
        if (service != null) {
            service.onDestroy();
        }
        if (server != null) {
            server.stop();
        }
        service = null;
        server = null;
        reset();
    }

    /**
     * Forgets the app's singletons, as a new process would start without them, and makes those
     * that only hold the app's context anew: a thread of the test before may still ask for them.
     */
    static void reset() throws Exception {
        for (String name : new String[] {"managers.PeerManager", "managers.ServiceStarter", "service.ConnectionReceiver",
                "managers.ContactStore", "service.internet.ChatServiceClient", "service.internet.PeerService",
                "storage.database.CommunicationDbHelper"}) {
            Class<?> singleton = Class.forName("com.lorbeRex.PeerChat." + name);
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            if (name.startsWith("managers.ContactStore") || name.startsWith("service.internet") || name.startsWith("storage")) {
                Constructor<?> create = singleton.getDeclaredConstructor(Context.class);
                create.setAccessible(true);
                instance.set(null, create.newInstance(app()));
            }
        }
    }

    /**
     * Another device on the LAN that heard this one's broadcast: it connects and trades MAC and email.
     */
    static Remote device(String ip, String mac, String email) throws Exception {
        Remote device = new Remote(ip, 33442);
        devices.add(device);
        device.send(Remote.packet(MessageType.GET_MAC).setMac(mac).setUser(email));
        if (!await(() -> service.findPeerByName(mac) != null)) {
            throw new AssertionError("no handshake with " + ip);
        }
        return device;
    }

    /**
     * A peer speaking the protocol from its own loopback address: another device on the LAN
     * (port 33442 of 127.0.0.1), or another user of the chat server.
     */
    static final class Remote implements AutoCloseable {
        final Socket socket = new Socket();
        final DataInputStream in;

        Remote(String ip, int port) throws IOException {
            socket.bind(new InetSocketAddress(ip, 0));
            socket.connect(new InetSocketAddress("127.0.0.1", port), 3000);
            socket.setSoTimeout(15000);
            in = new DataInputStream(socket.getInputStream());
        }

        void send(PacketBuilder2 builder) throws IOException {
            Packet2 packet = builder.build();
            new DataOutputStream(socket.getOutputStream()).writeInt(packet.getSerializedSize());
            packet.writeTo(socket.getOutputStream());
        }

        Packet2 read() throws IOException {
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            return Packet2.parseFrom(data);
        }

        static PacketBuilder2 packet(MessageType type) {
            return Packet2.newBuilder().setServiceFlag(type);
        }

        /**
         * A registered user of the chat server.
         */
        static Remote user(String email, String password) throws IOException {
            Remote user = new Remote("127.0.0.1", server.getPort());
            user.send(packet(MessageType.Register).setUser(email).setPass(password));
            user.read();
            return user;
        }

        Remote login(String email, String password) throws IOException {
            send(packet(MessageType.Login).setUser(email).setPass(password));
            read();
            return this;
        }

        void sendMessage(String email, String password, String to, String text) throws IOException {
            send(packet(MessageType.Message).setUser(email).setPass(password)
                    .addInternetMessage(MessageProto.newBuilder().setRecipient(to).setText(text).build()));
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
