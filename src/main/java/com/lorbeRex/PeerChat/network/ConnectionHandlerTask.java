/*
 * Carries one accepted socket and its peer address bytes to one SocketDataListener.
 * TcpListener.dispatch runs each of these tasks on a thread of its own, so each listener's onData
 * runs on a separate thread.
 */
package com.lorbeRex.PeerChat.network;

import com.lorbeRex.PeerChat.listeners.SocketDataListener;

import java.net.Socket;

final class ConnectionHandlerTask implements Runnable {
    final byte[] addr;
    final SocketDataListener handler;
    final TcpListener tcpListener;
    final Socket sock;

    ConnectionHandlerTask(TcpListener tcpListener, SocketDataListener handler, Socket sock, byte[] addr) {
        this.tcpListener = tcpListener;
        this.handler = handler;
        this.sock = sock;
        this.addr = addr;
    }

    @Override
    public final void run() {
        this.handler.onData(this.sock, this.addr);
    }
}
