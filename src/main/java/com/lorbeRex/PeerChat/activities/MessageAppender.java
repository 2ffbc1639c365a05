/*
 * Runnable that appends a batch of received protocol messages to a chat screen's message adapter,
 * keeping only those sent by the contact the screen shows and marking each one TO_ME.
 */
package com.lorbeRex.PeerChat.activities;

import com.lorbeRex.PeerChat.contact.Direction;
import com.lorbeRex.PeerChat.contact.Message;
import com.lorbeRex.PeerChat.protocol.MessageProto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class MessageAppender implements Runnable {
	final PeerMessageActivity activity;
	final List messages;

	MessageAppender(final PeerMessageActivity activity, final List messages) {
		this.activity = activity;
		this.messages = messages;
	}
	
	public final void run () {
		// A null or empty batch appends nothing.
		if (messages != null && messages.size() > 0) {
			for (final Iterator it = messages.iterator(); it.hasNext();) {
				// Every element must be a MessageProto, or this cast throws ClassCastException.
				final MessageProto packet = (MessageProto) it.next();
				// Only messages coming from the contact shown in the activity are appended
				if (packet.hasSender() && packet.getSender().compareTo(activity.contact.getNickname()) == 0) {
					packet.getDate();

					// A SimpleDateFormat built without a pattern parses with the default locale's
					// short date-time pattern; text that does not match falls into the catch
					// below, which stamps the message with the current time instead.
					final SimpleDateFormat sdf = new SimpleDateFormat();
					try {
						activity.messageAdapter.add(new Message(packet.getText(), sdf.parse(packet.getDate()), Direction.TO_ME));
					} catch (ParseException e) {
						activity.messageAdapter.add(new Message(packet.getText(), new Date(), Direction.TO_ME));
					}
				}
			}
		}
	}
}
