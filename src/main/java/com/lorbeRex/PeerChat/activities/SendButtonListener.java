/*
 * Sends the typed text when the send button is clicked. It hides the soft keyboard, then, if the
 * trimmed text is not empty, clears the field, adds the message to the list as FROM_ME and sends
 * it on a new thread through SendMessageTask.
 */
package com.lorbeRex.PeerChat.activities;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorbeRex.PeerChat.contact.Direction;
import com.lorbeRex.PeerChat.contact.Message;

import java.util.Date;

final class SendButtonListener implements View.OnClickListener {

    final PeerMessageActivity activity;

    SendButtonListener(PeerMessageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.messageInput.getWindowToken(), 0);
        String message = activity.messageInput.getText().toString().trim();

        // don't add empty messages to list
        if (message.length() != 0) {
            activity.messageInput.setText("");
            activity.messageAdapter.add(new Message(message, new Date(), Direction.FROM_ME));

            // Sending runs off the UI thread, since SendMessageTask waits for PeerManager's
            // result.
            Thread messageThread = new Thread(new SendMessageTask(activity, message));
            messageThread.start();
        }
    }
}
