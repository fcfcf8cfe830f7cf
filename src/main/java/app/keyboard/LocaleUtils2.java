/*
 * Scores how closely two underscore-separated locale strings match, and parses such strings into
 * Locale objects; callers compare scores against the public constants.
 */
package app.keyboard;

import java.util.Locale;

/** Locale strings ("en_US") and how well two of them match. */
public final class LocaleUtils2 {
    public static final int FULL_MATCH = 30;
    public static final int LANGUAGE_MATCH_COUNTRY_MISSING = 20;
    public static final int LANGUAGE_MATCH_COUNTRY_DIFFERS = 15;
    public static final int LANGUAGE_MATCH = 10;
    public static final int NO_MATCH = 0;

    private LocaleUtils2() {
    }

    public static int matchScore(String testedLocale, String reference) {
        if (testedLocale == null || reference == null) {
            return NO_MATCH;
        }
        if (testedLocale.equalsIgnoreCase(reference)) {
            return FULL_MATCH;
        }
        // The limit of 3 keeps any variant whole: "en_US_POSIX_x" splits into "en", "US" and
        // "POSIX_x".
        String[] tested = testedLocale.split("_", 3);
        String[] wanted = reference.split("_", 3);
        if (!tested[0].equalsIgnoreCase(wanted[0])) {
            return NO_MATCH;
        }
        // When one side has no country the languages alone decide: "en" against "en_GB" scores 20.
        if (tested.length == 1 || wanted.length == 1) {
            return LANGUAGE_MATCH_COUNTRY_MISSING;
        }
        if (!tested[1].equalsIgnoreCase(wanted[1])) {
            return LANGUAGE_MATCH_COUNTRY_DIFFERS;
        }
        // Same language and country but the strings still differ, e.g. "en_US" against
        // "en_US_POSIX", which also scores 20.
        return LANGUAGE_MATCH_COUNTRY_MISSING;
    }

    /**
     * True for every score matchScore gives once the languages agree (15, 20 or 30), and false for
     * 0.
     */
    public static boolean isTenOrMore(int score) {
        return score >= LANGUAGE_MATCH;
    }

    /**
     * Null gives Locale.ROOT; otherwise one to three parts fill language, country and variant in
     * that order.
     */
    public static Locale parseLocale(String localeString) {
        if (localeString == null) {
            return Locale.ROOT;
        }
        String[] parts = localeString.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }
}
