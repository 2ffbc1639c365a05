/*
 * Tests of the Packet2 wire format that the app and the chat server share. A packet with every
 * field set is written and parsed back. A packet with only its service flag shows which fields
 * count as present. The UDP broadcaster's datagram is caught on loopback and parsed. The last two
 * tests check that bytes which are no packet fail to parse and that required fields are enforced
 * on build.
 */
package com.lorbeRex.PeerChat.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbeRex.PeerChat.network.UdpBroadcaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    static MessageProto message(String sender, String recipient, String text, String date) {
        return MessageProto.newBuilder().setSender(sender).setRecipient(recipient).setText(text).setDate(date).build();
    }

    /**
     * A location user as the packets carry it, with km as its distance.
     */
    static Packet user(String name, String email, String mac, double km) {
        return Packet.newBuilder().setNickname(name).setEmail(email).setMac(mac).setDistance(km).build();
    }

    @Test
    public void aPacketWithEveryFieldIsReadBackWithTheSameValues() throws Exception {
        Packet2 sent = Packet2.newBuilder().setPayload(ByteString.copyFromUtf8("50.1;8.6")).setServiceFlag(MessageType.RES_LOCATION)
                .setMac("02:00:00:00:00:01").setUser("ann@example.org").setPass("secret1").setAuthenticated(true)
                .setRegistered(true)
                .addInternetMessage(message("bob@example.org", "ann@example.org", "hi", "12/16/26 9:00 PM"))
                .addInternetMessage(message("cy@example.org", "ann@example.org", "hello", "12/16/26 9:01 PM"))
                .addLocationUser(user("Bob", "bob@example.org", "02:00:00:00:00:02", 1.5))
                .addLocationUser(user("Cy", "cy@example.org", "02:00:00:00:00:03", 12.25)).build();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The stream's length must equal getSerializedSize, because ChatServer.send writes that
        // size as a four-byte int ahead of the writeTo bytes; toByteArray must give the same
        // bytes.
        sent.writeTo(stream);
        assertEquals(sent.getSerializedSize(), stream.size());
        assertTrue(Arrays.equals(stream.toByteArray(), sent.toByteArray()));

        Packet2 read = Packet2.parseFrom(stream.toByteArray());
        assertEquals("50.1;8.6", read.getPayload().toStringUtf8());
        assertEquals(MessageType.RES_LOCATION, read.getServiceFlag());
        assertEquals("02:00:00:00:00:01", read.getMac());
        assertEquals("ann@example.org", read.getUser());
        assertEquals("secret1", read.getPass());
        assertTrue(read.getAuthenticated() && read.getRegistered());
        assertEquals(2, read.getInternetMessageCount());
        MessageProto second = (MessageProto) read.getInternetMessageList().get(1);
        assertEquals("cy@example.org|ann@example.org|hello|12/16/26 9:01 PM",
                second.getSender() + "|" + second.getRecipient() + "|" + second.getText() + "|" + second.getDate());
        Packet bob = (Packet) read.getLocationUserList().get(0);
        Packet cy = (Packet) read.getLocationUserList().get(1);
        assertEquals("Bob bob@example.org 02:00:00:00:00:02 1.5", bob.getNickname() + " " + bob.getEmail() + " " + bob.getMac() + " " + bob.getDistance());
        // A delta of 0 works because 12.25 is 49/4, exact in binary, so it comes back unchanged.
        assertEquals(12.25, cy.getDistance(), 0);
    }

    @Test
    public void unsetFieldsAreAbsentAfterReading() throws Exception {
        Packet2 read = Packet2.parseFrom(Packet2.newBuilder().setServiceFlag(MessageType.NONE).build().toByteArray());
        // Presence is kept per field: only the service flag was set, so the other fields report
        // absent, and the empty message list counts 0.
        assertTrue(read.hasServiceFlag());
        assertFalse(read.hasUser() || read.hasPayload() || read.hasAuthenticated());
        assertEquals(0, read.getInternetMessageCount());
    }

    @Test
    public void theBroadcastDiscoverPacketParsesAsDiscover() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        try (DatagramSocket listener = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // The broadcaster is aimed at this listener's port and at the loopback address.
            UdpBroadcaster broadcaster = new UdpBroadcaster(listener.getLocalPort(), InetAddress.getLoopbackAddress());
            broadcaster.start();
            DatagramPacket datagram = new DatagramPacket(new byte[1024], 1024);
            // Without the 5000 ms timeout, receive would block forever if no datagram came; with
            // it, a SocketTimeoutException fails the test.
            listener.setSoTimeout(5000);
            listener.receive(datagram);
            broadcaster.stop();
            // The datagram fills only getLength bytes of the 1024-byte buffer; parsing the
            // trailing zeros as well would fail, because protobuf refuses a zero tag.
            assertEquals(MessageType.DISCOVER, Packet2.parseFrom(Arrays.copyOf(datagram.getData(), datagram.getLength())).getServiceFlag());
        }
    }

    @Test
    public void bytesThatAreNoPacketRaiseInvalidProtocolBufferException() {
        byte[][] notPackets = {
                {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF},
                {10, 20, 'a'},
                // a well-formed payload, but no service flag
                Packet2.newBuilder().setServiceFlag(MessageType.NONE).setPayload(ByteString.copyFromUtf8("x")).buildPartial().toByteArray(),
        };
        // This entry is replaced before the loop, so the loop parses only the cut copy and not the
        // full packet built above.
        notPackets[2] = Arrays.copyOfRange(notPackets[2], 0, 3);
        for (byte[] data : notPackets) {
            // The fail is reached only if parsing succeeded, and its message shows which input it
            // was; any exception other than InvalidProtocolBufferException also fails the test.
            try {
                Packet2.parseFrom(data);
                fail(Arrays.toString(data));
            } catch (InvalidProtocolBufferException expected) {
            }
        }
    }

    @Test
    public void aPacketWithoutServiceFlagOrWithAnIncompleteMessageIsRefused() {
        try {
            // build throws a RuntimeException when a required field, here the service flag, is
            // unset.
            Packet2.newBuilder().setUser("ann@example.org").build();
            fail();
        } catch (RuntimeException expected) {
        }
        MessageProto noRecipient = MessageProto.newBuilder().setText("hi").buildPartial();
        // buildPartial skips that check, and isInitialized also looks into nested messages, so a
        // message without its recipient leaves the packet uninitialized.
        assertFalse(Packet2.newBuilder().setServiceFlag(MessageType.Message).addInternetMessage(noRecipient).buildPartial().isInitialized());
    }
}
