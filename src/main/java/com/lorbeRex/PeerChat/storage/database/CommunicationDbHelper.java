/*
 * Keeps chat history in an SQLite database with a Peers table of hosts and a Messages table whose
 * Sender column holds a peer host. insertMessage adds the Peers row first when it is missing,
 * because a trigger aborts any message whose Sender has no Peers row. getMessages reads back every
 * message for one host. One shared instance serves the app, and its synchronized methods run one
 * at a time on it.
 */
package com.lorbeRex.PeerChat.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorbeRex.PeerChat.contact.Direction;
import com.lorbeRex.PeerChat.contact.Message;
import com.lorbeRex.PeerChat.contact.Peer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CommunicationDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number runs onUpgrade on existing databases, which drops all stored peers and
     * messages.
     */
    private static final int DatabaseVersion = 39;
    private static final String DatabaseName = "communicationDb";
    private static CommunicationDbHelper instance;

    private CommunicationDbHelper(Context context) {
        super(context, DatabaseName, null, DatabaseVersion);
    }

    /**
     * The first call creates the helper with that caller's context; contexts passed later are
     * ignored.
     */
    public static CommunicationDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CommunicationDbHelper(context);
        }

        return instance;
    }

    private synchronized Boolean insertPeer(Peer peer) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MacAddress", peer.getHost());
        db.insert("Peers", "PeerId", values);
        db.close();

        return true;
    }

    public final synchronized Boolean insertMessage(String message, Date date, Peer peer, Direction direction) {
        String macAddress = peer.getHost();

        SQLiteDatabase db = getReadableDatabase();
        Cursor result = db.query("Peers", new String[] { "PeerId" }, "MacAddress=?", new String[]{ macAddress }, null, null, null);

        // A zero count means the host is new and must be inserted before the message.
        boolean exists = result.getCount() != 0;
        result.close();
        if (!exists) {
            insertPeer(peer);
        }

        db = getWritableDatabase();

        ContentValues messageValues = new ContentValues();
        messageValues.put("Sender", peer.getHost());
        // Dates are stored as epoch milliseconds, which getMessages turns back into a Date.
        messageValues.put("Date", date.getTime());
        messageValues.put("Text", message);
        // The direction is stored as its toString text and read back with Direction.valueOf, so
        // the two must match.
        messageValues.put("Direction", direction.toString());
        db.insert("Messages", "MessageId", messageValues);
        db.close();

        return true;
    }

    public final synchronized List getMessages(Peer peer) {
        SQLiteDatabase db = getReadableDatabase();

        String macAddress = peer.getHost();

        List messages = new ArrayList();

        // The column order Text, Date, Direction fixes the indices 0, 1 and 2 used below.
        String query = "SELECT Text,Date,Direction FROM Messages WHERE Sender = ?";

        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(macAddress) });

        if (cursor != null) {
            // With no rows, moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                Direction direction = Direction.valueOf(cursor.getString(2));
                String text = cursor.getString(0);
                Long date = cursor.getLong(1);
                Date newDate = new Date(date);
                messages.add(new Message(text, newDate, direction));
                cursor.moveToNext();
            }
            cursor.close();
        }

        return messages;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // PeerId is an INTEGER PRIMARY KEY, so SQLite assigns it when insertPeer passes only
        // MacAddress.
        db.execSQL("CREATE TABLE Peers (PeerId INTEGER PRIMARY KEY , MacAddress TEXT)");
        db.execSQL("CREATE TABLE Messages (MessageId INTEGER PRIMARY KEY AUTOINCREMENT, Sender TEXT, Text TEXT, Date INTEGER, Direction TEXT ,FOREIGN KEY (Sender) REFERENCES Peers (MacAddress));");
        db.execSQL("CREATE TRIGGER fk_messageSender_peerMac  BEFORE INSERT  ON Messages FOR EACH ROW BEGIN SELECT CASE WHEN ((SELECT MacAddress FROM Peers  WHERE MacAddress=new.Sender ) IS NULL) THEN RAISE (ABORT,'Foreign Key Violation') END;  END;");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Peers");
        db.execSQL("DROP TABLE IF EXISTS Messages");

        onCreate(db);
    }
}
