/*
 * Runs on TcpListener's own thread. It opens a server socket on the given port, then accepts
 * connections for as long as TcpListener.running stays true. Each accepted socket, with its peer's
 * raw address bytes, goes to TcpListener.dispatch. It writes running and serverSocket on the
 * shared TcpListener, and stop() reads and closes them to end the loop.
 */
package com.lorbeRex.PeerChat.network;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

final class AcceptLoopTask implements Runnable {
    final TcpListener tcpListener;
    final int port;

    AcceptLoopTask(TcpListener tcpListener, int port) {
        this.tcpListener = tcpListener;
        this.port = port;
    }

    @Override
    public final void run() {
        this.tcpListener.running = true;
        try {
            this.tcpListener.serverSocket = new ServerSocket(this.port);
        } catch (IOException e) {
            e.printStackTrace();
            // Not listening, so a later start tries again.
            this.tcpListener.running = false;
            return;
        }
        Log.v("lanService", "Tcp listener started");
        while (this.tcpListener.running) {
            Socket s = null;
            try {
                // After stop() closes the server socket, accept throws, s stays null, and the loop
                // test then sees running false and exits.
                s = this.tcpListener.serverSocket.accept();
                // A timeout of 0 lets reads on this socket block without limit; keep-alive lets
                // the OS probe idle peers.
                s.setSoTimeout(0);
                s.setKeepAlive(true);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if (s != null) {
                InetSocketAddress addr = (InetSocketAddress) s.getRemoteSocketAddress();
                // The address array holds 4 bytes for IPv4 or 16 for IPv6.
                this.tcpListener.dispatch(s, addr.getAddress().getAddress());
            } else {
                Log.v("lanService", "Tcp listener accepted but socket == null. Not passed to service");
            }
        }
    }
}
