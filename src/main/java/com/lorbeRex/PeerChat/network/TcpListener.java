/*
 * Owns the TCP server side. start() launches an AcceptLoopTask thread, which sets serverSocket and
 * running. dispatch() hands each accepted connection to every registered SocketDataListener, on a
 * new thread per listener. stop() clears running and closes the server socket, which makes the
 * blocked accept fail so the loop exits.
 */
package com.lorbeRex.PeerChat.network;

import android.util.Log;

import com.lorbeRex.PeerChat.listeners.SocketDataListener;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

public final class TcpListener {
    /**
     * Package-visible so that AcceptLoopTask can set it and read it from the listener thread.
     */
    boolean running = false;
    ServerSocket serverSocket;
    private Thread listenerThread;
    private Vector listeners;

    public final void stop() {
        try {
            if (this.running) {
                this.running = false;
                try {
                    this.serverSocket.close();
                } catch (IOException e) {
                }
                Log.v("lanService", "Tcp listener stopped.");
            }
        } catch (Exception e2) {
            Log.v("lanService", "Tcp listener crash on stop.");
        }
    }

    public final synchronized void start(int port) {
        if (!this.running) {
            this.listenerThread = new Thread(new AcceptLoopTask(this, port));
            this.listenerThread.setName("Tcp Listen");
            this.listenerThread.start();
        }
    }

    public final void addListener(SocketDataListener listener) {
        if (this.listeners == null) {
            this.listeners = new Vector();
        }
        this.listeners.add(listener);
    }

    protected final void dispatch(Socket sock, byte[] addr) {
        // With no listeners registered, an accepted socket is passed to no one.
        if (this.listeners != null && !this.listeners.isEmpty()) {
            Enumeration e = this.listeners.elements();
            while (e.hasMoreElements()) {
                SocketDataListener handler = (SocketDataListener) e.nextElement();
                // Every thread started here receives the same Socket object and the same address
                // array.
                new Thread(new ConnectionHandlerTask(this, handler, sock, addr)).start();
            }
        }
    }
}
