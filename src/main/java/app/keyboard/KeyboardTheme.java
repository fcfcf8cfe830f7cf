package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.runtime2.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Holds info about various themes, such as themeId and the style resource id.
 */
public final class KeyboardTheme implements Comparable<KeyboardTheme> {
    public static final KeyboardTheme[] THEMES;

    static {
        final KeyboardTheme[] themes = new KeyboardTheme[5];
        final short offset = (short)(MersenneTwister.nextInt() ^ 0x27d5);
        final short shift = (short)(MersenneTwister.nextInt() ^ 0x75c1);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharTable table = CharTable.of(c);
            int code = table.toCode(c);
            codes[count] = table.fromCode(offset + count + code + shift);
            count++;
        }
        themes[0] = new KeyboardTheme(0, new String(codes, 0, count), R.style.KeyboardTheme_ICS, 1);
        themes[1] = new KeyboardTheme(2, TimestampFormatter.decodeShort("",
                (short)(RandomSource.seedInt() ^ 0x145a)),
                R.style.KeyboardTheme_KLP, 14);
        final short base = (short)(SeedRandom.getSeed() ^ 0xffffd841);
        final short step = (short)(SeedRandom.getSeed() ^ 0xffff8f09);
        int[] lightCodes = new int["".length()];
        CharCursor lightCursor = new CharCursor("");
        int lightCount = 0;
        while (lightCursor.hasNext()) {
            int c = lightCursor.next();
            CharTable table = CharTable.of(c);
            int code = table.toCode(c);
            final short[] mask = ShortTable.entries;
            lightCodes[lightCount] = table.fromCode(
                    (mask[lightCount % mask.length] ^ (base + base + lightCount * step)) + code);
            lightCount++;
        }
        themes[2] = new KeyboardTheme(3, new String(lightCodes, 0, lightCount),
                R.style.KeyboardTheme_LXX_Light, 21);
        themes[3] = new KeyboardTheme(4, AppApkLocator.decryptPrimary("",
                (short)(EntropySource.getSeedInt() ^ 0xffff988b),
                (short)(EntropySource.getSeedInt() ^ 0xffff9b17)),
                R.style.KeyboardTheme_LXX_Dark, 1);
        themes[4] = new KeyboardTheme(100, ConfigDebugUtils.decodeScaled("",
                (short)(NoiseSource.readSeed() ^ 0xffffdba2),
                (short)(NoiseSource.readSeed() ^ 0xffff829b)),
                R.style.KeyboardTheme_Zebra, 1);
        THEMES = themes;
        // Sort the themes in order of descending sort order.
        Arrays.sort(THEMES);
    }

    public static final String TAG = KeyboardTheme.class.getSimpleName();

    public final int themeId;
    public final String name;
    public final int styleRes;
    public final int sortOrder;

    /**
     * Creates a new KeyboardTheme with the given parameters.
     */
    public KeyboardTheme(final int themeId, final String name, final int styleRes, final int sortOrder) {
        this.themeId = themeId;
        this.name = name;
        this.styleRes = styleRes;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compareTo(final KeyboardTheme other) {
        final int lhsOrder = this.sortOrder;
        final int rhsOrder = other.sortOrder;
        if (lhsOrder > rhsOrder) {
            return -1;
        } else if (lhsOrder < rhsOrder) {
            return 1;
        }
        return 0;
    }

    /**
     * Two KeyboardTheme objects are the same if, and only if, their themeIds are the same.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof KeyboardTheme)) {
            return false;
        }
        final KeyboardTheme rhs = (KeyboardTheme)obj;
        return rhs.themeId == themeId;
    }

    @Override
    public int hashCode() {
        return themeId;
    }

    /**
     * Retrieves a KeyboardTheme in an array with the given theme ID.
     *
     * @param themeId   ID of the theme.
     * @param that      array to search for a themeId match.
     * @return the KeyboardTheme with an ID of themeId, or null if there is none.
     */
    public static KeyboardTheme findById(final int themeId, KeyboardTheme[] that) {
        for (KeyboardTheme theme : that) {
            if (theme.themeId == themeId) {
                return theme;
            }
        }
        return null;
    }

    /**
     * Loads the theme stored under the legacy key. The legacy entry is only honoured up to SDK 19
     * and is removed from the prefs if it is not used. Falls back to the theme with ID 100.
     */
    public static KeyboardTheme readStoredTheme(final SharedPreferences prefs,
            final int sdkVersion, final KeyboardTheme[] availThemes) {
        // Get the stored theme ID.
        final String legacyKey = TimestampFormatter.decodeAs("",
                (short)(RandomSource.seedInt() ^ 0x47e4));
        final String themeIdString = prefs.getString(legacyKey, null);
        if (themeIdString != null) {
            if (sdkVersion <= 19) {
                try {
                    // Check if the theme is valid.
                    KeyboardTheme theme = findById(Integer.parseInt(themeIdString), availThemes);
                    if (theme != null) {
                        return theme;
                    }
                    Logger3.warn(TAG, UnusedSymbolSet.decodeStringPermutation("",
                            (short)(SeedRandom.getSeed() ^ 0xffffb6cb)) + themeIdString);
                } catch (NumberFormatException e) {
                    final short key = (short)(NoiseSource.readSeed() ^ 0xffffad51);
                    int[] codes = new int["".length()];
                    CharCursor cursor = new CharCursor("");
                    int count = 0;
                    while (cursor.hasNext()) {
                        int c = cursor.next();
                        CharTable table = CharTable.of(c);
                        int code = table.toCode(c);
                        codes[count] = table.fromCode(code - (key + key + count));
                        count++;
                    }
                    Logger3.error(TAG, new String(codes, 0, count) + themeIdString, e);
                }
            }
            final short key = (short)(Entropy.getIdentityHash() ^ 0x309e);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int c = cursor.next();
                CharTable table = CharTable.of(c);
                int code = table.toCode(c);
                codes[count] = table.fromCode(code - (key + key + key + count));
                count++;
            }
            Logger3.info(TAG, new String(codes, 0, count) + themeIdString);
            // Remove the old preference as it's no longer used.
            prefs.edit().remove(legacyKey).apply();
        }

        return KeyboardTheme.findById(100, availThemes);
    }

    /**
     * Loads the stored theme from the prefs.  If the theme is not found in the preferences or is
     * invalid, the entry is removed and {@link #readStoredTheme} decides the theme.
     */
    public static KeyboardTheme loadStoredTheme(final SharedPreferences prefs,
            final int sdkVersion, final KeyboardTheme[] availThemes) {
        // Get the stored theme ID.
        final short keySeed = (short)(SeedProvider.getSeed() ^ 0xa76);
        int[] keyCodes = new int["".length()];
        CharCursor keyCursor = new CharCursor("");
        int keyCount = 0;
        while (keyCursor.hasNext()) {
            int c = keyCursor.next();
            CharTable table = CharTable.of(c);
            int code = table.toCode(c);
            final short[] mask = ShortTable.entries;
            keyCodes[keyCount] = table.fromCode(code - (mask[keyCount % mask.length] ^ (keySeed + keyCount)));
            keyCount++;
        }
        final String prefKey = new String(keyCodes, 0, keyCount);
        final String themeIdString = prefs.getString(prefKey, null);
        if (themeIdString == null) {
            return readStoredTheme(prefs, sdkVersion, availThemes);
        }
        try {
            // Check if the theme is valid.
            KeyboardTheme theme = findById(Integer.parseInt(themeIdString), availThemes);
            if (theme != null) {
                return theme;
            }
            final short key = (short)(EntropySource.getSeedInt() ^ 0xffffe947);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int c = cursor.next();
                CharTable table = CharTable.of(c);
                int code = table.toCode(c);
                codes[count] = table.fromCode(key + key + count + code);
                count++;
            }
            Logger3.warn(TAG, new String(codes, 0, count) + themeIdString);
        } catch (NumberFormatException e) {
            Logger3.error(TAG, ConfigDebugUtils.decodeStringXor("",
                    (short)(RandomSource.seedInt() ^ 0x204c)) + themeIdString, e);
        }
        // Remove the old preference as we no longer care about it.
        prefs.edit().remove(prefKey).apply();

        return readStoredTheme(prefs, sdkVersion, availThemes);
    }

    /**
     * Get the preferences key to retrieve associated prefs value.
     *
     * @param sdkInt    SDK version.
     * @return String key for {@link SharedPreferences}.
     */
    public static String prefKey(final int sdkInt) {
        if (sdkInt <= 19) {
            return UnusedSymbolSet.decodeWithKeyDerivation("",
                    (short)(SeedGenerator.getCachedSeed() ^ 0xffff952a),
                    (short)(SeedGenerator.getCachedSeed() ^ 0xffff85cb));
        }
        // Later SDK versions use a different key.
        final short key = (short)(RandomSource.seedInt() ^ 0x2fe4);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharTable table = CharTable.of(c);
            int code = table.toCode(c);
            codes[count] = table.fromCode(code - (key + count));
            count++;
        }
        return new String(codes, 0, count);
    }


    /**
     * Get the theme name associated with the given theme.
     *
     * @param themeId ID to search in {@link KeyboardTheme#THEMES}
     * @return {@link KeyboardTheme#name} associated with {@code themeId}
     */
    public static String nameOf(int themeId) {
        KeyboardTheme theme = KeyboardTheme.findById(themeId, KeyboardTheme.THEMES);
        return theme != null ? theme.name : "";
    }

    /**
     * Saves the given keyboard theme to preferences using the given sdk version as the key.
     *
     * @param themeId       themeId to look for in the list.
     * @param prefs         preferences to write the themeId to.
     * @param sdkVersion    the version to use as the key for the shared preferences.
     */
    public static void saveThemeForKey(int themeId, final SharedPreferences prefs, final int sdkVersion) {
        final String prefKey = prefKey(sdkVersion);
        prefs.edit().putString(prefKey, Integer.toString(themeId)).apply();
    }

    /**
     * Saves the given keyboard theme to preferences using the default key.
     *
     * @param themeId   themeId to look for in the list.
     * @param prefs     preferences to write the themeId to.
     */
    public static void saveTheme(final int themeId, final SharedPreferences prefs) {
        saveThemeForKey(themeId, prefs, BuildInfo.SDK_LEVEL);
    }

    /**
     * Returns the actively saved keyboard theme for the current sdk.
     *
     * @param context   context to use for loading shared preferences and resources.
     * @return the value returned by {@link #loadStoredTheme(SharedPreferences, int, KeyboardTheme[])}.
     */
    public static KeyboardTheme currentTheme(final Context context) {
        final SharedPreferences prefs = PrefUtil.getPreferences(context);
        final KeyboardTheme[] availableThemes = availableThemes(context);
        return loadStoredTheme(
                prefs,
                BuildInfo.SDK_LEVEL,
                availableThemes);
    }

    /**
     * Cache of all the themes available.
     */
    public static KeyboardTheme[] cache = null;

    /**
     * Loads the array resource defined in resources and returns all the KeyboardThemes that have a
     * corresponding resource ID.
     *
     * @return the array of themes.
     */
    public static KeyboardTheme[] availableThemes(final Context context) {
        if (cache == null) {
            int[] ids = context.getResources().getIntArray(R.array.keyboard_theme_ids);
            ArrayList<KeyboardTheme> availableThemes = new ArrayList<KeyboardTheme>();
            for (int themeId : ids) {
                final KeyboardTheme theme = KeyboardTheme.findById(themeId, THEMES);
                if (theme != null) {
                    availableThemes.add(theme);
                }
            }
            final KeyboardTheme[] themes = availableThemes.toArray(
                    new KeyboardTheme[availableThemes.size()]);
            Arrays.sort(themes);
            cache = themes;
        }

        return cache;
    }
}
