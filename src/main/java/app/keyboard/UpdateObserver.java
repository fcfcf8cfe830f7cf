/*
 * Watches a content URI and, on each change, runs its ContactsWatcher on a single-thread executor
 * looked up by a name built from seeded characters. The Handler passed to the superclass decides
 * which thread onChange is delivered on. The selfChange flag is ignored.
 */
package app.keyboard;

import android.database.ContentObserver;
import android.os.Handler;

public class UpdateObserver extends ContentObserver {
    public final ContactsWatcher owner;

    public UpdateObserver(ContactsWatcher owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        short t = (short) (MersenneTwister.nextInt() ^ 0x7F83);
        short n = (short) (MersenneTwister.nextInt() ^ 0x1BE5);
        int[] codePoints = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int idx = 0;
        while (cursor.hasNext()) {
            int cc = cursor.nextChar();
            ByteDecoder byteDecoder = ByteDecoder.forCode(cc);
            int raw = byteDecoder.offset(cc);
            // base starts as t ^ (idx * n), and the carry loop then adds raw to it.
            int base = t ^ (idx * n);
            while (raw != 0) {
                int carry = base & raw;
                base ^= raw;
                raw = carry << 1;
            }
            codePoints[idx] = byteDecoder.transform(base);
            int bitWalk = 1;
            while (bitWalk != 0) {
                int andValue = idx & bitWalk;
                idx ^= bitWalk;
                bitWalk = andValue << 1;
            }
        }
        String result = new String(codePoints, 0, idx);

        // The owner is run as a Runnable. Using the executor found by name lets repeated changes
        // run one after another instead of overlapping.
        SingleThreadExecutors.getExecutor(result).execute(this.owner);
    }
}
