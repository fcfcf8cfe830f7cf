/*
 * Collects Bounds2 words produced through a BoundsFactory into a TreeSet ordered by
 * SUGGESTION_ORDER. For words that are not known, addWord counts prefix and suffix frequencies,
 * tracks the most frequent of each, and lists new and pending words separately. remapWords
 * rebuilds the sorted set through a Remapper unless finished is set. clear empties the three word
 * collections and the counters. hashSeed and offset shift the keys that updateStats counts, so
 * they should be set before words are added.
 */
package app.keyboard;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

public class WordTracker {

    /**
     * The TreeSet uses the comparator for equality too, so a word that compares equal to one
     * already held is not added again.
     */
    public final SortedSet<Bounds2> sortedWords = new TreeSet<>(SUGGESTION_ORDER);
    /**
     * Unknown words whose index is -1. Being a list, it can hold a word twice even when
     * sortedWords held it already.
     */
    public final ArrayList<Bounds2> newWords = new ArrayList<>();
    /**
     * Unknown words reporting isPending, in arrival order.
     */
    public final ArrayList<Bounds2> pendingWords = new ArrayList<>();
    public final DrawableArray nodeStats = new DrawableArray();
    public final LocaleResources nodeStore = new LocaleResources();
    public final GroupRegistry nodeIterator = new GroupRegistry(nodeStore);
    /**
     * The prefix key with the highest count. Because updateStats needs a strictly higher count to
     * replace it, ties keep the key that got there first.
     */
    public int bestPrefix = 0;
    public int bestSuffix = 0;
    public boolean completed;
    public LayoutState state = new LayoutState();
    public final PathData cache = new PathData();
    public ErrorInfo keyboard;
    public int wordScore;
    public int bestKey;
    public int chainLength;
    public int bucket;
    public int cap;
    public int prefixCount;
    public int hashCount;
    public int limit;
    public int lengthLimit;
    public FontAttributes config;
    /**
     * Added to every prefix before it is counted; getSeedKey and setSeedKey read and write it.
     */
    public int hashSeed;
    public int depth;
    /**
     * Added to every suffix before it is counted in updateStats.
     */
    public int offset;
    public int cursor;
    public int weight;
    public int level;
    public int score;
    public int lowKey;
    /**
     * When true, remapWords leaves sortedWords as it is.
     */
    public boolean finished;
    public int bestPrefixCount = 0;
    public int bestSuffixCount = 0;
    public final SparseIntArray prefixCounts = new SparseIntArray();
    public final SparseIntArray suffixCounts = new SparseIntArray();
    public static final Comparator<Bounds2> SUGGESTION_ORDER = new SuggestionComparator();
    /**
     * Every word stored by addWord and remapWords passes through obtain, so the stored objects are
     * the factory's results, not the caller's.
     */
    public final BoundsFactory factory;


    public WordTracker() {
        // Uses BoundsFactory.DEFAULT for obtaining words.
        this(BoundsFactory.DEFAULT);
    }

    public WordTracker(BoundsFactory factory) {
        this.factory = factory;
    }

    public ErrorInfo getKeyboard() {
        return keyboard;
    }

    public void setKeyboard(ErrorInfo keyboard) {
        this.keyboard = keyboard;
    }

    public int getWordScore() {
        return wordScore;
    }

    public void setWordScore(int wordScore) {
        this.wordScore = wordScore;
    }

    public int getBestKey() {
        return bestKey;
    }

    public void setBestKey(int bestKey) {
        this.bestKey = bestKey;
    }

    public int getChainLength() {
        return chainLength;
    }

    public void setChainLength(int chainLength) {
        this.chainLength = chainLength;
    }

    public int getBucket() {
        return bucket;
    }

    public void setBucket(int bucket) {
        this.bucket = bucket;
    }

    public int getCap() {
        return cap;
    }

    public void setCap(int cap) {
        this.cap = cap;
    }

    public int getPrefixCount() {
        return prefixCount;
    }

    public void setPrefixCount(int prefixCount) {
        this.prefixCount = prefixCount;
    }

    public int getHashCount() {
        return hashCount;
    }

