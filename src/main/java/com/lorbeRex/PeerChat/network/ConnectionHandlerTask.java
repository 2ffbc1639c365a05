package com.lorbeRex.PeerChat.network;

import com.lorbeRex.PeerChat.service.TcpConnectionHandler;

import java.net.Socket;

/**
 * Calls one handler for one accepted connection, on whichever thread runs this task.
 */
final class ConnectionHandlerTask implements Runnable {
    final byte[] addr;
    final TcpConnectionHandler handler;
    final TcpListener tcpListener;
    final Socket sock;

    ConnectionHandlerTask(TcpListener tcpListener, TcpConnectionHandler handler, Socket sock, byte[] addr) {
        this.tcpListener = tcpListener;
        this.handler = handler;
        this.sock = sock;
        this.addr = addr;
    }

    @Override
    public final void run() {
        this.handler.handleConnection(this.sock, this.addr);
    }
}
