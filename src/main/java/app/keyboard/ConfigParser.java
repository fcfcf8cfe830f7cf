/*
 * Parses a configuration string of the form name or name|value, where a backslash escapes the next
 * character and an unescaped pipe splits the two parts. findSeparator locates the split, head and
 * tail cut the string there, and unescape removes the escapes. parseName, parseValue, parseText
 * and parseCodePoint build on those helpers, and parseIntOr and parseNumberValue handle the
 * numeric forms. hasMarkerPrefix and hasPrefixAt compare the input against prefixes that are
 * assembled at run time from seeded ByteDecoder output. Malformed input ends in a ConfigException
 * that carries the raw text.
 */
package app.keyboard;

public final class ConfigParser {

    /**
     * Callers must pass a non-null string, since startsWith is called on raw; parseName and
     * parseNumberValue check for null before calling.
     */
    public static boolean hasMarkerPrefix(String raw) {
        short keyFragment = (short) (EntropySource.getSeedInt() ^ 0xFFFF8070);
        int[] codePoints = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int codePointIndex = 0;
        while (cursor.hasNext()) {
            int cc = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(cc);
            int offset = decoder.offset(cc);
            // Each carry loop below adds by repeated xor and shifted carry, so sum ends as
            // keyFragment + keyFragment + codePointIndex + offset before it is transformed.
            int sum = keyFragment;
            int addend = keyFragment;
            while (addend != 0) {
                int carry = sum & addend;
                sum ^= addend;
                addend = carry << 1;
            }
            addend = codePointIndex;
            while (addend != 0) {
                int carry = sum & addend;
                sum ^= addend;
                addend = carry << 1;
            }
            while (offset != 0) {
                int carry = sum & offset;
                sum ^= offset;
                offset = carry << 1;
            }
            codePoints[codePointIndex] = decoder.transform(sum);
            int step = 1;
            while (step != 0) {
                int carry = codePointIndex & step;
                codePointIndex ^= step;
                step = carry << 1;
            }
        }
        // Only the first codePointIndex entries form the prefix, which is tested at the start of
        // raw.
        return raw.startsWith(new String(codePoints, 0, codePointIndex));
    }

