/*
 * Drives periodic UDP discovery. start() opens an unbound DatagramSocket and runs a BroadcastTask
 * thread, which reads address, port, intervalMs, socket and running from this object. stop()
 * closes the socket and clears running so the thread's loop ends.
 */
package com.lorbeRex.PeerChat.network;

import android.util.Log;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public final class UdpBroadcaster {
    InetAddress address;
    boolean running;
    DatagramSocket socket;
    private Thread thread;
    int port;
    int intervalMs;

    public UdpBroadcaster(int port, InetAddress address) {
        this.running = false;
        this.port = port;
        // Five seconds between discovery datagrams.
        this.intervalMs = 5000;
        this.address = address;
    }

    public final boolean start() {
        if (!this.running) {
            try {
                this.socket = new DatagramSocket();
                this.thread = new Thread(new BroadcastTask(this));
                // Set before the thread starts, so a stop right after this start ends it.
                this.running = true;
                this.thread.start();
            } catch (SocketException e) {
                Log.v("lanService", e.getMessage());
            }
        }
        // Returns true on every path, including when the socket could not be opened.
        return true;
    }

    public final void stop() {
        try {
            if (this.running) {
                if (!(this.thread == null || this.socket == null)) {
                    // Closing the socket makes any send in progress fail; the task's loop then
                    // ends when it next reads running as false.
                    this.socket.close();
                }
                this.running = false;
                Log.v("lanService", "Udp broadcast sender stopped.");
            }
        } catch (Exception ex) {
            Log.v("lanService", "Crash stopping udp broadcast sender.");
        }
    }
}
