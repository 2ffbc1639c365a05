/*
 * Loop of the UdpListener thread: it blocks in receive and dispatches each packet. It stops when
 * running is false or when receive throws, as it does once stop() closes the socket.
 */
package com.lorbeRex.PeerChat.network;

import java.io.IOException;
import java.net.DatagramPacket;

final class UdpReceiveTask implements Runnable {
    final UdpListener udpListener;

    UdpReceiveTask(UdpListener udpListener) {
        this.udpListener = udpListener;
    }

    @Override
    public final void run() {
        try {
            while (this.udpListener.running.booleanValue()) {
                // A fresh buffer per packet keeps the next receive from overwriting a packet a
                // listener still holds; longer datagrams are cut to 1024 bytes.
                byte[] buf = new byte[1024];
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                this.udpListener.socket.receive(p);
                this.udpListener.dispatch(p);
            }
        } catch (IOException e) {
            System.out.println("lanService Udp broadcast listener force stopped.");
        }
    }
}
