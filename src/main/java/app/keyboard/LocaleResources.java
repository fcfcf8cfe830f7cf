/*
 * Resolves strings against app resources for a given locale. init stores the resources, the
 * package name and a tokenized form of the locale. It keeps an override locale only when the
 * locale's name differs from a seed-built name. expandTemplate scans a string for two seed-built
 * reference prefixes and hands each match to appendToken. appendToken replaces the reference
 * either with a locale-token expansion or with a named string resource. Passes repeat until the
 * text stops changing, so init must run before expandTemplate.
 */
package app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

public final class LocaleResources {
    /**
     * Filled once by the static initializer from the identity-hash seed.
     */
    public static String defaultTag = "";

    static {
        short key = (short) (Entropy.getIdentityHash() ^ 0x211a);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            codes[count] = codec.fromOffset(codec.toOffset(codePoint) - (key + count));
            count++;
        }
        defaultTag = new String(codes, 0, count);
    }

    public Resources resources;
    public Locale overrideLocale;
    public String packageName;
    /**
     * Produced by LocaleTokenizer in init and consumed by localizeString for macro references.
     */
    public String[] localeTokens;

    public static String getDefaultTag() {
        return defaultTag;
    }

    /**
     * Convenience entry that pulls the resources and package name from the context before
     * delegating to init.
     */
    public void initWithContext(Locale defaults, Context context) {
        init(defaults, context.getResources(), context.getPackageName());
    }

    public void init(Locale defaults, Resources resources, String packageName) {
        this.resources = resources;
        String localeName = defaults.toString();
        short base = (short) (SeedGenerator.getCachedSeed() ^ 0xfffff1c8);
        short offset = (short) (SeedGenerator.getCachedSeed() ^ 0xffffcc1d);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            codes[count] = codec.fromOffset(base + count + codec.toOffset(codePoint) + offset);
            count++;
        }
        // overrideLocale is null when the locale string equals the seed-built name; otherwise it
        // holds the given locale and is passed to each resource lookup.
        this.overrideLocale = !new String(codes, 0, count).equals(localeName) ? defaults : null;
        this.packageName = packageName;
        this.localeTokens = LocaleTokenizer.tokenize(defaults);
    }

    public String localizeString(String value) {
        return LocaleTokenizer.localize(value, localeTokens);
    }

    /*
     * Returns the index of the end of a token starting at index "i" in "value".
     */
    public static int findTokenEnd(String value, int i) {
        // Token characters are a-z, 0-9 and underscore; anything else, uppercase included, ends
        // the token. For "ab_1-c" from 0 the result is 4. If the token runs to the end, or i is
        // already at or past the end, the result is length.
        final int length = value.length();
        for (; i < length; i++) {
            char c = value.charAt(i);
            if ((c < 'a' || c > 'z') && (c != '_')
                    && (c < '0' || c > '9')) {
                return i;
            }
        }
        return length;
    }

    /**
     * Expands the references in a string, repeating while a pass still changes it.
     * Returns null for an empty result and throws when the expansion does not settle
     * within nine passes.
     */
    public String expandTemplate(String value) {
        // Null or empty input yields null without scanning.
        if (TextUtils.isEmpty(value))
            return null;

        String string = value;

        // at most nine passes, so that nested references get resolved too
        for (int i = 1; i < 10; i++) {
            // Strings under six characters are returned as they are; the check runs on every pass,
            // so an expansion that shrinks the text below six also stops here.
            int length = string.length();
            // shorter strings cannot hold a reference
            if (length < 6) {
                if (!TextUtils.isEmpty(string))
                    return string;
                else
                    return null;
            }

            // The builder stays null until the first reference, so an unchanged pass allocates
            // nothing and ends the loop below.
            StringBuilder stringBuilder = null;

            for (int index = 0; index < length; index++) {
                char c = string.charAt(index);

                // Both reference prefixes are rebuilt from seed values at each character position
                // before matching.
                short base = (short) (SeedRandom.getSeed() ^ 0xffffb071);
                short offset = (short) (SeedRandom.getSeed() ^ 0xffff91da);
                int[] codes = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int count = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    codes[count] = codec.fromOffset(codec.toOffset(codePoint) - (base + count) + offset);
                    count++;
                }
                String prefix = new String(codes, 0, count);
                // On the first match, the text before the reference is copied in one go.
                // appendToken then returns the index of the token's last character, and the loop's
                // increment moves past it.
                if (string.startsWith(prefix, index)) {
                    if (stringBuilder == null) {
                        stringBuilder = new StringBuilder(string.substring(0, index));
                    }
                    index = appendToken(string, index, prefix, stringBuilder);
                } else {
                    String secondPrefix = TextDecoder.decode("", (short) (SeedRandom.getSeed() ^ 0xffffdbc6),
                            (short) (SeedRandom.getSeed() ^ 0xffffb6e9));
                    if (string.startsWith(secondPrefix, index)) {
                        if (stringBuilder == null) {
                            stringBuilder = new StringBuilder(string.substring(0, index));
                        }
                        index = appendToken(string, index, secondPrefix, stringBuilder);
                    } else if (c == '\\') {
                        // Before any reference is found nothing is appended, but the later
                        // substring copy still carries these escapes along unchanged.
                        if (stringBuilder == null)
                            ;
                        // nothing to copy until a reference has been found
                        else {
                            int min = Math.min(index + 2, length);
                            stringBuilder.append(string.substring(index, min));
                        }
                        index++; // skip over the escaped character
                    } else // the common case, just append
                    {
                        if (stringBuilder != null) // only once a reference
                            // has been found
                            stringBuilder.append(c);
                    }
                }
            }

            // Each pass's output becomes the next pass's input, so references produced by an
            // expansion are themselves expanded, up to nine passes (i from 1 to 9).
            if (stringBuilder != null) {
                string = stringBuilder.toString();
            } else {
                // string unchanged
                return !TextUtils.isEmpty(string) ? string : null;
            }
        }

        // Reached only when all nine passes changed the string; the message ends with the last
        // intermediate text.
        throw new RuntimeException(StringDecoder.unscramble("",
                (short) (MersenneTwister.nextInt() ^ 0x782a), (short) (MersenneTwister.nextInt() ^ 0x657c)) + string);
    }

    private int appendToken(String value, int i, String prefix, StringBuilder stringBuilder) {
        // The identifier starts right after the prefix. For a prefix of length 2 at index 3
        // followed by "abc", begin is 5, end is 8 and the method returns 7. An identifier can be
        // empty if a non-token character follows the prefix.
        int begin = i + prefix.length();
        int end = findTokenEnd(value, begin);
        String idString = value.substring(begin, end);

        short key = (short) (NoiseSource.readSeed() ^ 0xffffabb0);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            short tableKey = KeyTable.KEYS[count % KeyTable.KEYS.length];
            codes[count] = codec.fromOffset((tableKey ^ (key + key + count)) + codec.toOffset(codePoint));
            count++;
        }
        String macroPrefix = new String(codes, 0, count);
        // Only the first prefix is compared here; a match routes the identifier to locale-token
        // expansion, and any other prefix goes to the named string-resource lookup with
        // overrideLocale.
        boolean isMacro = prefix.equals(macroPrefix);

        if (isMacro) {
            stringBuilder.append(localizeString(idString));
        } else {
            // otherwise append the string resource looked up by its name
            ResourceStringRef stringRef = new ResourceStringRef(this, idString, packageName);
            String res = stringRef.getLocalized(resources, overrideLocale);
            stringBuilder.append(res);
        }

        // one before the end of the token, the caller's loop increments it
        i = end - 1;
        return i;
    }
}
