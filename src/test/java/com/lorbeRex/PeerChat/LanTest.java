/*
 * Robolectric tests of the local-network layer: LanService is started through AppHost, other
 * devices are simulated on loopback addresses with AppHost.Remote, and the tests check the peer
 * list, delivery of messages into the chat, the database and notifications, and how wifi changes
 * stop and start discovery. openChat builds a chat screen for a contact from its lookup key and
 * host and waits for PeerManager; shown counts the rows the chat shows, while messages reads what
 * the database holds for the contact's address, so the two can be compared.
 */
package com.lorbeRex.PeerChat;

import static com.lorbeRex.PeerChat.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.lorbeRex.PeerChat.activities.PeerChatActivity;
import com.lorbeRex.PeerChat.activities.PeerMessageActivity;
import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.contact.Direction;
import com.lorbeRex.PeerChat.contact.Message;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.protocol.MessageType;
import com.lorbeRex.PeerChat.service.LanService;
import com.lorbeRex.PeerChat.storage.database.CommunicationDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanTest extends AppHost {
    /**
     * MAC of the simulated second device used in most tests.
     */
    static final String OTHER_MAC = "02:00:00:00:00:02";

    static ActivityController<PeerMessageActivity> openChat(Contact contact) throws InterruptedException {
        // The chat finds its contact from these two extras.
        Intent intent = new Intent(AppHost.app(), PeerMessageActivity.class)
                .putExtra("contactLookupKey", contact.getLookupKey()).putExtra("contactHost", contact.getAddress().getHost());
        ActivityController<PeerMessageActivity> chat = Robolectric.buildActivity(PeerMessageActivity.class, intent).setup();
        // The app's PeerManager binds to the service before the user types.
        assertTrue(await(() -> PeerManager.getInstance(AppHost.app()).isAvailable()));
        return chat;
    }

    static int shown(PeerMessageActivity chat) {
        // Counts rows in the adapter, not rows in the database.
        return ((ListView) chat.findViewById(R.id.listContactMessages)).getAdapter().getCount();
    }

    static List messages(Contact contact) {
        return CommunicationDbHelper.getInstance(AppHost.app()).getMessages(contact.getAddress());
    }

    @Test
    public void localNetworkListsThisDeviceAndAnotherAfterTheirHandshakes() throws Exception {
        LanService service = AppHost.startService();
        PeerChatActivity main = AppHost.launch(PeerChatActivity.class, new Intent());
        ListView list = main.findViewById(R.id.listAllPeers);
        AppHost.Remote other = AppHost.device("127.0.0.2", OTHER_MAC, "bob@example.org");

        // This device lists itself, so two rows mean the remote device has arrived.
        assertTrue(await(() -> list.getAdapter().getCount() == 2));
        String titles = "";
        for (int i = 0; i < 2; i++) {
            titles += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtPeerTitle)).getText() + ";";
        }
        // This device's title is its address followed by localhost, the other's is its address
        // alone; the titles are the failure message.
        assertTrue(titles, titles.contains("127.0.0.1 localhost;") && titles.contains("127.0.0.2;"));
        // The remote peer's label is the email it announced.
        assertEquals("bob@example.org", service.findPeerByName(OTHER_MAC).getLabel());

        // A device that closes its connection has left.
        other.close();
        assertTrue(await(() -> service.findPeerByName(OTHER_MAC) == null && list.getAdapter().getCount() == 1));
    }

    @Test
    public void messagesFromAnotherDeviceShowInTheChatOrAreNotifiedAndCounted() throws Exception {
        LanService service = AppHost.startService();
        AppHost.Remote other = AppHost.device("127.0.0.2", OTHER_MAC, "bob@example.org");
        ContactStore.getInstance(AppHost.app()).saveContact(new Contact(service.findPeerByName(OTHER_MAC), "", "Bob"));
        Contact bob = ContactStore.getInstance(AppHost.app()).findContactByPeer(new Peer(OTHER_MAC));

        ActivityController<PeerMessageActivity> chat = openChat(bob);
        // With the chat open, a message from its peer shows in the list and also posts
        // notification 1.
        other.send(AppHost.Remote.packet(MessageType.Message).setPayload(ByteString.copyFromUtf8("hi there")));
        NotificationManager notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(await(() -> shown(chat.get()) == 1 && shadowOf(notifications).getNotification(1) != null));
        // Once the chat is closed, the next message only notifies: the ticker is name, colon and
        // text, the unread count becomes 1 and getEmail holds the text last received.
        chat.pause().stop().destroy();

        other.send(AppHost.Remote.packet(MessageType.Message).setPayload(ByteString.copyFromUtf8("still there?")));
        assertTrue(await(() -> "Bob: still there?".equals(shadowOf(notifications).getNotification(1).tickerText.toString())));
        assertEquals(1, bob.getUnreadCount());
        assertEquals("still there?", bob.getEmail());

        // Reopening shows both messages from the database and resets the unread count to 0.
        PeerMessageActivity reopened = openChat(bob).get();
        assertEquals(2, shown(reopened));
        assertEquals("hi there", ((Message) messages(bob).get(0)).getText());
        assertEquals(0, bob.getUnreadCount());
    }

    @Test
    public void sendAndEnterSendOverTheConnectionAndEmptyTextIsNotSent() throws Exception {
        LanService service = AppHost.startService();
        // Waits until the service lists this device itself, so a contact can be made from it.
        assertTrue(await(() -> service.findPeerByName(AppHost.LOCAL_MAC) != null));
        // This device's own entry: what it sends comes back over its own connection.
        ContactStore.getInstance(AppHost.app()).saveContact(new Contact(service.findPeerByName(AppHost.LOCAL_MAC), "", "Me"));
        Contact me = ContactStore.getInstance(AppHost.app()).findContactByPeer(new Peer(AppHost.LOCAL_MAC));
        PeerMessageActivity chat = openChat(me).get();
        EditText input = chat.findViewById(R.id.editTxtMessage);

        input.setText("by button");
        chat.findViewById(R.id.btnSendMessage).performClick();
        input.setText("by enter");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.setText("   ");
        chat.findViewById(R.id.btnSendMessage).performClick();
        // Ten copies of a 33-character phrase give 330 characters, more than 255 bytes in one
        // message.
        String longer = "a message longer than 255 bytes, ".repeat(10);
        input.setText(longer);
        chat.findViewById(R.id.btnSendMessage).performClick();

        // Three texts are sent, the blank one is skipped, and each sent text comes back over this
        // device's own connection: six stored messages, three FROM_ME.
        assertTrue(await(() -> messages(me).size() == 6));
        assertEquals(6, shown(chat));
        int sent = 0;
        int whole = 0;
        for (Object m : messages(me)) {
            sent += ((Message) m).getDirection() == Direction.FROM_ME ? 1 : 0;
            // Trimming removes the trailing space; a count of 2 means the long text arrived whole
            // both as sent and as received.
            whole += ((Message) m).getText().trim().equals(longer.trim()) ? 1 : 0;
        }
        assertEquals(3, sent);
        assertEquals(2, whole);
    }

    @Test
    public void wifiGoingDownDropsThePeersAndComingBackFindsThemAgain() throws Exception {
        // No chat server here: wifi alone changes, one change at a time.
        AppHost.startServer().stop();
        LanService service = AppHost.startService();
        assertTrue(await(() -> service.findPeerByName(AppHost.LOCAL_MAC) != null));

        // Wifi reported down must empty the peers; after a one-second pause, wifi reported up must
        // bring this device back.
        AppHost.reportWifi(false, true);
        assertTrue(await(() -> service.getPeers().isEmpty()));
        Thread.sleep(1000);
        AppHost.reportWifi(true, true);
        assertTrue(await(() -> service.findPeerByName(AppHost.LOCAL_MAC) != null));
    }

    @Test
    public void aServiceCreatedWhileWifiIsConnectingStartsOnceItHasConnected() throws Exception {
        AppHost.startServer().stop();
        AppHost.reportWifi(true, false);
        // The connectivity manager reports wifi as still connecting while the service is created.
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        // Wifi connects five seconds later, without telling the app.
        Thread connects = new Thread(() -> {
            try {
                Thread.sleep(5000);
                AppHost.reportWifi(true, false);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        connects.start();
        long creating = System.currentTimeMillis();
        ServiceController<LanService> controller = Robolectric.buildService(LanService.class);
        // Kept in AppHost.service, which the final await reads.
        AppHost.service = controller.get();
        controller.create();
        // create must return within three seconds, well before the five-second report, so creating
        // the service does not wait for wifi.
        assertTrue(System.currentTimeMillis() - creating < 3000);

        // After that report, a connected report must start the service so that it lists this
        // device.
        connects.join();
        AppHost.reportWifi(true, true);
        assertTrue(await(() -> AppHost.service.findPeerByName(AppHost.LOCAL_MAC) != null));
    }
}
