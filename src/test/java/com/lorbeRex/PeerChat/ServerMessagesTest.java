/*
 * Robolectric tests of chat messages between Ann, whose app runs here, and Bob, a contact off the
 * LAN whose side is a server client that the test drives through AppHost.Remote. Each test starts
 * the chat server, stores Ann's account and Bob as a contact with bobOffTheLan, and only then
 * starts the app's service. sendFromChat sends the way a user would, through the chat screen's
 * field and button. The results are checked through await, against the stored messages, the unread
 * count, notifications, the chat screen and toasts.
 */
package com.lorbeRex.PeerChat;

import static com.lorbeRex.PeerChat.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import com.lorbeRex.PeerChat.activities.PeerMessageActivity;
import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.contact.Message;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.protocol.MessageProto;
import com.lorbeRex.PeerChat.protocol.MessageType;
import com.lorbeRex.PeerChat.protocol.Packet2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerMessagesTest extends AppHost {
    static final String ANN = "ann@example.org";
    static final String BOB = "bob@example.org";

    /**
     * Ann's account stored, as after registering, and Bob as her contact off the LAN, with his
     * email as nickname.
     */
    static Contact bobOffTheLan() {
        // Ann's credentials go into the app's preferences, and every test here calls this before
        // AppHost.startService.
        AppHost.prefs().edit().putString("email", ANN).putString("password", "secret1").commit();
        Contact bob = new Contact(new Peer("02:00:00:00:00:02"), "", "Bob");
        bob.setNickname(BOB);
        ContactStore.getInstance(AppHost.app()).saveContact(bob);
        // Returns the contact as the store finds it by Bob's address, not the object built above.
        return ContactStore.getInstance(AppHost.app()).findContactByPeer(bob.getAddress());
    }

    /**
     * Opens the contact's chat through LanTest.openChat, types the text into editTxtMessage and
     * clicks btnSendMessage; the chat is returned so that a test can check what it shows.
     */
    static PeerMessageActivity sendFromChat(Contact contact, String text) throws Exception {
        PeerMessageActivity chat = LanTest.openChat(contact).get();
        ((EditText) chat.findViewById(R.id.editTxtMessage)).setText(text);
        chat.findViewById(R.id.btnSendMessage).performClick();
        return chat;
    }

    @Test
    public void messagesSentWhileAwayArriveInOrderWhenTheAppLogsInByItself() throws Exception {
        AppHost.startServer();
        // Ann's client is closed before Bob sends, so she has no open connection when his two
        // messages reach the server.
        AppHost.Remote.user(ANN, "secret1").close();
        try (AppHost.Remote bobsApp = AppHost.Remote.user(BOB, "secret2")) {
            bobsApp.sendMessage(BOB, "secret2", ANN, "one");
            bobsApp.sendMessage(BOB, "secret2", ANN, "two");
            // The answer to a later packet: the server has queued both.
            bobsApp.login(BOB, "secret2");
        }
        Contact bob = bobOffTheLan();
        // The service starts only after both messages were sent, so they can reach the app only
        // through its own login.
        AppHost.startService();

        // Both messages must be stored in the order sent, one before two, and both must count as
        // unread.
        assertTrue(await(() -> LanTest.messages(bob).size() == 2));
        assertEquals("one", ((Message) LanTest.messages(bob).get(0)).getText());
        assertEquals("two", ((Message) LanTest.messages(bob).get(1)).getText());
        assertTrue(await(() -> bob.getUnreadCount() == 2));
        assertEquals("two", bob.getEmail());
        NotificationManager notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(await(() -> shadowOf(notifications).getNotification(1) != null));
    }

    @Test
    public void aMessageToAContactOffTheLanGoesThroughTheServerAndTheAnswerShowsInTheChat() throws Exception {
        AppHost.startServer();
        AppHost.Remote.user(ANN, "secret1").close();
        // Bob's client stays logged in for the whole block, so Ann's message can reach him while
        // he is connected.
        try (AppHost.Remote bobsApp = AppHost.Remote.user(BOB, "secret2").login(BOB, "secret2")) {
            Contact bob = bobOffTheLan();
            AppHost.startService();
            // The suffix is 24 ASCII bytes, and 11 repeats make 264, so with "hello bob" the text
            // is 273 bytes, past 255, and it must still arrive whole in both directions.
            String longer = " and more than 255 bytes".repeat(11);
            PeerMessageActivity chat = sendFromChat(bob, "hello bob" + longer);

            Packet2 received = bobsApp.read();
            assertEquals(MessageType.Message, received.getServiceFlag());
            MessageProto message = (MessageProto) received.getInternetMessageList().get(0);
            assertEquals(ANN + ": hello bob" + longer, message.getSender() + ": " + message.getText());

            bobsApp.sendMessage(BOB, "secret2", ANN, "hello ann" + longer);
            // Waits until the chat shows both messages and both are stored; the answer must be the
            // second.
            assertTrue(await(() -> LanTest.shown(chat) == 2 && LanTest.messages(bob).size() == 2));
            assertEquals("hello ann" + longer, ((Message) LanTest.messages(bob).get(1)).getText());
        }
    }

    @Test
    public void aMessageWhileTheServerIsDownIsNotSentNorStored() throws Exception {
        // The server is stopped right after it starts, so the service has no server to reach.
        AppHost.startServer().stop();
        Contact bob = bobOffTheLan();
        AppHost.startService();
        sendFromChat(bob, "anyone?");

        assertTrue(await(() -> ShadowToast.showedToast("Message not sent, couldn't contact server.")));
        assertEquals(0, LanTest.messages(bob).size());
    }
}
