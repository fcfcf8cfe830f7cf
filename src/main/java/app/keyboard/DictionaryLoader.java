/*
 * Runs on whatever thread executes it and brings a DictionaryHolder2 to a loaded state from a file
 * on disk. If the file exists and the holder is neither loaded nor holding a binary dictionary, it
 * loads one and drops it again when it is invalid or its format version is unsupported. A missing
 * file resets the holder. The shared loading flag is cleared in all cases.
 */
package app.keyboard;

import com.android.inputmethod.latin.BinaryDictionary;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class DictionaryLoader implements Runnable
{
    public final DictionaryHolder2 dictionary;
    public final File dictionaryFile;
    public final AtomicBoolean loading;

    public DictionaryLoader(DictionaryHolder2 dictionary, File dictionaryFile, AtomicBoolean loading) {
        this.dictionary = dictionary;
        this.dictionaryFile = dictionaryFile;
        this.loading = loading;
    }

    @Override
    public void run() {
        try {
            boolean exists = this.dictionaryFile.exists();
            if (exists && !this.dictionary.isLoaded()) {
                if (this.dictionary.getBinaryDictionary() == null) {
                    this.dictionary.loadBinaryDictionary();
                    BinaryDictionary binaryDictionary = this.dictionary.getBinaryDictionary();
                    // A dictionary is kept only when it passes both the validity check and the
                    // format-version check; failing either leaves the holder reset, as if the file
                    // were absent.
                    if (binaryDictionary != null && (!this.dictionary.isValidDictionary() || !DictionaryHolder2.isSupportedFormatVersion(binaryDictionary.getFormatVersion()))) {
                        this.dictionary.resetBinaryDictionary();
                    }
                }
            } else if (!exists) {
                this.dictionary.resetBinaryDictionary();
            }
            this.dictionary.finishLoading();
        } finally {
            // finishLoading is skipped if an earlier step throws, but this line still runs, so the
            // flag never stays set and a later load can start.
            this.loading.set(false);
        }
    }
}
