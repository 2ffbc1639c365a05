/*
 * Runs on a worker thread to send one message to the open contact's address through PeerManager.
 * On success it updates the contact through ContactStore and stores the message as FROM_ME in
 * CommunicationDbHelper. On failure it shows an error toast, and the entry already added to the
 * list stays.
 */
package com.lorbeRex.PeerChat.activities;

import android.os.Handler;

import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.contact.Direction;
import com.lorbeRex.PeerChat.storage.database.CommunicationDbHelper;

import java.util.Date;

final class SendMessageTask implements Runnable {

    final PeerMessageActivity activity;
    final String message;

    SendMessageTask(PeerMessageActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public final void run() {
        Boolean success = PeerManager.getInstance(this.activity.getApplication()).sendMessage(this.message, this.activity.contact.getAddress());

        if (success) {
            ContactStore.getInstance(this.activity.getApplication()).setContactValue(this.message, this.activity.contact);
            CommunicationDbHelper.getInstance(this.activity.getApplication()).insertMessage(this.message, new Date(), this.activity.contact.getAddress(), Direction.FROM_ME);
        } else {
            // run is not on the UI thread, so the toast is posted to the main looper.
            Handler handler = new Handler(this.activity.getApplication().getMainLooper());
            handler.post(new ErrorToastRunnable(this.activity, "Message not sent, couldn't contact server."));
        }
    }
}
