/*
 * Loads a word list with its header attributes into memory and answers frequency lookups and
 * typed-prefix suggestions from it. The constructor reads the file slice at once; parse fills the
 * attribute and word maps and decides validity. Every query method checks or relies on the valid
 * flag. Updatable dictionaries can gain and lose words and be written back with flush, but only
 * when they start at offset zero. All mutating and query methods synchronize on the instance,
 * since the word map is shared between them.
 */
package com.android.inputmethod.latin;

import app.keyboard.AbstractDictionary;
import app.keyboard.BooleanHolder;
import app.keyboard.BoundedSortedSet;
import app.keyboard.CodePointRange;
import app.keyboard.ConfigException;
import app.keyboard.DictionaryEntry;
import app.keyboard.DictionaryEntry2;
import app.keyboard.IndexedAnchor;
import app.keyboard.ProximityInfo2;
import app.keyboard.Suggestion;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Dictionary read from a plain word list (the native library of old is not shipped).
 * File layout, UTF-8: header lines "# key=value" (attribute "version" is the format version),
 * then one "word&lt;TAB&gt;frequency" line per word. The file may sit at an offset inside
 * another file (a raw resource inside the package).
 */
public final class BinaryDictionary extends AbstractDictionary {
    public static final String ATTRIBUTE_VERSION = "version";
    public static final int FORMAT_VERSION = 18;
    public static final int MAX_SUGGESTIONS = 18;
    public static final int MAX_PROBABILITY = 255;

    public static final int KIND_CORRECTION = 1;
    public static final int KIND_COMPLETION = 2;
    public static final int KIND_FLAG_APPROPRIATE_FOR_AUTO_CORRECTION = 0x10000000;

    public final String path;
    public final long offset;
    public final long length;
    public final boolean isUpdatable;
    public final boolean useFullEditDistance;
    /**
     * A LinkedHashMap, so flush writes the header lines back in the order they were read or put.
     */
    private final HashMap<String, String> attributes = new LinkedHashMap<>();
    /**
     * Insertion order gives each word its token for getNextWordProperty and fixes the order flush
     * writes lines in.
     */
    private final LinkedHashMap<String, Integer> words = new LinkedHashMap<>();
    /**
     * True only after a successful parse, or for a missing updatable file; false again after
     * close.
     */
    private boolean valid;

    public BinaryDictionary(String path, long offset, long length, boolean isUpdatable, Locale locale,
                            String dictType, boolean useFullEditDistance) {
        super(dictType, locale);
        this.path = path;
        this.offset = offset;
        this.length = length;
        this.isUpdatable = isUpdatable;
        this.useFullEditDistance = useFullEditDistance;
        // Runs during construction, so a new instance is already loaded or marked invalid.
        load();
    }

    private void load() {
        File file = new File(path);
        // A missing non-updatable file leaves valid false and both maps empty.
        if (!file.exists()) {
            // an updatable dictionary starts out empty
            if (isUpdatable) {
                attributes.put(ATTRIBUTE_VERSION, Integer.toString(FORMAT_VERSION));
                valid = true;
            }
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // A positive length reads exactly that slice; otherwise everything after offset, e.g.
            // a 1000-byte file at offset 200 gives 800 bytes.
            long size = length > 0 ? length : in.length() - offset;
            byte[] data = new byte[(int) size];
            in.seek(offset);
            in.readFully(data);
            valid = parse(data, attributes, words);
        } catch (IOException | RuntimeException e) {
            valid = false;
        }
    }

