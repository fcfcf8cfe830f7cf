/*
 * Holds one word with a CompositeKey built from its frequency, flag fields that callers set after
 * construction, and shortcut and bigram lists that grow in place; toString hands the rendering to
 * BlockFormatter.
 */
package app.keyboard;

import java.util.ArrayList;

/** One word of a dictionary with its properties, as the dictionary dump lists it. */
public final class DictionaryEntry {
    public final String word;
    public final CompositeKey range;
    public boolean isPossiblyOffensive;
    public boolean isBlacklisted;
    public boolean isNotAWord;
    public boolean isFirstCap;
    public boolean isPossessive;
    /**
     * The list references are final, so callers fill these lists in place rather than replacing
     * them.
     */
    public final ArrayList<StateKey> shortcuts = new ArrayList<>();
    public final ArrayList<NgramEntry> bigrams = new ArrayList<>();

    public DictionaryEntry(String word, int frequency) {
        this.word = word;
        this.range = new CompositeKey(frequency);
    }

    @Override
    public String toString() {
        return BlockFormatter.renderEntry(this);
    }
}
