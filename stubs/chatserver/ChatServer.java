// Stand-in for the chat server that ChatServiceClient talks to, which can't be had: a small working
// server with the client's framing (the size as a four-byte int, then a Packet2) and packets. It
// keeps its users, their queued messages and their last locations in memory.
// Alone: mvn -q compile exec:java -Dexec.mainClass=chatserver.ChatServer [-Dexec.args=PORT]
package chatserver;

import com.lorbeRex.PeerChat.protocol.MessageProto;
import com.lorbeRex.PeerChat.protocol.MessageType;
import com.lorbeRex.PeerChat.protocol.Packet;
import com.lorbeRex.PeerChat.protocol.Packet2;
import com.lorbeRex.PeerChat.protocol.PacketBuilder2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatServer implements Runnable {
    private final ServerSocket serverSocket;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, List<MessageProto>> queued = new HashMap<>();
    private final Map<String, OutputStream> online = new HashMap<>();
    private final Map<String, Packet> locationUsers = new LinkedHashMap<>();
    private final Map<String, double[]> locations = new HashMap<>();
    private final List<Socket> clients = new ArrayList<>();

    public ChatServer(int port) throws IOException {
        serverSocket = new ServerSocket(port);
    }

    public static void main(String[] args) throws IOException {
        ChatServer server = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 33442);
        System.out.println("Chat server listening on port " + server.getPort());
        server.run();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void start() {
        new Thread(this, "Chat server").start();
    }

    public synchronized void stop() throws IOException {
        serverSocket.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                Socket client = serverSocket.accept();
                synchronized (this) {
                    clients.add(client);
                }
                new Thread(() -> serve(client), "Chat server client").start();
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    private void serve(Socket client) {
        OutputStream out = null;
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            out = client.getOutputStream();
            for (int size = in.readInt(); size > 0; size = in.readInt()) {
                byte[] data = new byte[size];
                in.readFully(data);
                handle(Packet2.parseFrom(data), out);
            }
        } catch (Exception e) {
            // the client left or sent what is no packet
        } finally {
            synchronized (this) {
                online.values().remove(out);
            }
        }
    }

    synchronized void handle(Packet2 packet, OutputStream out) throws IOException {
        String email = packet.getUser();
        switch (packet.getServiceFlag()) {
            case Register: {
                boolean registered = email.length() > 0 && !passwords.containsKey(email);
                if (registered) {
                    passwords.put(email, packet.getPass());
                }
                send(out, Packet2.newBuilder().setServiceFlag(MessageType.Register)
                        .setRegistered(registered).setUser(registered ? email : "User already exists."));
                break;
            }
            case Login: {
                boolean authenticated = email.length() > 0 && packet.getPass().equals(passwords.get(email));
                PacketBuilder2 answer = Packet2.newBuilder().setServiceFlag(MessageType.Login)
                        .setAuthenticated(authenticated);
                if (authenticated) {
                    online.put(email, out);
                    // The queued messages ride with the answer.
                    for (MessageProto message : queued.getOrDefault(email, new ArrayList<>())) {
                        answer.addInternetMessage(message);
                    }
                    queued.remove(email);
                }
                send(out, answer);
                break;
            }
            case Message:
                // Only a registered user with its password is heard.
                if (!packet.getPass().equals(passwords.get(email))) {
                    break;
                }
                for (Object sent : packet.getInternetMessageList()) {
                    MessageProto message = MessageProto.newBuilder().mergeFrom((MessageProto) sent).setSender(email)
                            .setDate(new SimpleDateFormat().format(new java.util.Date())).build();
                    deliver(message);
                }
                break;
            case REQ_LOCATION: {
                Packet user = (Packet) packet.getLocationUserList().get(0);
                String[] latLon = packet.getPayload().toStringUtf8().split(";");
                double[] here = {Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1])};
                locationUsers.put(user.getEmail(), user);
                locations.put(user.getEmail(), here);
                PacketBuilder2 answer = Packet2.newBuilder().setServiceFlag(MessageType.RES_LOCATION);
                for (Map.Entry<String, Packet> other : locationUsers.entrySet()) {
                    if (!other.getKey().equals(user.getEmail())) {
                        double km = distanceKm(here, locations.get(other.getKey()));
                        answer.addLocationUser(Packet.newBuilder().mergeFrom(other.getValue())
                                .setDistance(Math.round(km * 100) / 100.0).build());
                    }
                }
                send(out, answer);
                break;
            }
            default:
                // NONE is the client's answer to a heartbeat: nothing to answer.
                break;
        }
    }

    // Hands the message to the recipient's connection, or keeps it for its next login.
    private void deliver(MessageProto message) {
        OutputStream to = online.get(message.getRecipient());
        if (to != null) {
            try {
                send(to, Packet2.newBuilder().setServiceFlag(MessageType.Message).addInternetMessage(message));
                return;
            } catch (IOException e) {
                online.remove(message.getRecipient());
            }
        }
        queued.computeIfAbsent(message.getRecipient(), k -> new ArrayList<>()).add(message);
    }

    private static void send(OutputStream out, PacketBuilder2 builder) throws IOException {
        Packet2 packet = builder.build();
        new DataOutputStream(out).writeInt(packet.getSerializedSize());
        packet.writeTo(out);
        out.flush();
    }

    // great-circle distance between two latitude;longitude points
    static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
