/*
 * Wraps a native BinaryDictionary behind a read-write lock. Lookups try the read lock without
 * waiting, while close takes the write lock and waits for it. A lookup that cannot get the lock,
 * for example one that races with close, returns a fallback instead of blocking: null suggestions,
 * false for membership, or -1 for frequency.
 */
package app.keyboard;

import com.android.inputmethod.latin.BinaryDictionary;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A synchronized bridge to a natively implemented dictionary.
 */
public final class LockedDictionary extends AbstractDictionary {

    public final BinaryDictionary dictionary;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public boolean isValid() {
        // Not guarded by the lock, so it can run while close holds the write lock.
        return this.dictionary.isValidDictionary();
    }

    public LockedDictionary(final String path, final long offset, final long length, final boolean isUpdatable, final Locale locale, String dictType) {
        super(dictType, locale);
        this.dictionary = new BinaryDictionary(path, offset, length, isUpdatable, locale, dictType, false);
    }

    @Override
    public ArrayList<Suggestion> getSuggestions(final CodePointRange codes, final ProximityInfo2 proximityInfo, final long nativeProximityInfo, final BooleanHolder flags, final int sessionId, float minScore, float[] minScoreRef) {
        // tryLock fails when another thread holds the write lock; the lookup is then skipped
        // rather than delayed.
        if (this.lock.readLock().tryLock()) {
            try {
                return this.dictionary.getSuggestions(codes, proximityInfo, nativeProximityInfo, flags, sessionId, minScore, minScoreRef);
            } finally {
                this.lock.readLock().unlock();
            }
        }
        // Callers must handle null, which means no lookup was made, not an empty result.
        return null;
    }

    @Override
    public boolean isInDictionary(final String word) {
        if (this.lock.readLock().tryLock()) {
            try {
                return this.dictionary.isInDictionary(word);
            } finally {
                this.lock.readLock().unlock();
            }
        }
        return false;
    }

    @Override
    public int getFrequency(final String word) {
        if (this.lock.readLock().tryLock()) {
            try {
                return this.dictionary.getFrequency(word);
            } finally {
                this.lock.readLock().unlock();
            }
        }
        // -1 is returned when the read lock could not be taken.
        return -1;
    }

    @Override
    public void close() {
        // Waits for running lookups to release their read locks, so the native dictionary is not
        // closed in the middle of a query.
        this.lock.writeLock().lock();
        try {
            this.dictionary.close();
        } finally {
            this.lock.writeLock().unlock();
        }
    }
}
