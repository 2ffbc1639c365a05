/*
 * Robolectric tests of the account dialog shown on the Contacts tab. Each test fills in an email
 * and password, presses Register or Login, and then checks the toasts, the stored preferences or,
 * for a LAN peer, the email it learns. registerDialog starts AppHost's loopback chat server and
 * LanService and opens the app, so each test calls it before anything else. Accounts that the
 * server must already know are made through AppHost.Remote, on a socket of its own.
 */
package com.lorbeRex.PeerChat;

import static com.lorbeRex.PeerChat.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lorbeRex.PeerChat.activities.PeerChatActivity;
import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.protocol.MessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppHost {

    /**
     * The Contacts tab, which shows the Register dialog while no account is stored.
     */
    static Dialog registerDialog() throws Exception {
        AppHost.startService();
        PeerChatActivity main = AppHost.launch(PeerChatActivity.class, new Intent());
        main.getActionBar().selectTab(main.getActionBar().getTabAt(1));
        // The dialog is shown asynchronously, so the looper runs until a dialog exists; after 30
        // seconds the assertion fails.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * button is a view id, R.id.btnRegister or R.id.btnLogin; the click runs the dialog's own
     * handler.
     */
    static void submit(Dialog dialog, String email, String password, int button) {
        ((EditText) dialog.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) dialog.findViewById(R.id.txtpass)).setText(password);
        dialog.findViewById(button).performClick();
    }

    static String storedEmail() {
        // "" means no account was stored.
        return AppHost.prefs().getString("email", "");
    }

    @Test
    public void registeringANewEmailStoresTheAccountAndLogsIn() throws Exception {
        submit(registerDialog(), "ann@example.org", "secret1", R.id.btnRegister);

        // Waits for the login toast; showedToast matches any toast shown so far, so the
        // registration toast is checked without waiting.
        assertTrue(await(() -> ShadowToast.showedToast("Login complete.")));
        assertTrue(ShadowToast.showedToast("Registration complete."));
        assertEquals("ann@example.org", storedEmail());
        assertEquals("secret1", AppHost.prefs().getString("password", ""));
    }

    @Test
    public void registeringTellsTheLanPeersTheNewEmail() throws Exception {
        Dialog dialog = registerDialog();
        // This device's own entry, a LAN peer that gets what it is sent over its own connection.
        assertTrue(await(() -> AppHost.service.findPeerByName(AppHost.LOCAL_MAC) != null));
        // Saves a contact for this device's own peer; its nickname starts empty and should become
        // the registered email.
        ContactStore.getInstance(AppHost.app()).saveContact(new Contact(AppHost.service.findPeerByName(AppHost.LOCAL_MAC), "", "Me"));
        Contact me = ContactStore.getInstance(AppHost.app()).findContactByPeer(new Peer(AppHost.LOCAL_MAC));
        assertEquals("", me.getNickname());
        submit(dialog, "ann@example.org", "secret1", R.id.btnRegister);

        // Awaited, since the new email arrives over the peer's connection after the submit.
        assertTrue(await(() -> "ann@example.org".equals(me.getNickname())));
        assertEquals("ann@example.org", AppHost.service.findPeerByName(AppHost.LOCAL_MAC).getLabel());
    }

    @Test
    public void registeringAnEmailAgainIsRefusedWithTheServersAnswer() throws Exception {
        Dialog dialog = registerDialog();
        // Registers the email from another socket first and closes it, so the app's request is a
        // duplicate.
        AppHost.Remote.user("ann@example.org", "secret1").close();
        submit(dialog, "ann@example.org", "other12", R.id.btnRegister);

        assertTrue(await(() -> ShadowToast.showedToast("User already exists.")));
        // A refused registration leaves no email stored.
        assertEquals("", storedEmail());
    }

    @Test
    public void aWrongPasswordFailsToLogInAndStoresNothing() throws Exception {
        Dialog dialog = registerDialog();
        AppHost.Remote.user("ann@example.org", "secret1").close();
        // Uses Login, not Register, against the existing account with a different password.
        submit(dialog, "ann@example.org", "wrong12", R.id.btnLogin);

        assertTrue(await(() -> ShadowToast.showedToast("Login failed.")));
        assertEquals("", storedEmail());
    }

    @Test
    public void aShortPasswordOrAnEmptyFieldIsRefusedAndNothingIsSent() throws Exception {
        Dialog dialog = registerDialog();
        submit(dialog, "ann@example.org", "abc", R.id.btnRegister);
        // Three characters fall under the six-character minimum; the message text is compared
        // exactly.
        assertEquals("Password length must be >=6", ShadowToast.getTextOfLatestToast());
        submit(dialog, "", "secret1", R.id.btnLogin);
        assertEquals("Enter and email and password.", ShadowToast.getTextOfLatestToast());

        // The server never heard of the email: it can still be registered.
        try (AppHost.Remote other = new AppHost.Remote("127.0.0.1", AppHost.server.getPort())) {
            // Registers from a raw socket; a true getRegistered shows that neither refused submit
            // reached the server.
            other.send(AppHost.Remote.packet(MessageType.Register).setUser("ann@example.org").setPass("secret1"));
            assertTrue(other.read().getRegistered());
        }
    }
}
