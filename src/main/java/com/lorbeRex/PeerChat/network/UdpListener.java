/*
 * Receives UDP datagrams on a port and passes each one to the registered DatagramListeners.
 * start(port) binds a DatagramSocket and runs a UdpReceiveTask thread, which calls dispatch for
 * every packet while running is true. stop() clears running and closes the socket, which unblocks
 * the pending receive so the thread exits.
 */
package com.lorbeRex.PeerChat.network;

import android.util.Log;

import com.lorbeRex.PeerChat.listeners.DatagramListener;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Enumeration;
import java.util.Vector;

public final class UdpListener {
    private int port = 0;
    Boolean running;
    DatagramSocket socket;
    private Thread thread;
    private Vector listeners;

    public UdpListener(int port) {
        this.running = Boolean.valueOf(false);
        this.port = port;
    }

    /**
     * The port argument is the one bound, not the constructor's. Returns false when already
     * running or when binding fails, and true once the thread has started.
     */
    public final Boolean start(int port) {
        if (this.running.booleanValue()) {
            return Boolean.valueOf(false);
        }
        try {
            this.socket = new DatagramSocket(port);
            this.thread = new Thread(new UdpReceiveTask(this));
            // Set before the thread starts, whose loop reads it.
            this.running = Boolean.valueOf(true);
            this.thread.start();
            System.out.println("lanService Udp broadcast listener started.");
            return Boolean.valueOf(true);
        } catch (Exception e) {
            return Boolean.valueOf(false);
        }
    }

    public final void stop() {
        this.running = Boolean.valueOf(false);
        try {
            // If start never succeeded, socket may be null; the resulting exception is caught and
            // logged.
            this.socket.close();
            System.out.println("lanService Udp broadcast listener stopped.");
        } catch (Exception e) {
            Log.v("lanService", "Crash stopping udp broadCastListener.");
        }
    }

    public final void addListener(DatagramListener listener) {
        if (this.listeners == null) {
            this.listeners = new Vector();
        }
        this.listeners.add(listener);
    }

    protected final void dispatch(DatagramPacket p) {
        if (this.listeners != null && !this.listeners.isEmpty()) {
            Enumeration e = this.listeners.elements();
            // Listeners run one after another on the receive thread, so the next receive waits
            // until every one of them has returned.
            while (e.hasMoreElements()) {
                ((DatagramListener) e.nextElement()).onPacket(p);
            }
        }
    }
}