    /**
     * Looks for either of two built prefixes starting just after the separator, and only when sep
     * is positive and at least one character follows it.
     */
    public static boolean hasPrefixAt(String raw, int sep) {
        if (sep > 0) {
            // (sep & 1) + (sep | 1) equals sep + 1: for sep = 4 it is 0 + 5 = 5, and for sep = 3
            // it is 1 + 3 = 4.
            int sepPlusOne = (sep & 1) + (sep | 1);
            if (sepPlusOne < raw.length()) {
                short keyFragment1 = (short) (SeedRandom.getSeed() ^ 0xFFFFC252);
                int[] codePoints = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int codePointIndex = 0;
                while (cursor.hasNext()) {
                    int cc = cursor.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(cc);
                    int offset = decoder.offset(cc);
                    int doubled = keyFragment1;
                    int addend = keyFragment1;
                    while (addend != 0) {
                        int carry = doubled & addend;
                        doubled ^= addend;
                        addend = carry << 1;
                    }
                    // doubled is 2 * keyFragment1, and (a & b) + (a | b) equals a + b, so the
                    // subtracted amount is 3 * keyFragment1 + codePointIndex.
                    codePoints[codePointIndex] = decoder.transform(offset - ((doubled & keyFragment1) + (doubled | keyFragment1) + codePointIndex));
                    int step = 1;
                    while (step != 0) {
                        int carry = codePointIndex & step;
                        codePointIndex ^= step;
                        step = carry << 1;
                    }
                }
                if (raw.startsWith(new String(codePoints, 0, codePointIndex), sepPlusOne)) {
                    return true;
                }
                short keyFragment2 = (short) (EntropyKey.getIdentityHash() ^ 0x3420);
                int[] codePoints2 = new int["".length()];
                CharCursor cursor2 = new CharCursor("");
                int index2 = 0;
                while (cursor2.hasNext()) {
                    int cc = cursor2.nextChar();
                    ByteDecoder decoder = ByteDecoder.forCode(cc);
                    int offset = decoder.offset(cc);
                    short[] table = KeyTable.values;
                    // Each character uses the KeyTable entry picked by its index modulo the table
                    // length, xored with keyFragment2 + index2.
                    codePoints2[index2] = decoder.transform(offset - (table[index2 % table.length] ^ (keyFragment2 + index2)));
                    index2++;
                }
                if (raw.startsWith(new String(codePoints2, 0, index2), sepPlusOne)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes escapes: each backslash is dropped and the character after it is kept literally, so
     * a\|b becomes a|b and a\\b becomes a\b.
     */
    public static String unescape(String arg) {
        // 92 is the code of the backslash, so text without one is returned unchanged and no
        // builder is allocated.
        if (arg.indexOf(92) < 0) {
            return arg;
        }
        int argLen = arg.length();
        StringBuilder sb = new StringBuilder();
        for (int idx = 0; idx < argLen; idx++) {
            char ch = arg.charAt(idx);
            if (ch == '\\') {
                int endIdx = idx + 1;
                if (endIdx < argLen) {
                    sb.append(arg.charAt(endIdx));
                    idx = endIdx;
                } else {
                    sb.append(ch);
                }
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the index of the first unescaped pipe, or -1 if there is none.
     */
    public static int findSeparator(String v) {
        int length = v.length();
        if (v.indexOf(92) < 0) {
            int pipe = v.indexOf('|');
            // Without escapes, a pipe at index 0 is allowed only as the whole string "|", which
            // counts as having no separator, so that lone pipe becomes a name; "|x" throws.
            if (pipe == 0) {
                if (length != 1) {
                    throw new ConfigException(ReflectionHelper.decodeStringXor("", (short) (EntropySource.getSeedInt() ^ 0xFFFF8F92)));
                }
                return -1;
            }
            return pipe;
        }
        // The update (idx & 1) + (idx | 1) is idx + 1. For a\|b|c, the escaped pipe at index 2 is
        // skipped and 4 is returned.
        for (int idx = 0; idx < length; idx = (idx & 1) + (idx | 1)) {
            char ch = v.charAt(idx);
            int next;
            // a backslash escapes the character after it
            if (ch == '\\' && (next = 1 + idx) < length) {
                idx = next;
            } else if (ch == '|') {
                return idx;
            }
        }
        return -1;
    }

    /**
     * A negative sep, meaning no separator, yields the whole string.
     */
    public static String head(String v, int sep) {
        if (sep >= 0) {
            return v.substring(0, sep);
        }
        return v;
    }

    /**
     * With sep = -1 this is substring(0), the whole string.
     */
    public static String tail(String v, int sep) {
        return v.substring(sep + 1);
    }

    /**
     * Accepts only one separator: a further unescaped pipe in the value part throws. A tail that
     * starts with a pipe and contains no backslash already throws inside findSeparator.
     */
    public static void rejectSeparator(String arg, int n) {
        if (findSeparator(tail(arg, n)) < 0) {
            return;
        }
        throw new ConfigException(PairDecoder.decode("", (short) (EntropyKey.getIdentityHash() ^ 0x7B3E), (short) (EntropyKey.getIdentityHash() ^ 0x2454)) + arg);
    }

    public static String parseName(String raw) {
        if (raw == null || hasMarkerPrefix(raw)) {
            return null;
        }
        // The name is the unescaped text before the separator, so x|y gives x; an empty raw string
        // ends in the exception below.
        String name = unescape(head(raw, findSeparator(raw)));
        if (!name.isEmpty()) {
            return name;
        }
        throw new ConfigException(AppApkLocator.decryptPrimary("", (short) (SeedRandom.getSeed() ^ 0xFFFFCB1A)) + raw);
    }

    /**
     * Returns null when there is no separator (-1) or it sits at index 0. Otherwise it checks for
     * a second separator and unescapes the tail, so a|b\|c gives b|c.
     */
    public static String parseValue(String arg, int sep) {
        if (sep <= 0) {
            return null;
        }
        rejectSeparator(arg, sep);
        return unescape(tail(arg, sep));
    }

    public static String parseText(String config) {
        if (config == null) {
            return null;
        }
        int sep = findSeparator(config);
        // A recognised prefix after the separator makes the entry carry no text.
        if (hasPrefixAt(config, sep)) {
            return null;
        }
        String value = parseValue(config, sep);
        if (value != null) {
            // Values reported as one code point give null; empty values throw; longer values are
            // returned, so ab|xyz gives xyz and a|b gives null.
            if (StringUtil.countCodePoints(value) == 1) {
                return null;
            }
            if (value.isEmpty()) {
                throw new ConfigException(CryptoUtil.decryptString("", (short) (SeedHolder.getSeed() ^ 0x3904)) + config);
            }
            return value;
        }
        // Without a value the name is used, and it follows the same one-code-point rule.
        value = parseName(config);
        if (value == null) {
            throw new ConfigException(CryptoUtil.decodeString("", (short) (EntropySource.getSeedInt() ^ 0xFFFF8169)) + config);
        }
        return StringUtil.countCodePoints(value) != 1 ? value : null;
    }

    /**
     * Returns -15 for null input and -4 when the chosen text is not a single code point. For
     * example, a|b gives 98, q gives 113 and ab gives -4.
     */
    public static int parseCodePoint(String raw) {
        if (raw == null) {
            return -15;
        }
        int sep = findSeparator(raw);
        // With a recognised prefix, the tail is read as a number and -15 is used if no numeric
        // form matches.
        if (hasPrefixAt(raw, sep)) {
            rejectSeparator(raw, sep);
            return parseIntOr(tail(raw, sep), -15);
        }
        String value = parseValue(raw, sep);
        if (value != null) {
            return StringUtil.countCodePoints(value) == 1 ? value.codePointAt(0) : -4;
        }
        value = parseName(raw);
        if (value != null) {
            return StringUtil.countCodePoints(value) == 1 ? value.codePointAt(0) : -4;
        }
        // The name is null only for marker-prefixed input, which reaches this exception.
        StringBuilder sb = new StringBuilder();
        short s = (short) (KeySource.readSeed() ^ 0xFFFFF3AF);
        short rotated = (short) (KeySource.readSeed() ^ 0xFFFF962C);
        int[] codePoints = new int["".length()];
        CharCursor t = new CharCursor("");
        int i = 0;
        while (t.hasNext()) {
            int ch = t.nextChar();
            ByteDecoder dec = ByteDecoder.forCode(ch);
            int offset = dec.offset(ch);
            int adjusted = s;
            int temp = i;
            while (temp != 0) {
                int carry = adjusted & temp;
                adjusted ^= temp;
                temp = carry << 1;
            }
            int transformed = offset - adjusted;
            codePoints[i] = dec.transform(transformed - rotated);
            int step = 1;
            while (step != 0) {
                int tempValue = i & step;
                i ^= step;
                step = tempValue << 1;
            }
        }
        throw new ConfigException(sb.append(new String(codePoints, 0, i)).append(raw).toString());
    }

    /**
     * Returns orElse for null input or when neither built prefix matches.
     */
    public static int parseIntOr(String raw, int orElse) {
        if (raw == null) {
            return orElse;
        }
        short key1 = (short) (EntropySource.getSeedInt() ^ 0xFFFFF9F7);
        short key2 = (short) (EntropySource.getSeedInt() ^ 0xFFFFBF26);
        int[] codePoints = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int pos = 0;
        while (cursor.hasNext()) {
            int ch = cursor.nextChar();
            ByteDecoder dec = ByteDecoder.forCode(ch);
            int offset = dec.offset(ch);
            short[] table = KeyTable.values;
            // a becomes pos * key2 + key1, with the addition done by the carry loop.
            int a = pos * key2;
            int b = key1;
            while (b != 0) {
                int carry = a & b;
                a ^= b;
                b = carry << 1;
            }
            int xored = table[pos % table.length] ^ a;
            codePoints[pos] = dec.transform(offset - xored);
            pos++;
        }
        if (raw.startsWith(new String(codePoints, 0, pos))) {
            // Everything after the first six characters is looked up as a key code name.
            return KeyCodeNames.lookup(raw.substring(6));
        }
        short key3 = (short) (SeedRandom.getSeed() ^ 0xFFFFDC0A);
        int[] prefixPoints = new int["".length()];
        CharCursor prefixCursor = new CharCursor("");
        int k = 0;
        while (prefixCursor.hasNext()) {
            int ch = prefixCursor.nextChar();
            ByteDecoder dec = ByteDecoder.forCode(ch);
            int offset = dec.offset(ch);
            int a = key3;
            int b = k;
            while (b != 0) {
                int carry = a & b;
                a ^= b;
                b = carry << 1;
            }
            prefixPoints[k] = dec.transform(offset - a);
            k += 1;
        }
        if (raw.startsWith(new String(prefixPoints, 0, k))) {
            // The text after two characters is read as hexadecimal, so a remainder of 1F gives 31;
            // text that is not hexadecimal raises NumberFormatException.
            return Integer.parseInt(raw.substring(2), 16);
        }
        return orElse;
    }

    /**
     * Returns 0 unless the input carries the marker prefix. Otherwise the name part, minus its
     * first six characters, is looked up in DrawableArray.
     */
    public static int parseNumberValue(String config) {
        if (config == null || !hasMarkerPrefix(config)) {
            return 0;
        }
        return DrawableArray.indexOf(head(config, findSeparator(config)).substring(6));
    }
}
