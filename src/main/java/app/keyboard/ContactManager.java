package app.keyboard;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** Keeps the count and the hash of the contact names last loaded, to tell when they change. */
public class ContactManager {
    public static final String[] NAME_PROJECTION = {ContactsContract.Contacts.DISPLAY_NAME};
    public static final String[] ID_PROJECTION = {ContactsContract.Contacts._ID};

    public final Context context;
    public int contactCount;
    public int listHash;

    public ContactManager(Context context) {
        this.context = context;
    }

    public int getContactCount() {
        return contactCount;
    }

    public int getListHash() {
        return listHash;
    }

    /** Counts the contacts now in the provider; 0 when they can't be read. */
    public int queryContactCount() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    ID_PROJECTION, null, null, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Reads the contact names under {@code uri}. */
    public List<String> loadContacts(Uri uri) {
        List<String> names = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, NAME_PROJECTION, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    if (name != null) {
                        names.add(name);
                    }
                }
            }
        } catch (RuntimeException e) {
            return names;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return names;
    }

    /** Loads the names and remembers their count and hash. */
    public List<String> refresh() {
        List<String> names = loadContacts(ContactsContract.Contacts.CONTENT_URI);
        contactCount = names.size();
        listHash = names.hashCode();
        return names;
    }
}
