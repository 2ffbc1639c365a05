/*
 * Reads length-prefixed packets from one peer socket on its own thread and passes each to
 * handlePacket with the peer's address bytes. It stops when the service stops running or the
 * stream fails, and any failure disconnects that address.
 */
package com.lorbeRex.PeerChat.service;

import android.util.Log;

import com.lorbeRex.PeerChat.protocol.Packet2;

import java.io.DataInputStream;
import java.net.Socket;

final class SocketReader implements Runnable {
	final LanService service;
	final Socket socket;
	final byte[] bytes;

	SocketReader(final LanService service, final Socket socket, final byte[] bytes)
	{
		this.service = service;
		this.socket = socket;
		this.bytes = bytes;
	}
	
	@Override
	public final void run() {
		try {																
			DataInputStream in = new DataInputStream(socket.getInputStream());
			
			Log.v("lanService" , "Listening to client connection ");
			
			while (service.running)
			{
				int i = in.readInt();				
				// Sizes from 1 to 52,428,799 bytes, just below 50 MiB, are read; a zero, negative
				// or larger prefix drops the peer.
				if ((i > 0) && (i < 50*1024*1024))
				{		
					
					byte[] bytes_packet = new byte[i];				
					in.readFully(bytes_packet, 0, i);

					Packet2 packet = Packet2.parseFrom(bytes_packet);
					
					Log.v("lanService", "packet received over tcp.");
									
					service.handlePacket(packet, bytes);				
				}
				else
				{
					Log.v("lanService", "Packet size is going to be "+i+" discarded.");
					service.disconnectPeer(this.bytes);
				    return;
				}
			}
		}
		catch(Exception ex)
		{
			service.disconnectPeer(this.bytes);
		}
	}
}
