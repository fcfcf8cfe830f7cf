package app.keyboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class StringUtil {
    public static final int[] EMPTY_CODE_POINTS = new int[0];

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String join(CharSequence separator, Iterable<?> parts) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object part : parts) {
            if (first) first = false;
            else sb.append(separator);
            sb.append(part);
        }
        return sb.toString();
    }

    public static int countCodePoints(CharSequence text) {
        if (isEmpty(text)) return 0;
        return Character.codePointCount(text, 0, text.length());
    }

    public static String codePointToString(int codePoint) {
        return Character.charCount(codePoint) == 1
                ? String.valueOf((char) codePoint)
                : new String(Character.toChars(codePoint));
    }

    public static boolean contains(String needle, String[] haystack) {
        for (String s : haystack) {
            if (needle.equals(s)) return true;
        }
        return false;
    }

    public static boolean containsItem(String item, String separated) {
        if (isEmpty(separated)) return false;
        return contains(item, separated
                .split(ZipUtils.extractDataFromKey(
                        "&",
                        (short) (SeedSupplier.nextSeed() ^ 0xffffbdd4),
                        (short) (SeedSupplier.nextSeed() ^ 0xffffaaaf)
                )));
    }

    public static String removeItem(String item, String separated) {
        if (isEmpty(separated)) return "";

        short key = (short) (SeedGenerator.getCachedSeed() ^ 0xffff8714);
        int[] buffer = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int code = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            buffer[index] = decoder.transform(decoder.offset(code) - (key ^ index));
            index++;
        }
        String separator = new String(buffer, 0, index);
        String[] array = separated.split(separator);
        if (!contains(item, array)) return separated;

        List<String> list = new ArrayList<>(array.length - 1);
        for (String candidate : array) {
            if (!item.equals(candidate)) list.add(candidate);
        }
        return join(separator, list);
    }

    public static String capitalize(String original, Locale locale) {
        if (original.length() <= 1) {
            return original.toUpperCase(normalizeLocale(locale));
        }
        int end = original.offsetByCodePoints(0, 1);
        return (original.substring(0, end)
                .toUpperCase(normalizeLocale(locale))
                + original.substring(end));
    }

    public static String capitalizeRest(String original, Locale locale) {
        if (original.length() <= 1) {
            return original.toUpperCase(normalizeLocale(locale));
        }
        int end = original.offsetByCodePoints(0, 1);
        return (original.substring(0, end)
                .toUpperCase(normalizeLocale(locale))
                + original.substring(end)
                .toLowerCase(locale));
    }

    public static int[] toCodePoints(CharSequence text) {
        return toCodePointsRange(text, 0, text.length());
    }

    public static int[] toCodePointsRange(CharSequence text, int from, int to) {
        final int N = text.length();
        if (N <= 0) return EMPTY_CODE_POINTS;
        int[] codePoints = new int[Character.codePointCount(text, from, to)];
        copyCodePoints(codePoints, text, from, to, /* lowerCase= */ false);
        return codePoints;
    }

    public static int copyCodePoints(int[] codePoints, CharSequence text, int from, int to, boolean lowerCase) {
        int dest = 0, i = from;
        while (i < to) {
            int cp = Character.codePointAt(text, i);
            codePoints[dest++] = lowerCase ? Character.toLowerCase(cp) : cp;
            i = Character.offsetByCodePoints(text, i, 1);
        }
        return dest;
    }

    public static int[] sortedCodePoints(String text) {
        final int[] codePoints = toCodePoints(text);
        Arrays.sort(codePoints);
        return codePoints;
    }

    public static String fromCodePoints(int[] codePoints) {
        int length = codePoints.length;
        for (int i = 0; i < codePoints.length; ++i) {
            if (codePoints[i] == 0) {
                length = i;
                break;
            }
        }
        return new String(codePoints, 0, length);
    }

    public static boolean isUpperCase(String text) {
        int index = 0, end = text.length();
        while (index < end) {
            final int codePoint = text.codePointAt(index);
            if (Character.isLetter(codePoint) && !Character.isUpperCase(codePoint)) return false;
            index += Character.charCount(codePoint);
        }
        return true;
    }

    public static boolean isLowerCase(final String text) {
        final int len = text.length();
        int i = 0;
        while (i < len) {
            final int codePoint = text.codePointAt(i);
            if (Character.isLetter(codePoint) && !Character.isLowerCase(codePoint)) return false;
            i += Character.charCount(codePoint);
        }
        return true;
    }

    public static boolean isTitleCaseWith(final String text, final int[] sortedSeps) {
        boolean isCurrentLetterTheFirstLetterOfAWord = true;
        int len = text.length();
        int i = 0;
        while (i < len) {
            final int codePoint = text.codePointAt(i);
            if (Character.isLetter(codePoint)) {
                if ((isCurrentLetterTheFirstLetterOfAWord
                        && !Character.isUpperCase(codePoint))
                        || (!isCurrentLetterTheFirstLetterOfAWord
                        && !Character.isLowerCase(codePoint))) {
                    return false;
                }
            }
            isCurrentLetterTheFirstLetterOfAWord =
                    Arrays.binarySearch(sortedSeps, codePoint) >= 0;
            i = text.offsetByCodePoints(i, 1);
        }
        return true;
    }

    public static String titleCase(final String text, final int[] sortedSeps, final Locale locale) {
        final StringBuilder sb = new StringBuilder();
        boolean copyLatest = true;
        int len = text.length();
        int i = 0;
        while (i < len) {
            final String curChar = text.substring(i, text.offsetByCodePoints(i, 1));
            if (copyLatest) {
                sb.append(curChar.toUpperCase(locale));
            } else {
                sb.append(curChar.toLowerCase(locale));
            }
            copyLatest = Arrays.binarySearch(sortedSeps, curChar.codePointAt(0)) >= 0;
            i = text.offsetByCodePoints(i, 1);
        }
        return sb.toString();
    }

    public static boolean looksLikeUrl(final CharSequence text) {
        int length = text.length();
        if (0 == length) return false;
        int wCount = 0;
        int slashCount = 0;
        boolean hasSlash = false;
        boolean hasDot = false;
        int codePoint = 0;
        // Scans backwards over '.' (46) to 'z' (122), tracking dots, '/' (47) runs and 'w' (119) runs.
        while (length > 0) {
            codePoint = Character.codePointBefore(text, length);
            if (codePoint < 46 || codePoint > 122) {
                break;
            }
            if (46 == codePoint) {
                hasDot = true;
            }
            if (47 == codePoint) {
                ++slashCount;
                if (2 == slashCount) {
                    return true;
                }
                hasSlash = true;
            } else {
                slashCount = 0;
            }
            if (119 == codePoint) {
                ++wCount;
            } else {
                wCount = 0;
            }
            length = Character.offsetByCodePoints(text, length, -1);
        }
        if (wCount >= 3 && hasDot) return true;
        if (1 == slashCount && (0 == length || Character.isWhitespace(codePoint))) return true;
        return hasDot && hasSlash;
    }

    public static boolean endsWithDigitOrQuote(final CharSequence text) {
        int end = text.length();
        if (0 == end) return false;
        int cp, lastCp = 0;
        cp = Character.codePointBefore(text, end);
        if (Character.isDigit(cp)) {
            return true;
        }
        // 34 is the double quote character.
        while (end > 0) {
            cp = Character.codePointBefore(text, end);
            if (34 == cp && Character.isWhitespace(lastCp)) {
                return false;
            }
            if (Character.isWhitespace(cp) && 34 == lastCp) {
                return true;
            }
            end -= Character.charCount(cp);
            lastCp = cp;
        }
        return (34 == cp);
    }

    public static Locale normalizeLocale(final Locale locale) {
        final String language = locale.getLanguage();
        // Casing for one specific language is done with Locale.ROOT.
        final String rootLanguage = StringUtils.decode("",
                (short) (SeedGenerator.getCachedSeed() ^ 0xffffee97),
                (short) (SeedGenerator.getCachedSeed() ^ 0xffffaa18));
        return rootLanguage.equals(language) ? Locale.ROOT : locale;
    }

    public static String toUpperCase2(final String self, final Locale locale) {
        if (self == null) return self;
        return self.toUpperCase(normalizeLocale(locale));
    }

    public static int toUpperCodePoint(final int codePoint, final Locale locale) {
        if (!StringDecoder.isPrintable(codePoint)) return codePoint;
        final String result =
                StringUtil.toUpperCase2(StringUtil.codePointToString(codePoint), locale);
        return (StringUtil.countCodePoints(result) == 1) ? result.codePointAt(0)
                : -15;
    }

    public static int countTrailingQuotes(final CharSequence text) {
        final int length = text.length();
        int i = length - 1;
        while (i >= 0 && text.charAt(i) == '\'') { i--; }
        return length - 1 - i;
    }
}
