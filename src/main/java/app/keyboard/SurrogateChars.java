/*
 * UTF-16 surrogate tests: 55296–56319 (0xD800–0xDBFF) is the high range and 56320–57343
 * (0xDC00–0xDFFF) is the low range.
 */
package app.keyboard;

public final class SurrogateChars {
    public static boolean isHighSurrogate(char c) {
        return c >= 55296 && c <= 56319;
    }

    public static boolean isLowSurrogate(char c) {
        return c >= 56320 && c <= 57343;
    }
}
