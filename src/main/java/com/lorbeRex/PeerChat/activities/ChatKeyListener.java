/*
 * Sends the typed chat text when Enter is pressed in PeerMessageActivity's message field,
 * appending it to the list at once and sending it on a new thread through SendMessageTask.
 */
package com.lorbeRex.PeerChat.activities;

import android.view.KeyEvent;
import android.view.View;

import com.lorbeRex.PeerChat.contact.Direction;
import com.lorbeRex.PeerChat.contact.Message;

import java.util.Date;

final class ChatKeyListener implements View.OnKeyListener {

    final PeerMessageActivity activity;

    ChatKeyListener(PeerMessageActivity activity) {
        this.activity = activity;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled=false;
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String message = activity.messageInput.getText().toString().trim();

            // don't add empty messages to list
            if (message.length() != 0) {
                activity.messageInput.setText("");
                activity.messageAdapter.add(new Message(message, new Date(), Direction.FROM_ME));
                Thread thread = new Thread(new SendMessageTask(activity, message));
                thread.start();
            }

            // Enter key-down is consumed even for blank input, so the field never receives it;
            // every other key returns false and is handled normally.
            handled = true;
        }

        return handled;
    }
}
