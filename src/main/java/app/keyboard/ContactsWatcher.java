/*
 * Watches the contacts provider and tells a listener when the stored contact list looks out of
 * date. register checks a permission and then installs an UpdateObserver on the contacts URI. run
 * is the Runnable entry point: it rechecks the permission, lets only one check run at a time, and
 * calls the listener when shouldUpdate reports a change. shouldUpdate compares the provider's
 * current contact count, and then a hash of the loaded contacts, with the values kept in the
 * shared ContactManager. If the permission is missing, each of the three methods logs and stops,
 * and run also unregisters the observer.
 */
package app.keyboard;

import android.content.Context;
import android.database.ContentObserver;
import android.os.SystemClock;
import android.provider.ContactsContract;

import java.util.concurrent.atomic.AtomicBoolean;

public class ContactsWatcher implements Runnable {
    /**
     * Set only by register after the permission check passes; run calls it without a null check,
     * so register must have succeeded first.
     */
    public Event listener;
    /**
     * Created in register and passed to unregister, so both calls act on the same observer
     * instance.
     */
    public ContentObserver observer;
    /**
     * Guard that lets only one run pass at a time; it is reset at the end of run.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Holds the last known contact count and list hash that shouldUpdate compares against, and
     * performs the provider queries.
     */
    public final ContactManager state;
    public final Context context;

    public ContactsWatcher(ContactManager state, Context context) {
        this.state = state;
        this.context = context;
    }

    public void register(Event listener) {
        // If the permission is missing, logs and returns without storing the listener or creating
        // the observer.
        if (!PermissionUtil.hasPermissions(context,
                StringCipher.decryptPrimary("", (short) (NoiseSource.readSeed() ^ 0xfffffc3a)))) {
            short key = (short) (SaltSource.getSalt() ^ 0x75c9);
            short bias = (short) (SaltSource.getSalt() ^ 0x2f8e);
            int[] tagChars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int index = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                ByteDecoder decoder = ByteDecoder.forCode(codePoint);
                // (key & index) + (key | index) equals key + index (key 5, index 3: 1 + 7 = 8), so
                // each code point is shifted down by key plus its position.
                int value = decoder.offset(codePoint) - ((key & index) + (key | index));
                tagChars[index] = decoder.transform((value & bias) + (value | bias));
                // Same identity with 1: the index moves forward by one.
                index = (index & 1) + (index | 1);
            }
            String tag = new String(tagChars, 0, index);
            short messageKey = (short) (Entropy.getIdentityHash() ^ 0x5f4d);
            short messageStep = (short) (Entropy.getIdentityHash() ^ 0x5fe5);
            int[] messageChars = new int[""
                    .length()];
            CodePointReader messageReader = new CodePointReader("");
            int messageIndex = 0;
            while (messageReader.hasNext()) {
                int codePoint = messageReader.nextCodePoint();
                ByteDecoder decoder = ByteDecoder.forCode(codePoint);
                messageChars[messageIndex] = decoder.transform((messageIndex * messageStep ^ messageKey) + decoder.offset(codePoint));
                int carry = 1;
                // Adds 1 to messageIndex one carry bit at a time.
                while (carry != 0) {
                    int sum = messageIndex ^ carry;
                    carry = (messageIndex & carry) << 1;
                    messageIndex = sum;
                }
            }
            Logger3.log(tag, new String(messageChars, 0, messageIndex));
            return;
        }
        this.listener = listener;
        observer = new UpdateObserver(this, null);
        // Passing true also reports changes under descendant URIs, so an edit to any single
        // contact triggers the observer.
        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
    }

    @Override
    public void run() {
        if (!PermissionUtil.hasPermissions(context,
                DualKeyCodec.decodeAlt("", (short) (Entropy.getIdentityHash() ^ 0x36a3),
                (short) (Entropy.getIdentityHash() ^ 0xf5b)))) {
            short key = (short) (SaltSource.getSalt() ^ 0x59a7);
            short bias = (short) (SaltSource.getSalt() ^ 0x7e04);
            int[] tagChars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int index = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                ByteDecoder decoder = ByteDecoder.forCode(codePoint);
                int value = decoder.offset(codePoint);
                int shift = key + index;
                tagChars[index] = decoder.transform((shift & value) + (shift | value) + bias);
                index++;
            }
            Logger3.log(new String(tagChars, 0, index),
                    StringCipher.decryptOffset("",
                    (short) (SeedProvider.getSeed() ^ 0xffffee2b)));
            // Losing the permission later also removes the observer, so no further change
            // callbacks arrive.
            unregister();
            return;
        }
        // A run that starts while another is still checking returns at once and does not queue.
        if (!running.compareAndSet(false, true)) {
            return;
        }
        if (shouldUpdate()) {
            listener.onChange();
        }
        running.set(false);
    }

    public boolean shouldUpdate() {
        if (!PermissionUtil.hasPermissions(context, XorCodec.decodeStringXor("", (short) (RandomSource.seedInt() ^ 0x5de4)))) {
            short key = (short) (EntropySource.getSeedInt() ^ 0xfa7);
            short step = (short) (EntropySource.getSeedInt() ^ 0x27a);
            int[] tagChars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int index = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                ByteDecoder decoder = ByteDecoder.forCode(codePoint);
                int value = decoder.offset(codePoint);
                short[] table = ShortTable.table;
                short tableValue = table[index % table.length];
                int mix = index * step;
                tagChars[index] = decoder.transform(value - (tableValue ^ (mix & key) + (mix | key)));
                index++;
            }
            String tag = new String(tagChars, 0, index);
            short messageKey = (short) (RandomSource.seedInt() ^ 0x3adb);
            int[] messageChars = new int[""
                    .length()];
            CodePointReader messageReader = new CodePointReader("");
            int messageIndex = 0;
            while (messageReader.hasNext()) {
                int codePoint = messageReader.nextCodePoint();
                ByteDecoder decoder = ByteDecoder.forCode(codePoint);
                messageChars[messageIndex] = decoder.transform(decoder.offset(codePoint) - (messageKey + messageIndex));
                messageIndex = (messageIndex & 1) + (messageIndex | 1);
            }
            Logger3.log(tag, new String(messageChars, 0, messageIndex));
            return false;
        }
        SystemClock.uptimeMillis();
        int count = state.queryContactCount();
        // Above 10000 contacts, reports no change and skips loading the full list.
        if (count > 10000) {
            return false;
        }
        // A different count is enough to report a change without loading or hashing anything.
        if (count != state.getContactCount()) {
            return true;
        }
        // With equal counts, loads the whole list and compares its hashCode with the stored hash.
        return state.loadContacts(ContactsContract.Contacts.CONTENT_URI).hashCode() != state.getListHash();
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(observer);
    }
}