    public void setHashCount(int hashCount) {
        this.hashCount = hashCount;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLengthLimit() {
        return lengthLimit;
    }

    public void setLengthLimit(int mDepth) {
        this.lengthLimit = mDepth;
    }

    public FontAttributes getConfig() {
        return config;
    }

    public void setConfig(FontAttributes config) {
        this.config = config;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getSeedKey() {
        return hashSeed;
    }

    public void setSeedKey(int hashSeed) {
        this.hashSeed = hashSeed;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLowKey() {
        return lowKey;
    }

    public void setLowKey(int lowKey) {
        this.lowKey = lowKey;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getBestPrefix() {
        return bestPrefix;
    }

    public int getBestSuffix() {
        return bestSuffix;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public LayoutState getState() {
        return state;
    }

    public void setState(LayoutState state) {
        this.state = state;
    }

    /**
     * Leaves hashSeed, offset, finished and the plain get/set fields untouched, so the same key
     * shifts apply after a clear.
     */
    public void clear() {
        this.sortedWords.clear();
        this.newWords.clear();
        this.pendingWords.clear();
        resetCounters();
    }

    /**
     * A known word is stored only when its suffix is nonzero, and it is never counted or listed.
     * An unknown word is always stored and counted. For example, an unknown pending word with
     * index -1 goes into sortedWords, newWords and pendingWords, and it also updates both counts.
     */
    public void addWord(Bounds2 word) {
        Bounds2 trackedWord = factory.obtain(word);
        boolean known = trackedWord.isKnown();
        if ((!known) || (trackedWord.getSuffix() != 0)) {
            this.sortedWords.add(trackedWord);
            if (!known) {
                this.updateStats(trackedWord);
                if (trackedWord.getIndex() == -1) {
                    this.newWords.add(trackedWord);
                }
                if (trackedWord.isPending()) {
                    this.pendingWords.add(trackedWord);
                }
            }
        }
    }

    /**
     * All words are registered before any is remapped, so the Remapper sees the whole set first.
     * The copy is needed because sortedWords is cleared and refilled. Remapped words that compare
     * equal collapse into one. Counts and the new and pending lists are not updated.
     */
    public void remapWords() {
        if (this.finished) {
            return;
        }
        Remapper remapper = new Remapper();
        for (Bounds2 word : this.sortedWords) {
            remapper.register(word);
        }

        ArrayList<Bounds2> snapshot = new ArrayList<>(this.sortedWords);
        this.sortedWords.clear();
        for (Bounds2 word : snapshot) {
            Bounds2 remapped = Bounds2.remap(word, remapper);
            this.sortedWords.add(factory.obtain(remapped));
        }
    }

    /**
     * Only the prefix and suffix statistics are reset; hashSeed and offset stay.
     */
    private void resetCounters() {
        this.bestPrefix = 0;
        this.bestPrefixCount = 0;
        this.prefixCounts.clear();
        this.bestSuffixCount = 0;
        this.bestSuffix = 0;
        this.suffixCounts.clear();
    }

    // Adds one to the count stored under key and returns the new count.
    public static int increment(SparseIntArray map, int key) {
        // A key not yet in the map starts from 0.
        int base = map.indexOfKey(key) >= 0 ? map.get(key) : 0;
        int increment = 1;
        int carry;
        // Adds by repeated XOR and carry, which gives base + 1 with int wraparound. For base 3:
        // carry 1 gives base 2, carry 2 gives base 0, then increment 4 gives base 4.
        while (increment != 0) {
            carry = base & increment;
            base = base ^ increment;
            int shifted = carry << 1;
            increment = shifted;
        }
        map.put(key, base);
        return base;
    }

    /**
     * Counts the shifted prefix and suffix of one unknown word and updates the leaders. For
     * example, with prefix 5 and hashSeed 3, the key is 8. If 8 already had count 1, it rises to
     * 2; when 2 beats bestPrefixCount, bestPrefix becomes 8.
     */
    private void updateStats(Bounds2 word) {
        int prefix = word.getPrefix();
        int prefixKey = prefix;
        int shifted = this.hashSeed;
        // prefixKey += hashSeed, done with carry propagation
        while (shifted != 0) {
            int carry = prefixKey & shifted;
            prefixKey = prefixKey ^ shifted;
            int next = carry << 1;
            shifted = next;
        }
        int prefixUpdated = increment(this.prefixCounts, prefixKey);
        if (prefixUpdated > this.bestPrefixCount) {
            this.bestPrefixCount = prefixUpdated;
            this.bestPrefix = prefixKey;
        }

        int suffix = word.getSuffix();
        int suffixKey = suffix;
        shifted = this.offset;
        // suffixKey += offset, done with carry propagation
        while (shifted != 0) {
            int carry = suffixKey & shifted;
            suffixKey = suffixKey ^ shifted;
            int next = carry << 1;
            shifted = next;
        }
        // The suffix side works like the prefix side but is shifted by offset instead of hashSeed.
        int suffixUpdated = increment(this.suffixCounts, suffixKey);
        if (suffixUpdated > this.bestSuffixCount) {
            this.bestSuffixCount = suffixUpdated;
            this.bestSuffix = suffixKey;
        }
    }
}
