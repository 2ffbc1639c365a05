/*
 * Sends one discovery datagram, a Packet2 carrying only the DISCOVER service flag, to the
 * broadcaster's address and port, every intervalMs milliseconds while UdpBroadcaster.running is
 * true. The bytes and the DatagramPacket are built once before the loop and resent unchanged.
 */
package com.lorbeRex.PeerChat.network;

import android.util.Log;

import com.lorbeRex.PeerChat.protocol.MessageType;
import com.lorbeRex.PeerChat.protocol.Packet2;
import com.lorbeRex.PeerChat.protocol.PacketBuilder2;

import java.io.IOException;
import java.net.DatagramPacket;

final class BroadcastTask implements Runnable {
    final UdpBroadcaster broadcaster;

    BroadcastTask(UdpBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }

    @Override
    public final void run() {
        PacketBuilder2 builder = Packet2.newBuilder();
        builder.setServiceFlag(MessageType.DISCOVER);
        byte[] data = builder.build().toByteArray();
        DatagramPacket p = new DatagramPacket(data, data.length, this.broadcaster.address, this.broadcaster.port);
        while (this.broadcaster.running) {
            try {
                // A failed send, such as after stop() closes the socket, is only logged; the loop
                // then ends once it reads running as false.
                this.broadcaster.socket.send(p);
            } catch (IOException e) {
                Log.v("lanService", "Crash udp broadcast sender");
            }
            try {
                Thread.sleep((long) this.broadcaster.intervalMs);
            } catch (InterruptedException e2) {
                Log.v("lanService", "Udp broadcaster interupted.");
                // An interrupt ends the loop by clearing the shared flag.
                this.broadcaster.running = false;
            }
        }
    }
}
