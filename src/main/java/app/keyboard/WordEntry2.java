/*
 * Describes a key's extra entry: a label, a code, an output text and an icon number held in
 * priority. An entry is parsed from a spec string by ConfigParser, optionally upper-cased for a
 * locale, or built directly, and createSuggestion turns it into a positioned Bounds2. equals and
 * hashCode cover all four fields. Static helpers work on string arrays of specs. splitCsv splits
 * the text, removeEmpty drops blank entries, and mergeArrays fills placeholder entries from a
 * second array. removeValue and extractPrefixedInt consume matching entries by setting them to
 * null in place.
 */
package app.keyboard;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class WordEntry2 {

    /**
     * Shared zero-length array that removeEmpty returns for null input; the same instance is
     * returned on every such call.
     */
    public static final String[] EMPTY;
    public static final String PLACEHOLDER;
    public final int altCode;
    public final String altText;
    public final int priority;
    public final String word;

    static {
        // The placeholder is the one-code-point string for code point 37, which mergeArrays
        // matches exactly.
        PLACEHOLDER = StringUtil.codePointToString(37);
        EMPTY = new String[0];
    }

    /**
     * An empty spec throws TextDecodeException; a null spec fails inside isEmpty. With upperCase
     * set, the label, code and text are each upper-cased with the given locale before being
     * stored.
     */
    public WordEntry2(String spec, boolean upperCase, Locale locale) {
        super();
        if(!spec.isEmpty()) {
            String name = ConfigParser.parseName(spec);
            String label = upperCase ? StringUtil.toUpperCase2(name, locale) : name;
            this.word = label;
            int code = ConfigParser.parseCodePoint(spec);
            if(upperCase) {
                code = StringUtil.toUpperCodePoint(code, locale);
            }

            // Code -15 is replaced by -4, and the label becomes the output text instead of parsing
            // a separate text from the spec.
            if(code == -15) {
                this.altCode = -4;
                this.altText = this.word;
            }
            else {
                this.altCode = code;
                String text = ConfigParser.parseText(spec);
                this.altText = upperCase ? StringUtil.toUpperCase2(text, locale) : text;
            }

            // The icon number is kept in priority; toString reads it back as a DrawableArray
            // index.
            this.priority = ConfigParser.parseNumberValue(spec);
            return;
        }

        // Decode the obfuscated error message
        short base = (short) (SeedSource.value() ^ 0x68ea);
        short step = (short) (SeedSource.value() ^ 0x1747);
        int[] decoded = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int index = 0;
        while(iterator.hasNext()) {
            int codePoint = iterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            decoded[index] = codec.fromValue((index * step ^ base) + codec.toValue(codePoint));
            index++;
        }

        throw new TextDecodeException(new String(decoded, 0, index));
    }

    /** A more key of the given label, code, output text (for code -4) and icon. */
    public WordEntry2(String label, int code, String outputText, int iconId) {
        this.word = label;
        this.altCode = code;
        this.altText = outputText;
        this.priority = iconId;
    }

    public Bounds2 createSuggestion(int x, int y, int width, WordTracker tracker) {
        // The height argument is fixed at 1, and the remaining four values come from the tracker
        // at call time.
        return new Bounds2(this.word, this.priority, this.altCode, this.altText, null, width, 1, x, y, tracker.getDepth(), tracker.getLevel(), tracker.getOffset(), tracker.getSeedKey());
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof WordEntry2)) {
            return false;
        }

        WordEntry2 entry = (WordEntry2)other;
        // TextUtils.equals treats two null strings as equal, matching hashCode, which hashes null
        // as 0.
        return this.altCode == entry.altCode && (this.priority == entry.priority && (TextUtils.equals(this.word, entry.word) && (TextUtils.equals(this.altText, entry.altText)))) ? true : false;
    }

    /**
     * Returns the input array itself when the filter removes nothing, and null when the input is
     * null or every entry is removed. Otherwise it returns a new array of the kept entries in
     * order, e.g. [a, b, c] with b matching gives [a, c].
     */
    public static WordEntry2[] filterOut(WordEntry2[] entries, WordFilter filter) {
        if(entries != null) {
            ArrayList<WordEntry2> kept = new ArrayList<>();
            int index = 0;
            int length = entries.length;
            while(index < length) {
                WordEntry2 entry = entries[index];
                if(!filter.matches(entry)) {
                    kept.add(entry);
                }

                ++index;
            }

            int size = kept.size();
            if(size != entries.length) {
                WordEntry2[] result = null;
                if(size != 0) {
                    result = kept.toArray(new WordEntry2[size]);
                }

                return result;
            }

            return entries;
        }
        else {
            return null;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with multiplier 31, so equal entries always hash
        // alike.
        int base = (this.altCode + 31) * 0x1F + this.priority;
        String word = this.word;
        int wordHash = word == null ? 0 : word.hashCode();
        int hash = (base * 31 + wordHash) * 0x1F;
        String altText = this.altText;
        int altHash = 0;
        if(altText != null) {
            altHash = altText.hashCode();
        }

        return hash + altHash;
    }

    // Replaces each placeholder entry with the next additional value; leftovers go to the front or the end
    public static String[] mergeArrays(String[] values, String[] additional) {
        // removeEmpty returns the caller's own array when it has no empty entries, so the in-place
        // replacement below may write into values.
        String[] keys = WordEntry2.removeEmpty(values);
        String[] extras = WordEntry2.removeEmpty(additional);
        int keyCount = keys.length;
        int extraCount = extras.length;
        int start = 0;
        ArrayList<String> out = null;
        int keyIndex = 0;
        int extraIndex = 0;
        while(keyIndex < keyCount) {
            String key = keys[keyIndex];
            // Example: keys [a, %, b] with extras [x, y] first become [a, x, b] in place; the
            // leftover y is handled after the loop.
            if(key.equals(WordEntry2.PLACEHOLDER)) {
                if(extraIndex < extraCount) {
                    String extra = extras[extraIndex];
                    if(out != null) {
                        out.add(extra);
                    }
                    else {
                        keys[keyIndex] = extra;
                    }

                    ++extraIndex;
                }
                else if(out == null) {
                    // Extras have run out, so the keys before this placeholder are copied. This
                    // placeholder and any later ones are dropped, and later non-placeholder keys
                    // are appended to the copy.
                    out = ListSlices.copyRangeToList(keys, 0, keyIndex);
                }
            }
            else if(out != null) {
                out.add(key);
            }

            ++keyIndex;
        }

        // Only reached when no placeholder was present, since a placeholder would have used up an
        // extra. All extras then go in front of all keys: keys [a, b] with extras [x] give [x, a,
        // b].
        if(extraCount > 0 && extraIndex == 0) {
            out = ListSlices.copyRangeToList(extras, extraIndex, extraCount);
            int index = start;
            while(index < keyCount) {
                out.add(keys[index]);
                ++index;
            }
        }
        else if(extraIndex < extraCount) {
            out = ListSlices.copyRangeToList(keys, 0, keyCount);
            int index = extraIndex;
            while(index < extraCount) {
                out.add(extras[index]);
                ++index;
            }
        }

        // Every placeholder was filled in place and no extras were left, so the possibly modified
        // keys array is returned as is.
        if(out == null && keyCount > 0) {
            return keys;
        }

        // Returns null when both inputs yield nothing.
        return out != null && out.size() > 0 ? out.toArray(new String[out.size()]) : null;
    }

    /**
     * Null input gives the shared EMPTY array. Input with no null or empty entries is returned as
     * the same instance, and a copy is made lazily only at the first empty entry. For example, [a,
     * "", b] gives a new [a, b].
     */
    public static String[] removeEmpty(String[] values) {
        if(values == null) {
            return WordEntry2.EMPTY;
        }

        ArrayList<String> kept = null;
        for(int index = 0; index < values.length; ++index) {
            String value = values[index];
            if(TextUtils.isEmpty(value)) {
                if(kept != null) {
                    continue;
                }

                kept = ListSlices.copyRangeToList(values, 0, index);
                continue;
            }

            if(kept != null) {
                kept.add(value);
            }
        }

        return kept == null ? values : kept.toArray(new String[kept.size()]);
    }

    /**
     * Sets every entry equal to target to null in place and reports whether any matched. A null
     * target never matches, because equals(null) is false.
     */
    public static boolean removeValue(String[] values, String target) {
        if(values == null) {
            return false;
        }

        boolean removed = false;
        for(int index = 0; index < values.length; ++index) {
            String value = values[index];
            if(value != null && value.equals(target)) {
                values[index] = null;
                removed = true;
            }
        }

        return removed;
    }

    /**
     * Every entry starting with prefix is set to null, but only the first is parsed. For example,
     * [h=5, x, h=7] with prefix h= returns 5 and leaves [null, x, null]. An entry equal to the
     * prefix alone, or with a non-numeric tail, throws a RuntimeException that names the prefix
     * and the entry.
     */
    public static int extractPrefixedInt(String[] values, String prefix, int defaultValue) {
        if(values == null) {
            return defaultValue;
        }

        int index = 0;
        int prefixLength = prefix.length();
        int result = defaultValue;
        boolean found = false;
        while(index < values.length) {
            String value = values[index];
            if(value != null && value.startsWith(prefix)) {
                values[index] = null;
                if(!found) {
                    try {
                        result = Integer.parseInt(value.substring(prefixLength));
                        found = true;
                    }
                    catch(NumberFormatException e) {
                        throw new RuntimeException(StringCipher.decodeMixed("", (short) (SaltSource.value() ^ 0x5d7d), (short) (SaltSource.value() ^ 0x2473)) + prefix
                                + StringUnmasker.unmaskMixed("", (short) (SaltSource.value() ^ 0xdcf), (short) (SaltSource.value() ^ 0xdb)) + value);
                    }
                }
            }

            ++index;
        }

        return result;
    }

    // Splits on unescaped commas; a backslash skips the following character
    public static String[] splitCsv(String text) {
        // Null or empty text gives null, and a lone comma also gives null.
        if(TextUtils.isEmpty(text)) {
            return null;
        }

        int index = 0;
        int length = text.length();
        if(length == 1) {
            if(text.charAt(0) == 44) {
                return null;
            }

            return new String[]{text};
        }

        ArrayList<String> parts = null;
        int start = 0;
        while(index < length) {
            char c = text.charAt(index);
            // Empty segments between consecutive commas are skipped rather than kept as empty
            // strings.
            if(c == 44) {
                if(index - start > 0) {
                    if(parts == null) {
                        parts = new ArrayList<>();
                    }

                    parts.add(text.substring(start, index));
                }

                start = index + 1;
            }
            else if(c == 92) {
                ++index;
            }

            ++index;
        }

        String last = null;
        if(length - start > 0) {
            last = text.substring(start);
        }

        // Without any comma split, the whole remaining text is the single part, or null if nothing
        // is left.
        if(parts == null) {
            return last != null ? new String[]{last} : null;
        }
        else if(last != null) {
            parts.add(last);
        }

        return parts.toArray(new String[parts.size()]);
    }

    @Override
    public String toString() {
        String label;
        // A zero icon number shows the label; any other value shows a fixed prefix followed by the
        // drawable's name.
        if(this.priority == 0) {
            label = this.word;
        }
        else {
            // Decode the obfuscated icon prefix
            short key = (short) (KeySource.value() ^ 0x53b7);
            int[] decoded = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int index = 0;
            while(iterator.hasNext()) {
                int codePoint = iterator.next();
                CharCodec codec = CharCodec.of(codePoint);
                decoded[index] = codec.fromValue(codec.toValue(codePoint) - (key ^ index));
                index++;
            }

            label = new String(decoded, 0, index) + DrawableArray.nameAt(this.priority);
        }

        // Code -4 shows altText directly; other codes are turned into text by StringDecoder.
        String output = this.altCode == -4 ? this.altText : StringDecoder.decodeString(this.altCode);
        // When the label is the single code point equal to the code, only the output is returned;
        // otherwise the label and output are joined with a separator.
        return StringUtil.countCodePoints(label) == 1 && label.codePointAt(0) == this.altCode ? output : label + StringCipher.decode("", (short) (NonceSource.value() ^ 0xffff9cbe), (short) (NonceSource.value() ^ 0xffffe7de)) + output;
    }
}
