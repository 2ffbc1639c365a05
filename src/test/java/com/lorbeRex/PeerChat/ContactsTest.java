/*
 * Robolectric tests drive the main peer-chat screen, the contact list, the QR screens, the chat
 * screen and the about screen through real activities and fragments, then check what ends up in
 * ContactStore and CommunicationDbHelper. Before each test a fake phone-contacts provider is
 * installed, and any query to it answers one row with lookup key "ann-key" and display name "Ann".
 * The helpers follow a user's flow in order: main waits until PeerManager is available, tab
 * switches action bar tabs and returns the fragment then placed, peerMenu opens a peer's context
 * menu, and enterName fills the dialog shown last. The first test also checks that contacts
 * survive AppHost.reset.
 */
package com.lorbeRex.PeerChat;

import static com.lorbeRex.PeerChat.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorbeRex.PeerChat.activities.AboutActivity;
import com.lorbeRex.PeerChat.activities.PeerChatActivity;
import com.lorbeRex.PeerChat.activities.PeerMessageActivity;
import com.lorbeRex.PeerChat.activities.showQrActivity;
import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.contact.Direction;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.storage.database.CommunicationDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsTest extends AppHost {
    /**
     * Contact URI with id 1, handed back as the picker's result; the fake provider ignores the id
     * and answers its one row for it.
     */
    static final Uri PICKED = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1");

    /**
     * The phone's contacts, holding Ann.
     */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection the two columns lookup and display_name are used; any other
            // requested column is filled with null.
            String[] columns = projection != null ? projection : new String[] {"lookup", "display_name"};
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Exactly one row is built, whatever the uri, selection, args or order.
                row[i] = "lookup".equals(columns[i]) ? "ann-key" : "display_name".equals(columns[i]) ? "Ann" : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing here: insert gives no URI, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void phoneContacts() {
        // Registered under the system contacts authority, so the app's contact lookups and the
        // picked-contact result resolve against the fake.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    static PeerChatActivity main() throws Exception {
        AppHost.startService();
        PeerChatActivity main = AppHost.launch(PeerChatActivity.class, new Intent());
        // The test fails here if the manager never becomes available while await waits.
        assertTrue(await(() -> PeerManager.getInstance(AppHost.app()).isAvailable()));
        return main;
    }

    static Fragment tab(PeerChatActivity main, int index) throws InterruptedException {
        main.getActionBar().selectTab(main.getActionBar().getTabAt(index));
        await(() -> true);
        return main.getFragmentManager().findFragmentById(R.id.fragment_place);
    }

    /**
     * Taps the peer in the Local Network tab and picks an item of its menu.
     */
    static void peerMenu(PeerChatActivity main, String mac, int item) {
        ListView list = main.findViewById(R.id.listAllPeers);
        // Clicks every row whose peer host equals mac, not just the first; if none match, no row
        // is clicked before the menu item is sent.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Peer) list.getAdapter().getItem(i)).getHost().equals(mac)) {
                list.performItemClick(null, i, 0);
            }
        }
        // The item goes straight to the fragment in the placeholder, so a matching row must have
        // been clicked first for it to act on that peer.
        main.getFragmentManager().findFragmentById(R.id.fragment_place).onContextItemSelected(new RoboMenuItem(item));
    }

    static void enterName(String name) {
        // Reads the dialog shown last, so it must be called right after the action that opened the
        // name dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtName)).setText(name);
        dialog.findViewById(R.id.btnSave).performClick();
    }

    static List contacts() {
        return ContactStore.getInstance(AppHost.app()).getContacts();
    }

    @Test
    public void peersAddedByNameOrLinkedToAPhoneContactShowOpenTheirOwnChatsAndStayAfterARestart() throws Exception {
        PeerChatActivity main = main();
        // Two remote devices join; counting this device itself, the list should reach three peers.
        AppHost.device("127.0.0.2", "02:00:00:00:00:02", "bob@example.org");
        AppHost.device("127.0.0.3", "02:00:00:00:00:03", "cy@example.org");
        assertTrue(await(() -> ((ListView) main.findViewById(R.id.listAllPeers)).getAdapter().getCount() == 3));

        peerMenu(main, "02:00:00:00:00:02", R.id.addToContactsName);
        // A name of only spaces is refused with a toast; the next call retries with a real name.
        enterName("  ");
        assertTrue(await(() -> ShadowToast.showedToast("Enter a name for this contact.")));
        enterName("Bob");
        // This device's own entry can be added as a contact too.
        peerMenu(main, AppHost.LOCAL_MAC, R.id.addToContactsName);
        enterName("Me");
        // The third peer is linked to a phone contact instead of a typed name: the picker's result
        // is fed straight to the tab's onActivityResult with PICKED, so the name comes from the
        // fake provider.
        peerMenu(main, "02:00:00:00:00:03", R.id.addToContacts);
        tab(main, 0).onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(PICKED));
        assertEquals(3, contacts().size());

        ListView list = (ListView) tab(main, 1).getView().findViewById(R.id.listAllContacts);
        assertTrue(await(() -> list.getAdapter().getCount() == 3));
        for (int i = 0; i < 3; i++) {
            Contact contact = (Contact) list.getAdapter().getItem(i);
            // One incoming message is stored per contact so each chat opened below has a first row
            // to compare.
            CommunicationDbHelper.getInstance(AppHost.app()).insertMessage("to " + contact.getAddress().getHost(),
                    new Date(), contact.getAddress(), Direction.TO_ME);
            View row = list.getAdapter().getView(i, null, list);
            // Rows keep the order of adding, Bob, Me, then Ann, whose name comes from the fake
            // provider.
            assertEquals(i == 0 ? "Bob" : i == 1 ? "Me" : "Ann", ((TextView) row.findViewById(R.id.txtContactTitle)).getText());
            Bitmap picture = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgContactPicture)).getDrawable()).getBitmap();
            // Each contact's picture is expected to be green at its top-left pixel.
            assertEquals(Color.GREEN, picture.getPixel(0, 0));
        }
        for (int i = 0; i < 3; i++) {
            // A row click starts the chat; the intent is taken from main and launched by hand.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            PeerMessageActivity chat = AppHost.launch(PeerMessageActivity.class, shadowOf(main).getNextStartedActivity());
            ListView messages = chat.findViewById(R.id.listContactMessages);
            // The first message in each chat is the one stored for that row's host, so each row
            // opened its own contact's chat.
            assertEquals("to " + ((Contact) list.getAdapter().getItem(i)).getAddress().getHost(),
                    ((TextView) messages.getAdapter().getView(0, null, messages).findViewById(R.id.editTxtMessage)).getText());
        }

        // After AppHost.reset the store is read again: count and order remain, the typed name
        // through getName and the linked one reloaded from the provider through loadName.
        AppHost.reset();
        assertEquals(3, contacts().size());
        assertEquals("Bob", ((Contact) contacts().get(0)).getName());
        assertEquals("Ann", ((Contact) contacts().get(2)).loadName(AppHost.app()));
    }

    @Test
    public void anEditedEmailIsSavedAnEmptyOneIgnoredAndRemovingOneLeavesTheOther() throws Exception {
        PeerChatActivity main = main();
        ContactStore.getInstance(AppHost.app()).saveContact(new Contact(new Peer("02:00:00:00:00:02"), "", "Bob"));
        ContactStore.getInstance(AppHost.app()).saveContact(new Contact(new Peer("02:00:00:00:00:03"), "", "Cy"));
        Fragment contactsTab = tab(main, 1);
        ListView list = (ListView) contactsTab.getView().findViewById(R.id.listAllContacts);
        assertTrue(await(() -> list.getAdapter().getCount() == 2));
        // This instance is read after the edits to see the saved email.
        Contact bob = (Contact) contacts().get(0);

        // The email is edited twice, a real address and then an empty one; the empty edit must
        // leave the first address in place.
        for (String email : new String[] {"bob@example.org", ""}) {
            // A long click on row 0 selects the contact the context menu then acts on.
            list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
            contactsTab.onContextItemSelected(new RoboMenuItem(R.id.editEmail));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.txtEmail)).setText(email);
            dialog.findViewById(R.id.btnSave).performClick();
        }
        assertEquals("bob@example.org", bob.getEmail());
        assertTrue(await(() -> ShadowToast.showedToast("Email saved.")));

        // Long click on the second row, then remove: only the first contact stays.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        contactsTab.onContextItemSelected(new RoboMenuItem(R.id.removeContact));
        assertEquals(1, contacts().size());
        assertEquals("Bob", ((Contact) contacts().get(0)).getName());
    }

    @Test
    public void contactsSavedOnOneThreadWhileAMessageIsStoredOnAnotherBothFinish() throws Exception {
        // One thread saves new contacts while another keeps writing a value to an existing
        // contact; both must finish with all their changes stored.
        ContactStore store = ContactStore.getInstance(AppHost.app());
        store.saveContact(new Contact(new Peer("02:00:00:00:00:02"), "", "Bob"));
        Contact bob = (Contact) contacts().get(0);
        Thread adding = new Thread(() -> {
            // Only the adding thread gets a Looper before its saves; the receiving thread runs
            // without one.
            Looper.prepare();
            for (int i = 0; i < 100; i++) {
                // Hosts 02:00:00:00:01:0 to 02:00:00:00:01:99 are all distinct, so 100 new
                // contacts plus the first give 101.
                store.saveContact(new Contact(new Peer("02:00:00:00:01:" + i), "", "Cy " + i));
            }
        });
        Thread receiving = new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                // Each written value is read back through getEmail, so the last write, "text 99",
                // must be what remains.
                store.setContactValue("text " + i, bob);
            }
        });
        for (Thread thread : new Thread[] {adding, receiving}) {
            // Daemon threads cannot keep the JVM alive if they hang, and each join waits at most
            // 30 seconds before the asserts run.
            thread.setDaemon(true);
            thread.start();
        }
        adding.join(30000);
        receiving.join(30000);
        assertEquals(101, contacts().size());
        assertEquals("text 99", bob.getEmail());
    }

    @Test
    public void theQrCodeHoldsThisDevicesMacAndEmailAndIsShared() throws Exception {
        // A user is created on the started server and its credentials put in the app's
        // preferences, so the QR code carries that email.
        AppHost.startServer();
        AppHost.Remote.user("ann@example.org", "secret1").close();
        AppHost.prefs().edit().putString("email", "ann@example.org").putString("password", "secret1").commit();
        PeerChatActivity main = main();
        main.onContextItemSelected(new RoboMenuItem(R.id.showQrCode));
        // Choosing the QR item starts showQrActivity, launched here from the intent main recorded.
        showQrActivity qr = AppHost.launch(showQrActivity.class, shadowOf(main).getNextStartedActivity());

        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imgQr)).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied into an int array, the form RGBLuminanceSource
        // takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        // PURE_BARCODE tells the reader the image holds nothing but the code; its text is this
        // device's MAC and the email joined by a semicolon.
        assertEquals(AppHost.LOCAL_MAC + ";ann@example.org", new QRCodeReader().decode(image,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());

        // With storage mounted, sharing writes a non-empty Qr.jpg to the external cache and starts
        // a chooser; with storage removed it only shows a toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        qr.findViewById(R.id.btnShare).performClick();
        assertTrue(new File(qr.getExternalCacheDir(), "Qr.jpg").length() > 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(qr).getNextStartedActivity().getAction());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        qr.findViewById(R.id.btnShare).performClick();
        assertEquals("No SdCard present.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedCodeWithAPickedContactIsStoredAndOneWithoutNameIsNot() throws Exception {
        PeerChatActivity main = main();
        // The first scan has nothing before the semicolon and is refused; the second has a MAC and
        // an email and starts the contact picker.
        for (String scanned : new String[] {";eve@example.org", "02:00:00:00:00:05;eve@example.org"}) {
            main.onContextItemSelected(new RoboMenuItem(R.id.scanQrCode));
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", scanned));
        }
        // The second scan shows no toast of its own, so the latest toast is still the refusal of
        // the first.
        assertEquals("Contact not added", ShadowToast.getTextOfLatestToast());
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(PICKED));

        Contact eve = ContactStore.getInstance(AppHost.app()).findContactByPeer(new Peer("02:00:00:00:00:05"));
        assertNotNull(eve);
        // The stored contact takes its lookup key from the picked phone contact and its nickname
        // from the scanned email.
        assertEquals("ann-key eve@example.org", eve.getLookupKey() + " " + eve.getNickname());
    }

    @Test
    public void aboutsRowsOpenTheStorePageAndTheTwoSharePages() throws Exception {
        PeerChatActivity main = main();
        main.onContextItemSelected(new RoboMenuItem(R.id.About));
        AboutActivity about = AppHost.launch(AboutActivity.class, shadowOf(main).getNextStartedActivity());
        // Collects the host of each opened URI with a trailing space; the store row's URI has
        // "details" as its host.
        String opened = "";
        for (int row : new int[] {R.id.linAboutStar, R.id.linAboutTwitter, R.id.linAboutFacebook}) {
            about.findViewById(row).performClick();
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            opened += view.getData().getHost() + " ";
        }
        assertEquals("details twitter.com www.facebook.com ", opened);
    }

    @Test
    public void theChatScreenShowsTheAdPlaceholder() throws Exception {
        AppHost.startService();
        ContactStore.getInstance(AppHost.app()).saveContact(new Contact(new Peer("02:00:00:00:00:02"), "", "Bob"));
        // LanTest.openChat builds the chat for the saved contact and waits for PeerManager to be
        // available.
        PeerMessageActivity chat = LanTest.openChat((Contact) contacts().get(0)).get();
        LinearLayout box = chat.findViewById(R.id.linChatBox);
        // The placeholder is the last child of the chat box.
        assertEquals("Ad", ((TextView) box.getChildAt(box.getChildCount() - 1)).getText());
    }
}