    /** Reads the header and words of a dictionary file; false when the data is no dictionary. */
    public static boolean parse(byte[] data, Map<String, String> attributes, Map<String, Integer> words) throws IOException {
        java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                new ByteArrayInputStream(data), StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.isEmpty()) {
                continue;
            }
            // Header lines may appear anywhere; "# version=18" stores key "version" and value
            // "18", both trimmed. A "#" line without "=" is skipped.
            if (line.startsWith("#")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    attributes.put(line.substring(1, eq).trim(), line.substring(eq + 1).trim());
                }
                continue;
            }
            // A null word map means only the header is wanted, so reading stops at the first word
            // line.
            if (words == null) {
                break;
            }
            int tab = line.indexOf('\t');
            // A line with no tab is a word with frequency 0.
            String word = tab < 0 ? line.trim() : line.substring(0, tab).trim();
            int frequency = 0;
            if (tab >= 0) {
                try {
                    frequency = Integer.parseInt(line.substring(tab + 1).trim());
                } catch (NumberFormatException e) {
                    // One bad frequency rejects the whole data, though words read before it stay
                    // in the map.
                    return false;
                }
            }
            if (!word.isEmpty()) {
                words.put(word, frequency);
            }
        }
        // Validity depends only on the version attribute being present, not on any words being
        // read.
        return attributes.containsKey(ATTRIBUTE_VERSION);
    }

    public boolean isValidDictionary() {
        return valid;
    }

    public int getFormatVersion() {
        try {
            // A missing attribute passes null to parseInt, which throws NumberFormatException, so
            // the result is 0.
            return Integer.parseInt(attributes.get(ATTRIBUTE_VERSION));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public DictionaryEntry2 getHeader() throws ConfigException {
        if (!valid) {
            throw new ConfigException(path);
        }
        // Hands out a copy, so callers cannot change this dictionary's header.
        return new DictionaryEntry2(new HashMap<>(attributes));
    }

    /** Word at the given token, with the token of the next word (0 after the last one). */
    public synchronized IndexedAnchor getNextWordProperty(int token) {
        // Out-of-range tokens give an anchor with no entry and token 0.
        if (token < 0 || token >= words.size()) {
            return new IndexedAnchor(null, 0);
        }
        // Copies all entries on each call, so walking the whole list this way costs time quadratic
        // in the word count.
        Map.Entry<String, Integer> entry = new ArrayList<>(words.entrySet()).get(token);
        // With three words, token 2 returns the last word and next token 0, which ends a walk.
        int next = token + 1 < words.size() ? token + 1 : 0;
        return new IndexedAnchor(new DictionaryEntry(entry.getKey(), entry.getValue()), next);
    }

    @Override
    public synchronized ArrayList<Suggestion> getSuggestions(CodePointRange codes, ProximityInfo2 proximityInfo, long handle,
                                                             BooleanHolder flags, int sessionId, float weight, float[] weights) {
        ArrayList<Suggestion> result = new ArrayList<>();
        if (!valid || codes == null || codes.size() == 0) {
            return result;
        }
        String typed = codes.toString();
        Locale wordLocale = locale == null ? Locale.ROOT : locale;
        // Matching ignores case in the dictionary locale, or the root locale when none is set.
        String lowerTyped = typed.toLowerCase(wordLocale);
        // Only the first typed code point decides whether results are capitalized.
        boolean capitalized = Character.isUpperCase(typed.codePointAt(0));
        // Holds at most 18 candidates.
        BoundedSortedSet candidates = new BoundedSortedSet(MAX_SUGGESTIONS, false, false);
        for (Map.Entry<String, Integer> entry : words.entrySet()) {
            String word = entry.getKey();
            String lowerWord = word.toLowerCase(wordLocale);
            int frequency = entry.getValue();
            int kind;
            int score;
            if (lowerWord.startsWith(lowerTyped)) {
                kind = KIND_COMPLETION;
                // Completions rank by frequency, then shorter words: frequency 50, typed "hel" and
                // word "hello" give 50000 - 2 = 49998.
                score = frequency * 1000 - (lowerWord.length() - lowerTyped.length());
                if (lowerWord.length() == lowerTyped.length()) {
                    // An exact match gets a bonus of one million so it outranks any completion.
                    score += 1000000;
                }
            } else if (lowerTyped.length() > 1 && editDistance(lowerTyped, lowerWord.length() > lowerTyped.length() && !useFullEditDistance
                    ? lowerWord.substring(0, lowerTyped.length()) : lowerWord) == 1) {
                kind = KIND_CORRECTION;
                score = frequency * 100;
            } else {
                continue;
            }
            // Words at most one char longer than the input are flagged, including corrections that
            // are shorter than the input.
            if (lowerWord.length() - lowerTyped.length() <= 1) {
                kind |= KIND_FLAG_APPROPRIATE_FOR_AUTO_CORRECTION;
            }
            // Only the first UTF-16 char of the word is upper-cased; the rest keeps its stored
            // case.
            String text = capitalized && !word.isEmpty()
                    ? word.substring(0, 1).toUpperCase(wordLocale) + word.substring(1) : word;
            candidates.add(new Suggestion(text, "", score, kind, this, -1, -1));
        }
        result.addAll(candidates);
        return result;
    }

    /**
     * Levenshtein distance on UTF-16 chars, keeping only two rows, which are swapped after each
     * row of a: "cat" against "cut" gives 1.
     */
    public static int editDistance(String a, String b) {
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        // After the last swap, previous holds the final row.
        return previous[b.length()];
    }

    @Override
    public synchronized boolean isInDictionary(String word) {
        return getFrequency(word) >= 0;
    }

    @Override
    public synchronized int getFrequency(String word) {
        if (word == null) {
            return -1;
        }
        // Tries the exact spelling first, then the locale's lower case, so "Hello" finds "hello".
        // A missing word gives -1.
        Integer frequency = words.get(word);
        if (frequency == null && locale != null) {
            frequency = words.get(word.toLowerCase(locale));
        }
        return frequency == null ? -1 : frequency;
    }

    /** Adds a word to an updatable dictionary or raises its frequency. */
    public synchronized boolean addUnigramWord(String word, int frequency) {
        if (!isUpdatable || !valid || word == null || word.isEmpty()) {
            return false;
        }
        // Replaces any stored frequency with the value clamped to 0..255: 300 becomes 255 and -5
        // becomes 0.
        words.put(word, Math.min(MAX_PROBABILITY, Math.max(frequency, 0)));
        return true;
    }

    public synchronized boolean removeUnigramWord(String word) {
        return isUpdatable && words.remove(word) != null;
    }

    /** Writes an updatable dictionary back to its file. */
    public synchronized boolean flush() {
        // A dictionary embedded at an offset inside another file is never written back.
        if (!isUpdatable || !valid || offset != 0) {
            return false;
        }
        File file = new File(path);
        // Writing goes to a temporary file that is renamed over the real one only after every line
        // was written, so a failed write leaves the old file in place.
        File tmp = new File(path + ".tmp");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                out.write("# " + attribute.getKey() + "=" + attribute.getValue() + "\n");
            }
            for (Map.Entry<String, Integer> entry : words.entrySet()) {
                out.write(entry.getKey() + "\t" + entry.getValue() + "\n");
            }
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    public synchronized int getWordCount() {
        return words.size();
    }

    @Override
    public synchronized void close() {
        // Attributes stay, but getHeader throws and suggestions are empty from now on, because
        // valid is false.
        words.clear();
        valid = false;
    }
}
