/*
 * Represents one chat contact: a Peer address plus name, email, nickname, photo and an
 * unread-message count, with an optional lookup key into the Android contacts provider. When the
 * key is non-empty, the display name and photo can be read from the provider on request. The photo
 * is decoded once and kept in memory, while the name is fetched anew on each call. Two contacts
 * are equal when their lookup keys match, and keyless contacts are told apart by their peer host.
 */
package com.lorbeRex.PeerChat.contact;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.Serializable;

public final class Contact implements Serializable {
    private String lookupKey = "";
    /**
     * Transient, so serialization drops the bitmap; after deserializing it is null and the next
     * loadPhoto queries the provider again.
     */
    private transient Bitmap photo = null;
    private String email = "";
    private String nickname = "";
    private String name = "";
    private Peer address;
    private int unreadCount = 0;

    public Contact(String nLookupKey) {
        lookupKey = nLookupKey;
    }

    public Contact(Peer nAddress, String nLookupKey, String nName) {
        address = nAddress;
        lookupKey = nLookupKey;
        name = nName;
    }

    public final String getName() {
        return name;
    }

    /**
     * With an empty lookup key the stored name is returned unchanged; otherwise the provider's
     * display name for that key is queried, and an empty string is returned if the row cannot be
     * read. The queried value is never written back into name.
     */
    public final synchronized String loadName(Context pContext) {
        String result = name;

        if (lookupKey.compareTo("") != 0) {
            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
            Cursor cursor = pContext.getContentResolver().query(uri, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);

            try {
                cursor.moveToFirst();
                result = cursor.getString(0);
            } catch (Exception e) {
                Log.v("contactsManager", "Error loading contact name");
                result = "";
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    public final void setUnreadCount(int count) {
        unreadCount = count;
    }

    public final void setPhoto(Bitmap pPhoto) {
        photo = pPhoto;
    }

    public final void setAddress(Peer nAddress) {
        address = nAddress;
    }

    public final void setName(String newName) {
        name = newName;
    }

    /**
     * Returns null when the lookup key is empty, even if a photo was set through setPhoto.
     * Otherwise the cached bitmap is returned, or the photo blob is read from the contact's photo
     * directory, decoded and cached. A missing blob or a failed read also gives null.
     */
    public final Bitmap loadPhoto(Context pContext) {
        Bitmap result = null;

        if (lookupKey.compareTo("") != 0) {
            if (photo != null) {
                result = photo;
                Log.v("contactsManager", "Picture loaded from buffer");
            } else {
                Uri uri = Uri.withAppendedPath(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey),
                        ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

                Cursor cursor = pContext.getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO}, null, null, null);
                try {
                    cursor.moveToFirst();
                    byte[] data = cursor.getBlob(0);
                    if (data != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inMutable makes the decoded bitmap writable, so receivers can change its
                        // pixels in place.
                        options.inMutable = true;
                        photo = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        result = photo;
                        Log.v("contactsManager", "Picture loaded from system.");
                    }
                } catch (Exception e) {
                    Log.v("contactsManager", "Error loading contact picture");
                } finally {
                    cursor.close();
                }
            }
        }
        return result;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String localEmail) {
        email = localEmail;
    }

    /**
     * setNickname accepts null, so null is mapped to an empty string here.
     */
    public final String getNickname() {
        String result = "";

        if (nickname != null)
            result = nickname;
        return result;
    }

    public final void setNickname(String nNickname) {
        nickname = nNickname;
    }

    public final int getUnreadCount() {
        return unreadCount;
    }

    public final void setLookupKey(String nLookupKey) {
        lookupKey = nLookupKey;
    }

    public final Peer getAddress() {
        return address;
    }

    @Override
    public final boolean equals(Object pContact) {
        // The casts and dereferences sit inside the try, so null, a non-Contact argument or a
        // keyless contact without an address yields false instead of throwing. Equal non-empty
        // keys are enough on their own, and the address is then not read.
        boolean result = false;

        try {
            // Contacts added by name have no lookup key; those are the same only for the same host.
            if ((lookupKey == ((Contact) pContact).lookupKey
                    || (lookupKey != null && lookupKey.equals(((Contact) pContact).lookupKey)))
                    && (!"".equals(lookupKey) || address.getHost().equals(((Contact) pContact).address.getHost()))) {
                result = true;
            }
        } catch (Exception e) {
            Log.v("contactsManager", "Ex comparing contacts");
        }

        return result;
    }

    public final String getLookupKey() {
        return lookupKey;
    }
}
