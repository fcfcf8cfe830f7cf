/*
 * Wraps a BinaryDictionary built from one file and sends loading, flushing, dumping and closing to
 * a single-threaded executor shared by every instance, so those tasks run one at a time in the
 * order queued. The loaded flag gates reads: lookups give null, false or -1 until finishLoading
 * sets it, and refresh and close clear it again. reloadIfRequired queues a loader only when it can
 * flip loading from false to true, and waitForTasks blocks until everything queued before it has
 * run.
 */
package app.keyboard;

import android.content.Context;

import com.android.inputmethod.latin.BinaryDictionary;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A dictionary kept in a file of its own that is loaded, written and dumped on a background
 * thread ({@link DictionaryLoader}, {@link GuardedRunnable}, {@link DictionaryDumper}).
 */
public class DictionaryHolder2 extends AbstractDictionary {
    /**
     * isSupportedFormatVersion accepts this version and any later one: 17 is rejected, 18
     * accepted.
     */
    public static final int MIN_FORMAT_VERSION = 18;
    /**
     * Static, so work for different dictionaries also waits in this one queue behind a single
     * thread.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Context host;
    public final File dictionaryFile;
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Volatile because the executor thread replaces it while other threads read it; readers copy
     * it to a local so the null check and the call see the same object.
     */
    public volatile BinaryDictionary binaryDictionary;
    public volatile boolean loaded;
    public volatile boolean active;

    public DictionaryHolder2(Context host, String dictType, Locale locale, File dictionaryFile) {
        super(dictType, locale);
        this.host = host;
        this.dictionaryFile = dictionaryFile;
    }

    public static boolean isSupportedFormatVersion(int formatVersion) {
        return formatVersion >= MIN_FORMAT_VERSION;
    }

    public Context getHost() {
        return host;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public BinaryDictionary getBinaryDictionary() {
        return binaryDictionary;
    }

    public BinaryDictionary getDictionary() {
        return binaryDictionary;
    }

    public void loadBinaryDictionary() {
        // Builds over the file from offset 0 through its current length, on the calling thread.
        binaryDictionary = new BinaryDictionary(dictionaryFile.getAbsolutePath(), 0, dictionaryFile.length(), true, locale, name, true);
    }

    public boolean isValidDictionary() {
        BinaryDictionary dictionary = binaryDictionary;
        return dictionary != null && dictionary.isValidDictionary();
    }

    /** Drops the loaded dictionary and the unusable file; starts over with an empty one. */
    public void resetBinaryDictionary() {
        // The old instance is closed before its file is deleted; a failed delete is only logged
        // and the method goes on.
        BinaryDictionary old = binaryDictionary;
        if (old != null) {
            old.close();
        }
        if (dictionaryFile.exists() && !dictionaryFile.delete()) {
            Logger3.log(name, "could not delete " + dictionaryFile);
        }
        // The new instance gets length 0 rather than the file size.
        binaryDictionary = new BinaryDictionary(dictionaryFile.getAbsolutePath(), 0, 0, true, locale, name, true);
    }

    public void finishLoading() {
        loaded = true;
    }

    /** Loads the file again on the background thread. */
    public void refresh() {
        // Clearing loaded first makes lookups return early and lets reloadIfRequired queue a new
        // load.
        loaded = false;
        BinaryDictionary old = binaryDictionary;
        // Nulled before close, so any reader that copies the field from now on skips the closed
        // instance.
        binaryDictionary = null;
        if (old != null) {
            old.close();
        }
        reloadIfRequired();
    }

    /** Loads the file again from the background thread (after a new file was put in place). */
    public void refreshAsync() {
        // Queued behind whatever work is already on the shared executor.
        executor.execute(new TargetRunner(this));
    }

    public void reloadIfRequired() {
        // compareAndSet lets only one caller through while loading is true, and the same flag is
        // handed to the loader.
        if (!loaded && loading.compareAndSet(false, true)) {
            executor.execute(new DictionaryLoader(this, dictionaryFile, loading));
        }
    }

    /** Writes the dictionary back to its file on the background thread. */
    public void asyncFlush() {
        executor.execute(new GuardedRunnable(this, new Runnable() {
            @Override
            public void run() {
                // Read when the task runs, not when it is queued, so a refresh or close queued
                // earlier decides which dictionary gets flushed.
                BinaryDictionary dictionary = binaryDictionary;
                if (dictionary != null) {
                    dictionary.flush();
                }
            }
        }));
    }

    public void dump(String tag) {
        // Queued like the other tasks, so the dump runs after loads and flushes queued before it.
        executor.execute(new DictionaryDumper(this, tag, name));
    }

    /** Waits until the work handed to the background thread so far is done. */
    public static void waitForTasks() {
        try {
            // An empty task runs only after every earlier one on the single thread, so get
            // returning means all of them have finished.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the method then returns without waiting for the queue.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // The empty task throws nothing itself; any ExecutionException is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ArrayList<Suggestion> getSuggestions(CodePointRange codes, ProximityInfo2 proximityInfo, long handle, BooleanHolder flags,
                                                int sessionId, float weight, float[] weights) {
        BinaryDictionary dictionary = binaryDictionary;
        // A null result, not an empty list, means no dictionary is ready yet.
        if (!loaded || dictionary == null) {
            return null;
        }
        return dictionary.getSuggestions(codes, proximityInfo, handle, flags, sessionId, weight, weights);
    }

    @Override
    public boolean isInDictionary(String word) {
        BinaryDictionary dictionary = binaryDictionary;
        // False until loaded, even for words the file holds.
        return loaded && dictionary != null && dictionary.isInDictionary(word);
    }

    @Override
    public int getFrequency(String word) {
        BinaryDictionary dictionary = binaryDictionary;
        // Gives -1 while nothing is loaded.
        return loaded && dictionary != null ? dictionary.getFrequency(word) : -1;
    }

    @Override
    public void close() {
        // Closing runs on the executor, so it comes after any load or flush queued earlier.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BinaryDictionary dictionary = binaryDictionary;
                binaryDictionary = null;
                loaded = false;
                if (dictionary != null) {
                    dictionary.close();
                }
            }
        });
    }
}
