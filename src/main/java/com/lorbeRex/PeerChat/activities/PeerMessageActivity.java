/*
 * Chat screen for one contact: it loads that contact's stored messages into a
 * MessageAdapter-backed list. Text typed in messageInput is sent by ChatKeyListener or
 * SendButtonListener, which add it to the list and start SendMessageTask. The activity registers
 * with PeerManager for message lists and with ChatServiceClient for incoming messages in onCreate,
 * and removes both in onDestroy. Both callbacks move their work onto the UI thread with
 * runOnUiThread before touching the adapter. The contact comes from the intent extras, and its
 * unread count is cleared when the chat opens and when it closes.
 */
package com.lorbeRex.PeerChat.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.listeners.IncomingMessageListener;
import com.lorbeRex.PeerChat.listeners.MessageListListener;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.service.internet.ChatServiceClient;
import com.lorbeRex.PeerChat.storage.database.CommunicationDbHelper;
import com.lorbeRex.PeerChat.ui.adapters.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class PeerMessageActivity extends Activity implements IncomingMessageListener, MessageListListener {

    /**
     * Package-private so the listener and task classes can read the input, adapter and contact
     * directly.
     */
    EditText messageInput;
    MessageAdapter messageAdapter;
    Contact contact;
    private String adUnitId = "YOUR_AD_UNIT_ID";
    private AdView adView;

    @Override
    public final void onMessage(String message, Peer peer) {
        // IncomingMessageTask adds the message only if the sender's host matches this contact's
        // host.
        runOnUiThread(new IncomingMessageTask(this, peer, message));
    }

    @Override
    public final void onResult(List messages) {
        runOnUiThread(new MessageAppender(this, messages));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.contactchat);

        // With ads off, adView stays null, which onDestroy checks before destroying it.
        if (PeerManager.getInstance(this).isAdsEnabled()) {
            LinearLayout chatBox = (LinearLayout) findViewById(R.id.linChatBox);
            adView = new AdView(this, AdSize.BANNER, adUnitId);

            chatBox.addView(adView);
            AdRequest adRequest = new AdRequest();
            adView.loadAd(adRequest);
        }

        PeerManager.getInstance(this).setMessageListListener(this);
        ChatServiceClient.getInstance(this).addMessageListener(this);

        Display display = getWindowManager().getDefaultDisplay();
        // Message bubbles are capped at 60% of the screen width, e.g. 288 px on a 480 px display.
        int maxMessageWidth = (int) (display.getWidth() * .6);

        messageAdapter = new MessageAdapter(getApplicationContext(), new ArrayList(), maxMessageWidth);
        messageInput = (EditText) findViewById(R.id.editTxtMessage);
        messageInput.setOnKeyListener(new ChatKeyListener(this));

        ListView chatMessageList = (ListView) findViewById(R.id.listContactMessages);
        // ALWAYS_SCROLL keeps the newest entry in view whenever messages are added.
        chatMessageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        chatMessageList.setAdapter(messageAdapter);

        Button sendButton = (Button) findViewById(R.id.btnSendMessage);
        sendButton.setOnClickListener(new SendButtonListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String key = extras.getString("contactLookupKey");

            // findContactByName receives the lookup key; its result is replaced below when the key
            // is empty.
            contact = ContactStore.getInstance(this).findContactByName(key);
            // A contact added by name has no lookup key; its peer's host tells it apart.
            if (key.length() == 0)
                contact = ContactStore.getInstance(this).findContactByPeer(new Peer(extras.getString("contactHost")));
            Peer peer = contact.getAddress();
            List messages = CommunicationDbHelper.getInstance(this).getMessages(peer);
            messageAdapter.addAll(messages);

            // Opening the chat clears the unread count and saves the contacts.
            contact.setUnreadCount(0);
            ContactStore.getInstance(this).saveContacts();

            // Select last message
            chatMessageList.setSelection(messageAdapter.getCount() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        // contact is only set when the intent had extras.
        if (contact != null) {
            contact.setUnreadCount(0);
            ContactStore.getInstance(getApplication()).saveContacts();
        }
        // Destroy any ads on activity destroy
        if (adView != null) {
            adView.destroy();
        }
        // Registered in onCreate; later messages go to the chat that is open then.
        PeerManager.getInstance(this).removeListener(this);
        ChatServiceClient.getInstance(this).removeMessageListener(this);
        super.onDestroy();
    }
}
