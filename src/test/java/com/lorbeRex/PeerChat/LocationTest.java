/*
 * Robolectric tests of the Location tab: simulated apps of other users report their positions to
 * the test server with sendLocation, then the app logs in as a stored user, gets a location fix
 * and a nickname, and lists the others with distances in km. locationTab needs the server running,
 * since it creates the user there before starting the service and opening the tab; setNickname
 * fills the dialog shown last, and fix feeds a position through the location manager. screen keeps
 * the activity controller so a test can recreate the screen.
 */
package com.lorbeRex.PeerChat;

import static com.lorbeRex.PeerChat.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.lorbeRex.PeerChat.activities.PeerChatActivity;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.protocol.MessageType;
import com.lorbeRex.PeerChat.protocol.Packet;
import com.lorbeRex.PeerChat.protocol.Packet2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppHost {
    /**
     * Shared by every test in the class; locationTab stores the controller here so a test can
     * recreate the activity.
     */
    static ActivityController<PeerChatActivity> screen;

    /**
     * Another user's app telling the server where it is; the answer lists the users it knows.
     */
    static Packet2 sendLocation(String nickname, String email, double latitude, double longitude) throws Exception {
        try (AppHost.Remote app = new AppHost.Remote("127.0.0.1", AppHost.server.getPort())) {
            // The payload is latitude and longitude as text joined by a semicolon; the added user
            // carries the sender's nickname, email and a fixed MAC.
            app.send(AppHost.Remote.packet(MessageType.REQ_LOCATION).setPayload(ByteString.copyFromUtf8(latitude + ";" + longitude))
                    .addLocationUser(Packet.newBuilder().setNickname(nickname).setEmail(email).setMac("02:00:00:00:00:09")
                            .setDistance(9999999.0).build()));
            // The answer is read before the connection closes; its location-user list is what the
            // server sends back.
            return app.read();
        }
    }

    /**
     * Ann's app, logged in, with the Location tab open on its nickname dialog.
     */
    static PeerChatActivity locationTab() throws Exception {
        // The user must exist on the server before the app logs in with the stored email and
        // password.
        AppHost.Remote.user("ann@example.org", "secret1").close();
        AppHost.prefs().edit().putString("email", "ann@example.org").putString("password", "secret1").commit();
        AppHost.startService();
        screen = Robolectric.buildActivity(PeerChatActivity.class, new Intent()).setup();
        PeerChatActivity main = screen.get();
        assertTrue(await(() -> PeerManager.getInstance(AppHost.app()).isAvailable()));
        // Tab index 2 is the Location tab; opening it shows the nickname dialog, which is awaited.
        main.getActionBar().selectTab(main.getActionBar().getTabAt(2));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        return main;
    }

    static void setNickname(String nickname) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtNickname)).setText(nickname);
        dialog.findViewById(R.id.btnSet).performClick();
    }

    static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The network provider is enabled before the fix is sent, and the main looper is idled so
        // listeners on it receive the position.
        shadowOf(manager).simulateLocation(location);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theLocationTabListsTheOthersWithTheirDistancesAndAddsOneByName() throws Exception {
        AppHost.startServer();
        sendLocation("Bob", "bob@example.org", 48.8566, 2.3522);
        sendLocation("Cy", "cy@example.org", 52.3906, 13.0645);
        PeerChatActivity main = locationTab();
        // The fix comes before the nickname; both are needed before anything is sent.
        fix(52.5200, 13.4050);
        setNickname("Ann");

        ListView list = main.findViewById(R.id.lstLocationPeers);
        assertTrue(await(() -> list.getAdapter().getCount() == 2));
        assertEquals(View.GONE, main.findViewById(R.id.txtLoadingLocationUsers).getVisibility());
        // Expected km from this fix to the two senders, checked within 2 km, with rows in the
        // order Bob, then Cy.
        double[] expected = {877.5, 26.8};
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(i == 0 ? "Bob" : "Cy", ((TextView) row.findViewById(R.id.txtNickname)).getText().toString());
            String distance = ((TextView) row.findViewById(R.id.txtDistance)).getText().toString();
            assertTrue(distance, distance.endsWith(" Km"));
            // The " Km" suffix is stripped so the rest parses as a number.
            assertEquals(expected[i], Double.parseDouble(distance.replace(" Km", "")), 2);
        }

        // A row click selects the user; the add-by-name item then stores a contact whose peer is
        // that user's email.
        list.performItemClick(null, 0, 0);
        Fragment tab = main.getFragmentManager().findFragmentById(R.id.fragment_place);
        tab.onContextItemSelected(new RoboMenuItem(R.id.addToContactsName));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.txtName)).setText("Bob");
        nameDialog.findViewById(R.id.btnSave).performClick();
        assertNotNull(ContactStore.getInstance(AppHost.app()).findContactByPeer(new Peer("bob@example.org")));

        // Turning the device makes the screen and its tabs anew; the new Location tab asks again.
        screen.recreate();
        PeerChatActivity turned = screen.get();
        turned.getActionBar().selectTab(turned.getActionBar().getTabAt(2));
        assertTrue(await(() -> turned.findViewById(R.id.lstLocationPeers) != null
                && ((ListView) turned.findViewById(R.id.lstLocationPeers)).getAdapter().getCount() == 2));
    }

    @Test
    public void anEmptyNicknameOrNoLocationFixSendsNothing() throws Exception {
        AppHost.startServer();
        locationTab();
        // An empty nickname is refused with a toast, then a real one is accepted.
        setNickname("");
        assertTrue(await(() -> ShadowToast.showedToast("Enter a display name for people around you.")));
        setNickname("Ann");
        assertTrue(await(() -> ShadowToast.showedToast("Nickname set.")));

        // With no fix given, the app never reported its position, so a later request from another
        // user gets back no users.
        assertEquals(0, sendLocation("Bob", "bob@example.org", 48.8566, 2.3522).getLocationUserList().size());
    }
}
