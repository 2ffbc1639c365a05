/*
 * Main screen: three action-bar tabs show the local network, contacts and location fragments, and
 * an Add action opens a context menu for About, scanning a QR code and showing this device's QR
 * code. Adding a contact takes two activity results in order. A scan (request 0) yields
 * "name;key", which is kept in pendingName and pendingKey; then a contact pick (request 1001)
 * turns the chosen system contact into a Contact built from those pending values and saved through
 * ContactStore.
 */
package com.lorbeRex.PeerChat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lorbeRex.PeerChat.R;
import com.lorbeRex.PeerChat.managers.ContactStore;
import com.lorbeRex.PeerChat.managers.PeerManager;
import com.lorbeRex.PeerChat.managers.ServiceStarter;
import com.lorbeRex.PeerChat.contact.Contact;
import com.lorbeRex.PeerChat.contact.Peer;
import com.lorbeRex.PeerChat.ui.FragmentTabListener;
import com.lorbeRex.PeerChat.fragments.AllPeersFragment;
import com.lorbeRex.PeerChat.fragments.ContactsFragment;
import com.lorbeRex.PeerChat.fragments.LocationFragment;

public class PeerChatActivity extends Activity {

    /**
     * Set in onCreate and used by ToastRunnable as the toast context.
     */
    Context context;
    private ContactsFragment contactsFragment;
    private AllPeersFragment localNetworkFragment;
    private LocationFragment locationFragment;
    /**
     * Empty until a scan succeeds; request 1001 saves nothing while pendingName is still empty.
     */
    private String pendingKey = "";
    private String pendingName = "";

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                // a contact was picked for the scanned peer
                case 1001:
                    if (pendingName.compareTo("") != 0) {
                        Uri contactUri = intent.getData();
                        String[] projection = {ContactsContract.Contacts.LOOKUP_KEY};
                        // The query returns every column, so the lookup key is found by its column
                        // name; an empty result saves nothing.
                        Cursor c = managedQuery(contactUri, null, null, null, null);
                        if (c.moveToFirst()) {
                            String lookUpKey = c.getString(c.getColumnIndex(projection[0]));
                            Contact contact = new Contact(lookUpKey);
                            // The scanned second part becomes the nickname and the scanned first
                            // part the peer host.
                            contact.setNickname(pendingKey);
                            contact.setAddress(new Peer(pendingName));
                            ContactStore.getInstance(this).saveContact(contact);
                        }
                    }
                    break;
                // a QR code was scanned
                case 0:
                    String contents = intent.getStringExtra("SCAN_RESULT");

                    String name = "", mac = "";
                    // The text is padded with a space on each side, and trimming strips it again.
                    // E.g. "alice;" becomes " alice; ", which splits into two parts with an empty
                    // key, where a bare split would keep only one.
                    String formattedContents = String.format("%s%s%s", " ", contents, " ");
                    if (formattedContents != null && formattedContents.compareTo("") != 0) {
                        String[] nameAndMac = formattedContents.split(";");
                        // Anything other than exactly one ';', such as "a;b;c" or no separator at
                        // all, is dropped without a message.
                        if (nameAndMac.length == 2) {

                            if (nameAndMac[0].trim().compareTo("") != 0) {
                                name = nameAndMac[0].trim();
                            }
                            if (nameAndMac[1].trim().compareTo("") != 0) {
                                mac = nameAndMac[1].trim();
                            }

                            // A name is required but the key may be empty; the picker's result
                            // comes back as request 1001.
                            if (name.compareTo("") != 0) {
                                pendingName = name;
                                pendingKey = mac.trim();
                                Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                startActivityForResult(contactIntent, 1001);
                            } else {
                                runOnUiThread(new ToastRunnable(this, "Contact not added"));
                            }
                        }
                    }
                    break;
            }
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.About:
                Intent newIntent = new Intent();
                newIntent.setClass(this, AboutActivity.class);
                this.startActivity(newIntent);
                break;
            case R.id.scanQrCode:
                Intent barcodeIntent = new Intent("com.google.zxing.client.android.SCAN");
                barcodeIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                // The scanner's answer arrives in onActivityResult as request 0, with the text in
                // the SCAN_RESULT extra.
                startActivityForResult(barcodeIntent, 0);
                return true;
            case R.id.showQrCode:
                // qrData has the "first;second" shape that request 0 parses, so another device
                // scanning it gets this local address as the name and the ContactStore.getEmail
                // value as the key.
                String macAddress = ContactStore.getInstance(this).getEmail();
                String qrData = String.format("%s;%s", PeerManager.getInstance(this).getLocalAddress(), macAddress);
                Intent showQrIntent = new Intent(this, showQrActivity.class);
                showQrIntent.putExtra("data", qrData);
                startActivity(showQrIntent);
                break;
            default:
                return false;
        }
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.v("PeerChat", "Creating main activity.");
        PeerManager.getInstance(this.getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        context = this;
        ServiceStarter.getInstance(this);
        final ActionBar bar = this.getActionBar();
        // Tab navigation mode is set before the tabs are added, so they show in the bar.
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        ActionBar.Tab tab1 = bar.newTab().setText("Local Network");
        ActionBar.Tab tab2 = bar.newTab().setText("Contacts");
        ActionBar.Tab tab3 = bar.newTab().setText("Location");

        localNetworkFragment = new AllPeersFragment();
        contactsFragment = new ContactsFragment();
        locationFragment = new LocationFragment();

        tab1.setTabListener(new FragmentTabListener(localNetworkFragment));
        tab2.setTabListener(new FragmentTabListener(contactsFragment));
        tab3.setTabListener(new FragmentTabListener(locationFragment));

        // Tabs appear in the order added, and the first one added, Local Network, becomes the
        // selected tab.
        bar.addTab(tab1);
        bar.addTab(tab2);
        bar.addTab(tab3);
    }

    public void onCreateContextMenu(ContextMenu optionsMenu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        switch (v.getId()) {
            // Only the content view, which OpenContextMenuListener registers, gets this menu;
            // other views get none.
            case android.R.id.content:
                super.onCreateContextMenu(optionsMenu, v, menuInfo);
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.allpluscontextmenu, optionsMenu);
                break;
            default:
                break;
        }
    }

    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        super.onCreateOptionsMenu(optionsMenu);

        MenuItem menuAdd = optionsMenu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Add");
        menuAdd.setIcon(android.R.drawable.ic_menu_add);
        // A click opens the context menu through OpenContextMenuListener, which consumes the
        // click.
        menuAdd.setOnMenuItemClickListener(new OpenContextMenuListener(this));
        menuAdd.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;
    }
}
