/*
 * Reads, writes, migrates and seeds keyboard preferences held in SharedPreferences, and answers
 * device, display and input-method questions for the rest of the keyboard. One eagerly built
 * instance holds the context, resources, preference store and a cached FeedbackSettings snapshot.
 * init must run before anything relies on those fields: it fills them, registers the instance as a
 * change listener, migrates an older auto-correction value, writes missing defaults and prepares
 * log directories. Once reloadSettings has built a first snapshot, each later preference change
 * rebuilds it under a reentrant lock and hands it to SettingsObserver. Most other members are
 * static helpers that take preferences and resources explicitly and compute their keys at run
 * time, falling back to resource defaults or -1 sentinels.
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.LatinIME;
import androidx.lifecycle.runtime2.R;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

/**
 Core settings manager for keyboard configuration.
 Handles persistent settings such as keyboard layout preferences,
 feedback settings (sound/vibration), device-specific configurations
 and IME behavior.
 */
public final class KeyboardSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Tag for debug logging throughout the settings manager
    public static final String TAG = KeyboardSettings.class.getSimpleName();

    // Flags for Android version-specific feature enablement
    public static final boolean isPreLollipop = BuildInfo.SDK_LEVEL <= 19;
    /**
     * With the flag above, API level 20 meets neither test, so on that level both flags read false
     * and any code gated on one of them skips its branch.
     */
    public static final boolean isLollipopOrLater = BuildInfo.SDK_LEVEL >= 21;

    // Singleton instance
    public static final KeyboardSettings INSTANCE = new KeyboardSettings();

    // Default values for preferences
    public static final String DEFAULT_FLOAT_STRING = Float.toString(-1.0f);

    /**
     * These two are the text forms of the -1 sentinel, "-1.0" and "-1". They are passed as
     * fallbacks to ResourceUtils.resolveResourceString, so a missing array entry parses back to -1
     * rather than failing.
     */
    public static final String DEFAULT_INT_STRING = Integer.toString(-1);

    // Cache for keyboard device configuration mapping
    public static final HashMap<String, String> keyboardConfigCache = new HashMap<>();

    // Core preference storage
    public SharedPreferences preferences;

    // Application context and resources for preference access
    public Context context;
    /**
     * Set in initialize from the context given to init. isSoftKeyboardNeeded reads it through
     * INSTANCE and passes it on to a method that calls getConfiguration on it, so callers of that
     * path must come after init.
     */
    public Resources resources;

    // Cached settings values
    public FeedbackSettings settingsValues;

    // Thread safety for settings access
    public final ReentrantLock lock = new ReentrantLock();

    /**
     Get the singleton instance of the settings manager.

     @return The KeyboardSettings singleton
     */
    public static KeyboardSettings getInstance() {
        // INSTANCE is created during class initialization, so this returns the same object on
        // every call, whether or not init has run yet.
        return INSTANCE;
    }

    /**
     Initialize the settings manager with application context.

     @param ctx Application context
     */
    public static void init(Context ctx) {
        // The static entry point logs a message and then hands the context to the private setup
        // routine, which fills the instance fields.
        Log.d(TextDecoder.decodeXor("", (short) (Entropy.getIdentityHash() ^ 0x809)),
                CryptoUtil.decryptString("", (short) (SeedProvider.getSeed() ^ 0x6452)));
        // Every field that the instance methods depend on is assigned inside this call, so nothing
        // that reads preferences or resources through INSTANCE should run before it.
        INSTANCE.initialize(ctx);
    }

    /**
     Private initialization method.
     Sets up preference access, performs migrations, and prepares directories.

     @param context Application context
     */
    private void initialize(Context context) {
        // Loops of this shape turn each code point of a literal into a new one. GlyphCodec gives
        // an offset for the code point, the loop adds or subtracts an amount built from a seed and
        // the character's position, and fromOffset turns the sum back into a code point.
        short seed = (short) (Entropy.getIdentityHash() ^ 0x5f13);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // Worked example of this formula: a seed of 2 at position 1 with a codec offset of 10
            // gives 2+2+2+1+10 = 17, which is then passed to fromOffset.
            codes[length] = codec.fromOffset(seed + seed + seed + length + codec.toOffset(codePoint));
            length++;
        }
        // The array is sized by the literal's char count and filled once per iterator step, so
        // only the first length entries are passed to the String constructor and any unused tail
        // is ignored.
        String tag = new String(codes, 0, length);
        short seed2 = (short) (SeedGenerator.getCachedSeed() ^ 0x34ff);
        int[] codes2 = new int["".length()];
        CodePointIterator chars2 = new CodePointIterator("");
        int length2 = 0;
        while (chars2.hasNext()) {
            int codePoint = chars2.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // The whole parenthesised term, seed2+seed2+length2, is subtracted, so the shift grows
            // by one at each later position.
            codes2[length2] = codec.fromOffset(codec.toOffset(codePoint) - (seed2 + seed2 + length2));
            length2++;
        }
        Log.d(tag, new String(codes2, 0, length2));

        // The context and resources are stored first because the migration step below reads the
        // resources field.
        this.context = context;
        this.resources = context.getResources();

        // Initialize preferences and listen for changes to update cached settings
        this.preferences = PrefUtil.getPreferences(context);
        // The listener is registered before the migration and default writes below, so those
        // writes can reach onSharedPreferenceChanged. Any callback that arrives before
        // reloadSettings has built a snapshot only logs a warning and returns.
        this.preferences.registerOnSharedPreferenceChangeListener(this);

        // Migrate legacy preference values
        migrateAutoCorrectSetting(preferences, resources);

        // Set up default values for any missing preferences
        setupDefaultPreferences(context);

        // Create necessary directories for logging
        prepareLogDirectories();
    }

    /**
     Unregister preference change listener.
     */
    public void unregisterListener() {
        // After this call, preference changes no longer rebuild the snapshot, and
        // getSettingsValues keeps returning the last one that was built.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     Handle preference changes by reloading cached settings.

     @param pref Shared preferences instance that changed
     @param key Key that was modified
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        // A ReentrantLock is used because reloadSettings takes the same lock again on this thread;
        // the hold count rises to two and falls back as each unlock runs.
        lock.lock();

        try {
            // With no snapshot yet there is no locale or loader options to rebuild from, so the
            // change is logged and ignored.
            if (settingsValues == null) {
                short seed = (short) (SeedGenerator.getCachedSeed() ^ 0x76c6);
                short factor = (short) (SeedGenerator.getCachedSeed() ^ 0x467b);
                int[] codes = new int["".length()];
                CodePointIterator chars = new CodePointIterator("");
                int length = 0;
                while (chars.hasNext()) {
                    int codePoint = chars.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    short[] masks = MaskTable.MASKS;
                    // Java binds * and + tighter than ^, so the mask entry is XORed with
                    // (length*factor + seed). The mask index wraps, so a table of four entries
                    // uses entry 1 at position 5.
                    codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (masks[length % masks.length] ^ length * factor + seed));
                    length++;
                }
                Logger3.logWarning(TAG, new String(codes, 0, length));
                // Returning here still runs the finally block, so the lock is released on this
                // path too.
                return;
            }

            // The locale and loader options of the current snapshot are reused, so a preference
            // change rebuilds settings for the same locale and options and replaces
            // settingsValues.
            reloadSettings(context, settingsValues.locale, settingsValues.loaderOptions);

            // The observer receives the snapshot just stored by reloadSettings, and the call
            // happens while this thread still holds the lock.
            SettingsObserver.onSettingsChanged(settingsValues);
        } finally {
            lock.unlock();
        }
    }

    /**
     Reload settings for a specific locale.

     @param context Current context
     @param locale Locale to load settings for
     @param options Options passed to the resource loader
     */
    public void reloadSettings(Context context, Locale locale, LoaderOptions options) {
        // The context is replaced while the lock is held, so a later change callback reloads with
        // the most recent context passed here.
        lock.lock();
        this.context = context;

        try {
            // The preference store field is copied into a local so the loader is built from a
            // single reference for this rebuild.
            final SharedPreferences prefs = preferences;
            // The loader gets this manager, the context, the preferences and the options, then
            // localizes against the resources field stored by initialize rather than the resources
            // of the context passed in.
            this.settingsValues = new PreferenceResourceLoader(this, context, prefs, options).getLocalized(resources, locale);
        } finally {
            lock.unlock();
        }
    }

    /**
     Get current settings values.

     @return FeedbackSettings containing current configuration
     */
    public FeedbackSettings getSettingsValues() {
        // The field is read without taking the lock and is null until the first reloadSettings has
        // finished.
        return settingsValues;
    }

    //------------------------------------------
    // Screen/Display Settings
    //------------------------------------------

    public static int getScreenMetricsConfig(final Resources resources) {
        return resources.getInteger(R.integer.config_screen_metrics);
    }

    //------------------------------------------
    // Input Feedback Settings
    //------------------------------------------

    /**
     Check if keypress sound is enabled.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return True if sound feedback is enabled
     */
    public static boolean isSoundEnabled(final SharedPreferences prefs,
                                         final Resources res) {
        // The resource default applies only when the key has never been stored.
        final boolean defValue = res.getBoolean(R.bool.config_default_sound_enabled);
        return prefs.getBoolean(
                TextDecoder.decodeWithKeys("", (short) (Entropy.getIdentityHash() ^ 0x6e49), (short) (Entropy.getIdentityHash() ^ 0x30e9)),
                defValue);
    }

    /**
     Check if keypress vibration is enabled.
     Returns false if device doesn't support vibration.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return True if vibration feedback is enabled
     */
    public static boolean isVibrationEnabled(final SharedPreferences prefs,
                                             final Resources res) {
        // The stored preference is consulted only when FeedbackManager reports a vibrator; without
        // one the result is false whatever is stored.
        if (FeedbackManager.getInstance().hasVibrator()) {
            final boolean defValue = res.getBoolean(R.bool.config_default_vibration_enabled);
            short seed = (short) (RandomSource.seedInt() ^ 0x54b4);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int codePoint = chars.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                codes[length] = codec.fromOffset(seed + seed + seed + length + codec.toOffset(codePoint));
                length++;
            }
            // A stored true returns immediately; a stored false, or an absent key with a false
            // resource default, falls through to false.
            if (prefs.getBoolean(new String(codes, 0, length), defValue)) return true;
        }
        return false;
    }

    /**
     Check if auto-capitalization is enabled.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return True if auto-capitalization is enabled
     */
    public static boolean isAutoCapitalizeEnabled(final SharedPreferences prefs,
                                                  final Resources res) {
        // The (short) cast keeps only the low 16 bits, so XOR with 0xffffe302 acts on the seed's
        // low half as XOR with 0xe302; the same holds for every seed of this form.
        short seed = (short) (NoiseSource.readSeed() ^ 0xffffe302);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (seed + seed + seed + length));
            length++;
        }
        // Unlike most switches here, the default when nothing is stored is a literal true rather
        // than a resource value.
        return prefs.getBoolean(new String(codes, 0, length), true);
    }

    /**
     Get the threshold for filtering implausible words.

     @param res Resources instance
     @return Float value representing implausibility threshold
     */
    public static float getPlausibilityThreshold(final Resources res) {
        // The threshold is kept as a string resource, so a value that is not a valid float makes
        // this throw NumberFormatException.
        return Float.parseFloat(
                res.getString(R.string.plausibility_threshold));
    }

    /**
     Check if potentially offensive words should be blocked.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return True if offensive word blocking is enabled
     */
    public static boolean isOffensiveWordBlockEnabled(final SharedPreferences prefs,
                                                      final Resources res) {
        // The resource supplies the default, so an unset preference follows the build's
        // configuration.
        final boolean defValue = res.getBoolean(R.bool.config_block_potentially_offensive);
        return prefs.getBoolean(
                CryptoUtil.decryptString("", (short) (Entropy.getIdentityHash() ^ 0x4d93)),
                defValue);
    }

    public static boolean isGestureInputEnabledByConfig(final Resources res) {
        // A build-level resource flag; when it is false, gesture typing reports disabled whatever
        // the user stored.
        return res.getBoolean(R.bool.config_gesture_input_enabled_by_build_config);
    }

    public static boolean isGestureTypingEnabled(final SharedPreferences prefs,
                                                 final Resources res) {
        // The stored preference is read only when the build flag allows gestures, and it defaults
        // to true when never set.
        if (isGestureInputEnabledByConfig(res)) {
            short seed = (short) (SeedRandom.getSeed() ^ 0xffffcd9d);
            short factor = (short) (SeedRandom.getSeed() ^ 0xffffb38a);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int codePoint = chars.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                short[] masks = MaskTable.MASKS;
                codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (masks[length % masks.length] ^ length * factor + seed));
                length++;
            }
            if (prefs.getBoolean(new String(codes, 0, length), true)) return true;
        }
        return false;
    }

    /**
     Check if the option to show/hide key preview popups should be displayed.

     @param res Resources instance
     @return True if the option should be enabled
     */
    public static boolean isKeyPreviewPopupOptionEnabled(final Resources res) {
        // Controls whether the user is offered the choice at all; isKeyPreviewPopupEnabled depends
        // on it.
        return res.getBoolean(R.bool.config_enable_show_key_preview_popup_option);
    }

    /**
     Check if key preview popups are enabled.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return True if key preview popups are enabled
     */
    public static boolean isKeyPreviewPopupEnabled(final SharedPreferences prefs,
                                                   final Resources res) {
        final boolean defValue = res.getBoolean(R.bool.config_default_key_preview_popup);
        // When the option is not offered, the resource default is returned and any stored value is
        // ignored.
        if (!isKeyPreviewPopupOptionEnabled(res)) return defValue;
        short seed = (short) (RandomSource.seedInt() ^ 0x4602);
        short offset = (short) (RandomSource.seedInt() ^ 0x7629);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // Here both seed and offset are added together with the position; for seed 3, offset 4
            // at position 0 and codec offset 10, the sum is 17.
            codes[length] = codec.fromOffset(seed + length + codec.toOffset(codePoint) + offset);
            length++;
        }
        return prefs.getBoolean(new String(codes, 0, length), defValue);
    }

    /**
     Get the timeout for key preview popup linger time.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return Timeout in milliseconds
     */
    public static int getKeyPreviewLingerTimeout(final SharedPreferences prefs,
                                                 final Resources res) {
        // The default is turned into text because this preference is stored as a string and parsed
        // back below.
        final String defValue = Integer.toString(res.getInteger(
                R.integer.config_key_preview_linger_timeout));
        short seed = (short) (Entropy.getIdentityHash() ^ 0x2c07);
        short offset = (short) (Entropy.getIdentityHash() ^ 0x55b9);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset(seed + length + codec.toOffset(codePoint) - offset);
            length++;
        }
        // A stored value that is not a decimal integer makes parseInt throw NumberFormatException,
        // and nothing here catches it.
        return Integer.parseInt(prefs.getString(new String(codes, 0, length), defValue));
    }

    /**
     Migrate the old auto-correction flag to the new one (inverting its value)
     and return the new setting, which defaults to true.

     @param prefs SharedPreferences instance to migrate
     @return Current value of the new setting
     */
    public static boolean migrateLegacyPreferences(final SharedPreferences prefs) {
        // Two keys are computed here, the older one first and then the newer one.
        short seed = (short) (EntropySource.getSeedInt() ^ 0xffffabeb);
        short offset = (short) (EntropySource.getSeedInt() ^ 0xffffbaa0);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // Both seed+length and offset are subtracted, so at position 2 with seed 5 and offset
            // 1, codec offset 20 becomes 12.
            codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (seed + length) - offset);
            length++;
        }
        final String oldOption = new String(codes, 0, length);
        // The old key's presence, not its value, decides whether migration runs, so a stored false
        // is still migrated.
        final boolean hasOldOption = prefs.contains(oldOption);
        short seed2 = (short) (SeedGenerator.getCachedSeed() ^ 0x1460);
        int[] codes2 = new int["".length()];
        CodePointIterator chars2 = new CodePointIterator("");
        int length2 = 0;
        while (chars2.hasNext()) {
            int codePoint = chars2.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes2[length2] = codec.fromOffset(seed2 + length2 + codec.toOffset(codePoint));
            length2++;
        }
        final String newOption = new String(codes2, 0, length2);

        // The stored value is inverted on the way over: an old true becomes new false and an old
        // false becomes new true.
        if (hasOldOption) {
            final boolean oldValue = prefs.getBoolean(oldOption, false);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.remove(oldOption);
            editor.putBoolean(newOption, !oldValue);
            // apply updates the in-memory map at once and writes to disk later, so the read below
            // already sees the migrated value.
            editor.apply();
        }

        // If neither key was ever stored, the new setting reads as true.
        return prefs.getBoolean(newOption, true);
    }

    /**
     Get the preference listing the enabled keyboard subtypes.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return Stored subtypes, or the predefined ones if unset
     */
    public static String getEnabledSubtypes(final SharedPreferences prefs, final Resources res) {
        // The default is the joined predefined subtype array, used only when no subtype string has
        // been stored.
        final String defaultString = StringArrays.join(res.getStringArray(R.array.predefined_subtypes));
        return prefs.getString(TextDecoder.decodeShift("", (short) (NoiseSource.readSeed() ^ 0xffffe33d)), defaultString);
    }

    /**
     Store the subtypes string.

     @param prefs SharedPreferences instance
     @param commaSeparatedLocaleString Comma-separated locale string to save
     */
    public static void setSubtypes(final SharedPreferences prefs, final String commaSeparatedLocaleString) {
        // The string is stored as given, with no validation of its locale entries.
        final SharedPreferences.Editor editor = prefs.edit();
        short seed = (short) (NoiseSource.readSeed() ^ 0xffff89b7);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (seed + length));
            length++;
        }
        // apply writes asynchronously, so a process killed right after this call can lose the
        // value, while readers in this process see it at once.
        editor.putString(new String(codes, 0, length), commaSeparatedLocaleString).apply();
    }

    /**
     Get the keypress volume, or the default if not set.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return Volume level
     */
    public static float getKeyPressVolume(final SharedPreferences prefs, final Resources res) {
        short seed = (short) (SeedRandom.getSeed() ^ 0xfffff89d);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset(seed + length + codec.toOffset(codePoint));
            length++;
        }
        // -1 marks "not set". A stored -1 is treated the same as an absent key.
        final float volume = prefs.getFloat(new String(codes, 0, length), -1.0f);
        // Example: a stored 0.4 is returned as-is, while an absent key yields the value parsed
        // from the keypress_volumes resource.
        return (volume == -1.0f) ? getDefaultKeyPressVolume(res) : volume;
    }

    /**
     Get the default key press volume from resources.

     @param res Resources instance
     @return Default volume level defined in resources
     */
    public static float getDefaultKeyPressVolume(final Resources res) {
        // The resource string is resolved with "-1.0" as its fallback, so a missing entry yields
        // -1 instead of a parse failure.
        return Float.parseFloat(
                ResourceUtils.resolveResourceString(res, R.array.keypress_volumes, DEFAULT_FLOAT_STRING));
    }

    //------------------------------------------
    // Input Timing Settings
    //------------------------------------------

    /**
     Get the long press timeout duration.
     Returns user setting or default if not set.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return Timeout in milliseconds
     */
    public static int getLongpressTimeout(final SharedPreferences prefs, final Resources res) {
        // The key comes from KeyDecoder.decodeSum with two seed-derived shorts; -1 is the not-set
        // marker.
        final int longpressTimeout = prefs.getInt(KeyDecoder.decodeSum("",
                (short) (RandomSource.seedInt() ^ 0x17d0), (short) (RandomSource.seedInt() ^ 0x7b37)), -1);
        // Example: a stored 300 is used directly, while -1 or an absent key falls back to the
        // resource integer.
        return (longpressTimeout == -1) ? getDefaultLongpressTimeout(res) : longpressTimeout;
    }

    /**
     Get the default long press timeout from resources.

     @param res Resources instance
     @return Default timeout in milliseconds
     */
    public static int getDefaultLongpressTimeout(final Resources res) {
        // Read straight from an integer resource, so it does not depend on the preference store.
        return res.getInteger(R.integer.config_default_longpress_key_timeout);
    }

    /**
     Get the vibration duration.
     Returns user setting or default if not set.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return Duration in milliseconds
     */
    public static int getVibrationDuration(final SharedPreferences prefs, final Resources res) {
        short seed = (short) (EntropySource.getSeedInt() ^ 0xffffa465);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset(seed + seed + seed + length + codec.toOffset(codePoint));
            length++;
        }
        // The same -1 sentinel scheme as the long-press timeout, so a stored -1 cannot be told
        // apart from an unset duration.
        final int duration = prefs.getInt(new String(codes, 0, length), -1);
        return (duration == -1) ? getDefaultVibrationDuration(res) : duration;
    }

    /**
     Get the default vibration duration from resources.

     @param res Resources instance
     @return Default duration in milliseconds
     */
    public static int getDefaultVibrationDuration(final Resources res) {
        // The resolved text is "-1" when the array has no matching entry, which parses to -1.
        final String vibrationDurationSettings = ResourceUtils.resolveResourceString(
                res, R.array.keypress_vibration_durations, DEFAULT_INT_STRING);
        // A non-numeric resource entry makes parseInt throw NumberFormatException.
        return Integer.parseInt(vibrationDurationSettings);
    }

    //------------------------------------------
    // Generic Preference Helpers
    //------------------------------------------

    public static float getFloatOrDefault(final SharedPreferences prefs, final String key,
                                          final float defValue) {
        // -1 is read as "absent", so a stored value of exactly -1 also yields defValue.
        float f = prefs.getFloat(key, -1f);
        // Example: a stored 0.25 returns 0.25; an unset key or a stored -1 returns the caller's
        // defValue.
        return (f != -1f) ? f : defValue;
    }

    public static int getIntOrDefault(final SharedPreferences prefs, final String key,
                                      final int defValue) {
        // Same sentinel rule for ints: a stored 7 is returned, while an unset key or a stored -1
        // returns defValue.
        int i = prefs.getInt(key, -1);
        return (i != -1) ? i : defValue;
    }

    /**
     * The caller's fallback is used both when the key is absent and when it holds -1.
     */
    public static float getFloatPref(final SharedPreferences prefs, final float valueIfNotSet) {
        short seed = (short) (SaltSource.getSalt() ^ 0xffffd2e1);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // Here the seed is XORed with the position before subtracting; seed 6 at position 3
            // subtracts 6^3 = 5.
            codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (seed ^ length));
            length++;
        }
        final float f = prefs.getFloat(new String(codes, 0, length), -1f);
        return (f != -1f) ? f : valueIfNotSet;
    }

    /** Debug features are off in this build. */
    public static boolean isDebugDisabled() {
        // A constant, so any branch guarded by this check can only take its debug-off path.
        return true;
    }

    // -------------------------------------
    // Display Mode and Keypad Selection
    // -------------------------------------

    /**
     Check if fullscreen mode is enabled.

     @param res Resources instance
     @return True if fullscreen mode is enabled
     */
    public static boolean isFullscreenMode(final Resources res) {
        // Fullscreen comes only from a resource and cannot be changed through the preference store
        // here.
        return res.getBoolean(R.bool.config_use_fullscreen_mode);
    }

    /**
     Read the stored flag; if it was never stored, default to true for non-system apps.

     @param prefs SharedPreferences instance
     @param context Application context
     @return The stored flag or the default
     */
    public static boolean isNonSystemAppDefault(final SharedPreferences prefs, final Context context) {
        // The key comes from ShiftDecoder.decodeForward with a seed-derived short.
        final String key = ShiftDecoder.decodeForward("", (short) (SeedRandom.getSeed() ^ 0xffffe59d));
        final boolean hasKey = prefs.contains(key);
        if (!hasKey) {
            // Without a stored value the answer depends on the app: true when the FLAG_SYSTEM bit
            // is clear and false for a system app.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        }
        // The false default is never used here, because the contains check above guarantees the
        // key exists.
        return prefs.getBoolean(key, false);
    }

    /**
     Match the device model against R.array.zebra_keyboard_configurations.
     Each entry holds "name=model" before a comma and a value after it; whether
     an entry's model is contained in Build.MODEL is cached per orientation.

     @param res Resources instance
     @return True if an entry matched the device model
     */
    public static boolean isKeyboardConfiguredForDevice(final Resources res) {
        // Orientation is part of the cache key, so portrait and landscape each get their own
        // cached answer.
        int displayOrientation = res.getConfiguration().orientation;
        // append(int) writes the resource id as a number, not the array's contents, so the cache
        // key starts with that id.
        final StringBuilder builder = new StringBuilder().append(R.array.zebra_keyboard_configurations);
        short seed = (short) (EntropySource.getSeedInt() ^ 0xffffb0b2);
        short offset = (short) (EntropySource.getSeedInt() ^ 0xfffffec1);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (seed + length) - offset);
            length++;
        }
        // The key joins the resource id, a computed string and the orientation value.
        final String cacheKey = builder.append(new String(codes, 0, length)).append(displayOrientation).toString();
        // keyboardConfigCache is a plain static HashMap shared by all callers, with no lock around
        // it.
        if (keyboardConfigCache.containsKey(cacheKey)) {
            // Boolean.parseBoolean returns true only for the text "true", ignoring case; any other
            // cached text reads as false.
            return Boolean.parseBoolean(keyboardConfigCache.get(cacheKey));
        }
        final String[] configs = res.getStringArray(R.array.zebra_keyboard_configurations);
        for (final String config : configs) {
            // Each entry must contain a comma. If it has none, indexOf returns -1 and substring(0,
            // -1) throws StringIndexOutOfBoundsException.
            final int commaIndex = config.indexOf(',');
            final String modelPart = config.substring(0, commaIndex);
            // If the part before the comma has no '=', equalsIndex is -1 and substring(0) compares
            // the whole part.
            final int equalsIndex = modelPart.indexOf('=');
            // Example: an entry "n=ABC,x" gives modelPart "n=ABC" and tests whether Build.MODEL
            // contains "ABC". The first matching entry wins, and later entries are not checked.
            if (Build.MODEL.contains(modelPart.substring(equalsIndex + 1))) {
                keyboardConfigCache.put(cacheKey, String.valueOf(true));
                return true;
            }
        }

        short seed2 = (short) (SeedGenerator.getCachedSeed() ^ 0x1fdb);
        int[] codes2 = new int["".length()];
        CodePointIterator chars2 = new CodePointIterator("");
        int length2 = 0;
        while (chars2.hasNext()) {
            int codePoint = chars2.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes2[length2] = codec.fromOffset(seed2 + length2 + codec.toOffset(codePoint));
            length2++;
        }
        // On a miss the computed text is cached, and the next lookup for this key reads it back
        // through parseBoolean.
        keyboardConfigCache.put(cacheKey, new String(codes2, 0, length2));
        return false;
    }

    public static boolean isSoftKeyboardNeeded(final Configuration config) {
        // Reading the eager singleton needs init to have run so its resources field is set before
        // the device check below.
        final KeyboardSettings settings = INSTANCE;
        // A device matched by the configuration list never asks for the on-screen keyboard.
        if (settings != null && isKeyboardConfiguredForDevice(settings.resources)) {
            return false;
        }
        // Otherwise a soft keyboard is needed when the hardware has no keys or its hard keyboard
        // is hidden.
        return config.keyboard == Configuration.KEYBOARD_NOKEYS
                || config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    /**
     Check whether speech recognition is available when one of the
     matching input methods is enabled.

     @param context Current application context
     @return True if speech recognition is available
     */
    public static boolean isSpeechRecognitionAvailable(final Context context) {
        // A null context returns false before any system service is requested.
        if (context == null) return false;
        // The service name passed to getSystemService is computed at run time, and the result is
        // cast to InputMethodManager.
        final InputMethodManager mgr = (InputMethodManager) context.getSystemService(
                CryptoUtil.decryptSum("", (short) (SaltSource.getSalt() ^ 0xffffc079)));
        // Only enabled input methods are scanned, and the loop stops at the first one whose
        // package matches either computed name.
        for (InputMethodInfo method : mgr.getEnabledInputMethodList()) {
            final String packageName = method.getPackageName();
            short seed = (short) (SeedGenerator.getCachedSeed() ^ 0x76b7);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int codePoint = chars.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                short[] masks = MaskTable.MASKS;
                // Precedence again: the mask entry is XORed with (seed + seed + length), and that
                // result is added to the codec offset.
                codes[length] = codec.fromOffset((masks[length % masks.length] ^ seed + seed + length) + codec.toOffset(codePoint));
                length++;
            }
            // Both package comparisons ignore case, and a method that matches neither is skipped.
            if (!packageName.equalsIgnoreCase(new String(codes, 0, length))
                    && !method.getPackageName().equalsIgnoreCase(
                    KeyDecoder.decodeXor("", (short) (SeedProvider.getSeed() ^ 0xd2b), (short) (SeedProvider.getSeed() ^ 0x13cf)))) {
                continue;
            }
            // The recognizer check is made for the first matching method; with no match the method
            // returns false.
            return SpeechRecognizer.isRecognitionAvailable(context);
        }
        return false;
    }

    public static boolean isFlagEnabled(final SharedPreferences prefs) {
        short seed = (short) (SeedProvider.getSeed() ^ 0x1a54);
        short factor = (short) (SeedProvider.getSeed() ^ 0xe60);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // Java binds * before ^, so the subtracted amount is (length*factor) XOR seed; at
            // position 0 it is simply seed.
            codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (length * factor ^ seed));
            length++;
        }
        // An unset key reads as false.
        return prefs.getBoolean(new String(codes, 0, length), false);
    }

    public static boolean isLegacyFlagEnabled(final SharedPreferences prefs) {
        short seed = (short) (SeedRandom.getSeed() ^ 0xffffec05);
        short factor = (short) (SeedRandom.getSeed() ^ 0xfffffe6c);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // Same term as in isFlagEnabled, but added to the codec offset instead of subtracted.
            codes[length] = codec.fromOffset((length * factor ^ seed) + codec.toOffset(codePoint));
            length++;
        }
        return prefs.getBoolean(new String(codes, 0, length), false);
    }

    public static void setStringPref(final SharedPreferences prefs, final String value) {
        final SharedPreferences.Editor editor = prefs.edit();
        short seed = (short) (Entropy.getIdentityHash() ^ 0x5ebf);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // The value is stored under a key built with twice the seed plus the position.
            codes[length] = codec.fromOffset(seed + seed + length + codec.toOffset(codePoint));
            length++;
        }
        // apply writes asynchronously, but readers in this process see the new value at once.
        editor.putString(new String(codes, 0, length), value).apply();
    }

    public static String getStringPref(final SharedPreferences prefs) {
        short seed = (short) (RandomSource.seedInt() ^ 0x7916);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset(seed + seed + length + codec.toOffset(codePoint));
            length++;
        }
        // An unset key returns the empty string, never null.
        return prefs.getString(new String(codes, 0, length), "");
    }

    public static void setIndexedInt(final SharedPreferences prefs, final int index, final int value) {
        // The key is a computed base followed by the index in decimal, so index 3 stores under the
        // base plus "3" and each index gets its own key.
        final String key = OffsetDecoder.decodePair("", (short) (Entropy.getIdentityHash() ^ 0x139e),
                (short) (Entropy.getIdentityHash() ^ 0x33fa)) + index;
        // Each call writes a single int and returns without waiting for the disk write.
        prefs.edit().putInt(key, value).apply();
    }

    public static int getIndexedInt(final SharedPreferences prefs, final int index) {
        // The base here comes from TextDecoder.decodeXor, and an unset index reads as 0.
        return prefs.getInt(TextDecoder.decodeXor("", (short) (SaltSource.getSalt() ^ 0xffffc2ed)) + index, 0);
    }

    public static void setIntPref(final SharedPreferences prefs, final int value) {
        final SharedPreferences.Editor editor = prefs.edit();
        short seed = (short) (EntropySource.getSeedInt() ^ 0xffffeeda);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // The seed is XORed with the position, so seed 4 at position 1 adds 5 to the codec
            // offset.
            codes[length] = codec.fromOffset((seed ^ length) + codec.toOffset(codePoint));
            length++;
        }
        // The int is stored as-is; no -1 sentinel is involved on this path.
        editor.putInt(new String(codes, 0, length), value).apply();
    }

    public static int getIntPref(final SharedPreferences prefs, final int valueIfNotSet) {
        short seed = (short) (SeedGenerator.getCachedSeed() ^ 0x15aa);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // Twice the seed plus the position is subtracted from each codec offset.
            codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (seed + seed + length));
            length++;
        }
        // Unlike the -1 helpers, the caller's fallback is used only when the key is absent, so a
        // stored -1 is returned unchanged.
        return prefs.getInt(new String(codes, 0, length), valueIfNotSet);
    }

    private void migrateAutoCorrectSetting(final SharedPreferences prefs, final Resources res) {
        // Replace the old string setting, if present, with the boolean one
        final String key = TextDecoder.decodeXor("", (short) (Entropy.getIdentityHash() ^ 0x7b61));
        // A null default means "not stored", so migration runs only when the older string value
        // exists.
        String oldValue = prefs.getString(key, null);
        if (oldValue != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            // Only a value equal to the "off" resource string maps to false; any other stored
            // string, including an unexpected one, maps to true.
            final boolean isOff = oldValue.equals(
                    res.getString(R.string.auto_correction_threshold_mode_index_off));
            final String newKey = CryptoUtil.decryptString("", (short) (RandomSource.seedInt() ^ 0x2961));
            if (isOff) {
                editor.putBoolean(newKey, false);
            } else {
                editor.putBoolean(newKey, true);
            }
            // commit writes synchronously, so the removal and the new boolean reach storage
            // together before initialize moves on to defaults.
            editor.commit();
        }
    }

    /**
     Convert the stored preference value to a keycode value.

     @param sp   SharedPreferences
     @param key  Preference key
     @param def  Preference default
     @return     Keycode representation of preference value
     */
    public static int getKeyCodeFromPref(SharedPreferences sp, String key, String def) {
        // The stored string, or the caller's default when absent, is converted by parseKeyCode.
        return parseKeyCode(sp.getString(key, def));
    }

    public static int parseKeyCode(String value) {
        // One exact special value maps to -11 before any prefix or character checks.
        if (CryptoUtil.decryptSum("", (short) (SaltSource.getSalt() ^ 0xffffd8c1)).equals(value)) {
            return -11;
        }
        // A value with the computed prefix is read as hexadecimal from index 2 onward, so a
        // prefixed value whose remainder is "41" returns 65.
        if (value.startsWith(ShiftDecoder.decodeReverse("", (short) (RandomSource.seedInt() ^ 0x2625)))) {
            try {
                // A remainder that is not valid hex throws, is caught, and falls through to the
                // first-character rule below.
                return Integer.parseInt(value.substring(2), 16);
            } catch (Exception ex) {
                // not a hex value: fall back to the first character
            }
        } else if (value.isEmpty()) {
            // The empty check runs only when the prefix test failed, and it returns -15 rather
            // than reaching codePointAt on an empty string.
            return -15;
        }
        // Otherwise the key code is the value's first code point, so "a" gives 97. A null value
        // reaches startsWith above and throws NullPointerException.
        return value.codePointAt(0);
    }

    //------------------------------------------
    // General Feature Flags
    //------------------------------------------

    public static boolean isSecondaryFlagEnabled(final SharedPreferences prefs) {
        // The key comes from KeyDecoder.decodeOffset with two shorts; an unset key reads as false.
        return prefs.getBoolean(KeyDecoder.decodeOffset("",
                (short) (SeedGenerator.getCachedSeed() ^ 0x17c8), (short) (SeedGenerator.getCachedSeed() ^ 0x21fb)), false);
    }

    public static boolean isSettingEnabled(final SharedPreferences prefs) {
        short seed = (short) (RandomSource.seedInt() ^ 0x245e);
        short offset = (short) (RandomSource.seedInt() ^ 0x4938);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // The offset is subtracted after adding seed and position, so seed 5, offset 2 at
            // position 1 adds 4 to the codec offset.
            codes[length] = codec.fromOffset(seed + length + codec.toOffset(codePoint) - offset);
            length++;
        }
        return prefs.getBoolean(new String(codes, 0, length), false);
    }

    public static boolean isDefaultFlagEnabled(final SharedPreferences prefs) {
        // This flag, isSettingEnabled and isLegacyDefaultEnabled together feed the one-of-three
        // test in isLanguageSwitchNeeded.
        return prefs.getBoolean(KeyDecoder.decodeSum("", (short) (RandomSource.seedInt() ^ 0x6034),
                (short) (RandomSource.seedInt() ^ 0x245e)), false);
    }

    public static boolean isLegacyDefaultEnabled(final SharedPreferences prefs) {
        // PairDecoder.decodeSum gives the key, and an unset key reads as false.
        return prefs.getBoolean(PairDecoder.decodeSum("",
                (short) (NoiseSource.readSeed() ^ 0xffff9a12), (short) (NoiseSource.readSeed() ^ 0xffffcea7)), false);
    }

    public static boolean isFlickEnabled(final SharedPreferences prefs, final Resources res) {
        // The resource flag supplies the default whenever the preference has not been stored.
        final boolean defValue = res.getBoolean(R.bool.config_flick);
        short seed = (short) (RandomSource.seedInt() ^ 0x72b6);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset((seed ^ length) + codec.toOffset(codePoint));
            length++;
        }
        // The key is built with the seed XORed with each position before it is added.
        return prefs.getBoolean(new String(codes, 0, length), defValue);
    }

    /**
     Check if the numeric keypad should be reversed.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return True if numeric keypad should be reversed
     */
    public static boolean isReverseNumericEnabled(final SharedPreferences prefs,
                                                  final Resources res) {
        // The resource default applies until the user stores a choice.
        final boolean defValue = res.getBoolean(R.bool.config_reverse_numeric);
        return prefs.getBoolean(
                KeyDecoder.decodeXor("", (short) (SeedProvider.getSeed() ^ 0x4ee1), (short) (SeedProvider.getSeed() ^ 0x58bf)),
                defValue);
    }

    /**
     Get the stored keyboard layout name.

     @param prefs SharedPreferences instance
     @param res Resources instance
     @return The stored layout name
     */
    public static String getKeyboardLayoutPref(final SharedPreferences prefs, final Resources res) {
        // The resources argument is not read here; the fallback layout name is computed from
        // CryptoUtil.decryptOffset.
        return prefs.getString(CryptoUtil.decryptString("", (short) (RandomSource.seedInt() ^ 0x47f3)),
                CryptoUtil.decryptOffset("", (short) (SeedRandom.getSeed() ^ 0xffff93ee)));
    }

    /**
     True if exactly one of three flags is set, or if the current editor is
     not a typing input and the secondary flag is off.

     @param prefs SharedPreferences instance
     @return True if language settings need to change
     */
    public static boolean isLanguageSwitchNeeded(final SharedPreferences prefs) {
        // The first three lines are true when exactly one flag is set: default alone, setting
        // alone or legacy alone. With two or three set, or none, only the last line can return
        // true.
        return (isDefaultFlagEnabled(prefs) && !isSettingEnabled(prefs) && !isLegacyDefaultEnabled(prefs))
                || (!isDefaultFlagEnabled(prefs) && isSettingEnabled(prefs) && !isLegacyDefaultEnabled(prefs))
                || (!isDefaultFlagEnabled(prefs) && !isSettingEnabled(prefs) && isLegacyDefaultEnabled(prefs))
                || (!KeyboardContainer.isTypingInput(LatinIME.getInstance().getCurrentInputEditorInfo()) && !isSecondaryFlagEnabled(prefs));
    }

    public static String getSelectedTab(final SharedPreferences prefs, final Resources res) {
        // The default tab id comes from the pref_select_tab string resource.
        final String defValue = res.getString(R.string.pref_select_tab);
        return prefs.getString(OffsetDecoder.decodePair("",
                (short) (SaltSource.getSalt() ^ 0xffffcaf2), (short) (SaltSource.getSalt() ^ 0xffffcac5)), defValue);
    }

    /**
     Check a preference key: one of the listed keys is allowed unless it is
     stored as false; any other key is rejected.

     @param prefs SharedPreferences instance
     @param key Preference key to check
     @return True if the preference key is allowed
     */
    public static boolean isPreferenceKeyAllowed(final SharedPreferences prefs, final String key) {
        // The labelled block groups the allow-list: breaking out of it means the key is listed,
        // and falling off its end after the final check also means listed.
        listed:
        {
            // A null key skips these comparisons and reaches the final check, which returns false
            // for null.
            if (key != null) {
                short seed = (short) (NoiseSource.readSeed() ^ 0xffff9a67);
                short offset = (short) (NoiseSource.readSeed() ^ 0xffffe52a);
                int[] codes = new int["".length()];
                CodePointIterator chars = new CodePointIterator("");
                int length = 0;
                while (chars.hasNext()) {
                    int codePoint = chars.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes[length] = codec.fromOffset(seed + length + codec.toOffset(codePoint) - offset);
                    length++;
                }
                // Four computed names are tried here, three in this condition and one just below,
                // each ignoring case.
                if (key.equalsIgnoreCase(new String(codes, 0, length))
                        || key.equalsIgnoreCase(KeyDecoder.decodeOffset("",
                        (short) (SaltSource.getSalt() ^ 0xffffe7d8), (short) (SaltSource.getSalt() ^ 0xffffe52c)))
                        || key.equalsIgnoreCase(ShiftDecoder.decodeForward("",
                        (short) (SeedGenerator.getCachedSeed() ^ 0x7436)))) {
                    break listed;
                }
                short seed2 = (short) (SaltSource.getSalt() ^ 0xffffe515);
                short factor2 = (short) (SaltSource.getSalt() ^ 0xffffd6e6);
                int[] codes2 = new int["".length()];
                CodePointIterator chars2 = new CodePointIterator("");
                int length2 = 0;
                while (chars2.hasNext()) {
                    int codePoint = chars2.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    short[] masks = MaskTable.MASKS;
                    // The mask entry is XORed with (seed2 + seed2 + length2*factor2), since * and
                    // + bind tighter than ^.
                    codes2[length2] = codec.fromOffset((masks[length2 % masks.length] ^ seed2 + seed2 + length2 * factor2) + codec.toOffset(codePoint));
                    length2++;
                }
                if (key.equalsIgnoreCase(new String(codes2, 0, length2))) {
                    break listed;
                }
            }
            short seed3 = (short) (SeedGenerator.getCachedSeed() ^ 0x11e5);
            short factor3 = (short) (SeedGenerator.getCachedSeed() ^ 0x7d6d);
            int[] codes3 = new int["".length()];
            CodePointIterator chars3 = new CodePointIterator("");
            int length3 = 0;
            while (chars3.hasNext()) {
                int codePoint = chars3.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                codes3[length3] = codec.fromOffset(codec.toOffset(codePoint) - (length3 * factor3 ^ seed3));
                length3++;
            }
            // The fifth computed name is the last chance; any key that matches none of the five is
            // rejected.
            if (key == null || !key.equalsIgnoreCase(new String(codes3, 0, length3))) {
                return false;
            }
        }
        // A listed key that was never stored counts as allowed.
        if (!prefs.contains(key)) {
            return true;
        }
        // A listed key that is stored returns its boolean, so a stored false blocks it.
        return prefs.getBoolean(key, false);
    }

    /**
     Determine the label for the keyboard selector from the selected tab.

     @param prefs    The Shared Preferences
     @param resources R reference for label resources
     @return The label to be used for the keyboard selector
     */
    public static String getKeyboardSelectorLabel(final SharedPreferences prefs, final Resources resources) {
        final String selectedTab = getSelectedTab(prefs, resources);
        // Hash checks precede each comparison, as in a switch on the tab id
        final int hashCode = selectedTab.hashCode();
        // The hash is compared first and then the exact text, so two tab strings that share a hash
        // cannot map to the wrong index.
        int tabIndex;
        // Each hash value selects one branch, whose equals test yields its index or -1. A tab with
        // the right hash but different text ends at -1.
        if (hashCode == 48) {
            short seed = (short) (NoiseSource.readSeed() ^ 0xffffbc9a);
            short offset = (short) (NoiseSource.readSeed() ^ 0xffffba07);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int codePoint = chars.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (seed + length) - offset);
                length++;
            }
            // On this branch a match gives index 1, which maps to the alpha label below.
            tabIndex = selectedTab.equals(new String(codes, 0, length)) ? 1 : -1;
        } else if (hashCode == 53) {
            tabIndex = selectedTab.equals(PairDecoder.decodeXor("",
                    (short) (EntropySource.getSeedInt() ^ 0xffffd066), (short) (EntropySource.getSeedInt() ^ 0xffffa61c))) ? 2 : -1;
        } else if (hashCode == 57) {
            // This branch gives index 0, the numeric label, even though it is checked third.
            tabIndex = selectedTab.equals(PairDecoder.decodeSum("",
                    (short) (RandomSource.seedInt() ^ 0x2d4d), (short) (RandomSource.seedInt() ^ 0x4722))) ? 0 : -1;
        } else if (hashCode == 48625) {
            tabIndex = selectedTab.equals(ShiftDecoder.decodeForward("",
                    (short) (NoiseSource.readSeed() ^ 0xffff99d1))) ? 3 : -1;
        } else if (hashCode == 48627) {
            tabIndex = selectedTab.equals(KeyDecoder.decodeOffset("",
                    (short) (NoiseSource.readSeed() ^ 0xffff8b4c), (short) (NoiseSource.readSeed() ^ 0xfffffbcc))) ? 4 : -1;
        } else {
            tabIndex = -1;
        }
        // Indexes 0 to 4 select the numeric, alpha, symbols, scanner and microphone label
        // resources in turn.
        switch (tabIndex) {
            case 0:
                return (String) resources.getText(R.string.keyboard_selector_numeric);
            case 1:
                return (String) resources.getText(R.string.keyboard_selector_alpha);
            case 2:
                return (String) resources.getText(R.string.keyboard_selector_symbols);
            case 3:
                return (String) resources.getText(R.string.keyboard_selector_scanner);
            case 4:
                return (String) resources.getText(R.string.keyboard_selector_microphone);
            // Any unmatched tab, including one whose hash matched but whose text differed, gets a
            // computed fallback label.
            default: {
                short seed = (short) (EntropySource.getSeedInt() ^ 0xffffbd3c);
                int[] codes = new int["".length()];
                CodePointIterator chars = new CodePointIterator("");
                int length = 0;
                while (chars.hasNext()) {
                    int codePoint = chars.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes[length] = codec.fromOffset(seed + length + codec.toOffset(codePoint));
                    length++;
                }
                return new String(codes, 0, length);
            }
        }
    }

    public static boolean isInputMethodActive(final SharedPreferences prefs, final Resources res) {
        // The IME instance may be null, which decides which of the two returns below applies.
        final LatinIME latinIme = LatinIME.getInstance();
        short seed = (short) (SeedProvider.getSeed() ^ 0x28e7);
        short offset = (short) (SeedProvider.getSeed() ^ 0x65b1);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // Seed plus position is subtracted and the offset is added back; seed 5, offset 2 at
            // position 1 subtracts 4.
            codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (seed + length) + offset);
            length++;
        }
        final String layoutName = new String(codes, 0, length);
        // With a live IME, the layout must match and the current editor must be a typing input.
        if (latinIme != null) {
            final String currentLayout = getKeyboardLayoutPref(prefs, res);
            final boolean isTyping = KeyboardContainer.isTypingInput(LatinIME.getInstance().getCurrentInputEditorInfo());
            // The layout comparison ignores case, and a null stored layout counts as inactive.
            return (currentLayout != null && currentLayout.equalsIgnoreCase(layoutName)) && isTyping;
        }
        final String currentLayout = getKeyboardLayoutPref(prefs, res);
        // Without an IME instance, only the stored layout is compared with the computed name.
        return currentLayout != null && currentLayout.equalsIgnoreCase(layoutName);
    }

    /**
     Set up default values for preferences that are not stored yet.

     @param context Application context
     */
    public static void setupDefaultPreferences(Context context) {
        final SharedPreferences sharedPreferences = PrefUtil.getPreferences(context);
        // A null store or editor ends setup quietly with nothing written.
        if (sharedPreferences == null) return;
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) return;

        short seed = (short) (SeedProvider.getSeed() ^ 0x3dd1);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset((seed ^ length) + codec.toOffset(codePoint));
            length++;
        }
        final String firstKey = new String(codes, 0, length);
        // Each default is written only when its key is missing, so values the user already stored
        // are never overwritten here.
        if (!sharedPreferences.contains(firstKey)) {
            short valueSeed = (short) (Entropy.getIdentityHash() ^ 0x42f2);
            short valueFactor = (short) (Entropy.getIdentityHash() ^ 0x2012);
            int[] valueCodes = new int["".length()];
            CodePointIterator valueChars = new CodePointIterator("");
            int valueLength = 0;
            while (valueChars.hasNext()) {
                int codePoint = valueChars.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                short[] masks = MaskTable.MASKS;
                valueCodes[valueLength] = codec.fromOffset(codec.toOffset(codePoint) - (masks[valueLength % masks.length] ^ valueLength * valueFactor + valueSeed));
                valueLength++;
            }
            // The first default is a computed string, and commit writes it before the next key is
            // checked.
            editor.putString(firstKey, new String(valueCodes, 0, valueLength)).commit();
        }

        final String secondKey = CryptoUtil.decryptSum("", (short) (EntropySource.getSeedInt() ^ 0xffffb2c6));
        if (!sharedPreferences.contains(secondKey)) {
            // The second through fifth defaults and the eighth default are true; the sixth is
            // false.
            editor.putBoolean(secondKey, true).commit();
        }

        short seed3 = (short) (SeedGenerator.getCachedSeed() ^ 0x6133);
        int[] codes3 = new int["".length()];
        CodePointIterator chars3 = new CodePointIterator("");
        int length3 = 0;
        while (chars3.hasNext()) {
            int codePoint = chars3.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            short[] masks = MaskTable.MASKS;
            // The mask entry is XORed with (seed3 + seed3 + length3) before the sum is added.
            codes3[length3] = codec.fromOffset((masks[length3 % masks.length] ^ seed3 + seed3 + length3) + codec.toOffset(codePoint));
            length3++;
        }
        final String thirdKey = new String(codes3, 0, length3);
        if (!sharedPreferences.contains(thirdKey)) {
            editor.putBoolean(thirdKey, true).commit();
        }

        short seed4 = (short) (RandomSource.seedInt() ^ 0x4211);
        short offset4 = (short) (RandomSource.seedInt() ^ 0x3612);
        int[] codes4 = new int["".length()];
        CodePointIterator chars4 = new CodePointIterator("");
        int length4 = 0;
        while (chars4.hasNext()) {
            int codePoint = chars4.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // Seed plus position is subtracted and offset4 is added, mirroring the formula in
            // isInputMethodActive.
            codes4[length4] = codec.fromOffset(codec.toOffset(codePoint) - (seed4 + length4) + offset4);
            length4++;
        }
        final String fourthKey = new String(codes4, 0, length4);
        if (!sharedPreferences.contains(fourthKey)) {
            editor.putBoolean(fourthKey, true).commit();
        }

        final String fifthKey = KeyDecoder.decodeSum("", (short) (SeedRandom.getSeed() ^ 0xffff8cd7),
                (short) (SeedRandom.getSeed() ^ 0xffff89af));
        if (!sharedPreferences.contains(fifthKey)) {
            editor.putBoolean(fifthKey, true).commit();
        }

        short seed6 = (short) (EntropySource.getSeedInt() ^ 0xffffa616);
        short offset6 = (short) (EntropySource.getSeedInt() ^ 0xffffd936);
        int[] codes6 = new int["".length()];
        CodePointIterator chars6 = new CodePointIterator("");
        int length6 = 0;
        while (chars6.hasNext()) {
            int codePoint = chars6.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes6[length6] = codec.fromOffset(seed6 + length6 + codec.toOffset(codePoint) - offset6);
            length6++;
        }
        final String sixthKey = new String(codes6, 0, length6);
        if (!sharedPreferences.contains(sixthKey)) {
            // The sixth default is the only boolean default set to false.
            editor.putBoolean(sixthKey, false).commit();
        }

        final String seventhKey = KeyDecoder.decodeOffset("", (short) (SaltSource.getSalt() ^ 0xffffb87e),
                (short) (SaltSource.getSalt() ^ 0xfffffe42));
        if (!sharedPreferences.contains(seventhKey)) {
            short valueSeed = (short) (SeedProvider.getSeed() ^ 0x28e9);
            int[] valueCodes = new int["".length()];
            CodePointIterator valueChars = new CodePointIterator("");
            int valueLength = 0;
            while (valueChars.hasNext()) {
                int codePoint = valueChars.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                valueCodes[valueLength] = codec.fromOffset(codec.toOffset(codePoint) - (valueSeed ^ valueLength));
                valueLength++;
            }
            // The seventh default is a computed string, built by subtracting the seed XORed with
            // each position.
            editor.putString(seventhKey, new String(valueCodes, 0, valueLength)).commit();
        }

        short seed8 = (short) (SeedProvider.getSeed() ^ 0x3a1d);
        short factor8 = (short) (SeedProvider.getSeed() ^ 0x5c92);
        int[] codes8 = new int["".length()];
        CodePointIterator chars8 = new CodePointIterator("");
        int length8 = 0;
        while (chars8.hasNext()) {
            int codePoint = chars8.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            short[] masks = MaskTable.MASKS;
            codes8[length8] = codec.fromOffset((masks[length8 % masks.length] ^ seed8 + seed8 + length8 * factor8) + codec.toOffset(codePoint));
            length8++;
        }
        final String eighthKey = new String(codes8, 0, length8);
        if (!sharedPreferences.contains(eighthKey)) {
            // Each write uses its own synchronous commit, so a failure partway leaves the earlier
            // defaults stored.
            editor.putBoolean(eighthKey, true).commit();
        }
    }

    /**
     Get current display screen width

     @param thisApplication Current context
     @return Display screen width
     */
    public static int getDisplayWidth(final Context thisApplication) {
        short seed = (short) (RandomSource.seedInt() ^ 0x688a);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (seed + seed + length));
            length++;
        }
        // The system service name is computed at run time and the result is cast to WindowManager.
        WindowManager mWindowManager = (WindowManager) thisApplication.getSystemService(new String(codes, 0, length));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // getMetrics fills the freshly created DisplayMetrics with the default display's current
        // size.
        mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);
        // The width is in pixels and reflects the current orientation, so it changes when the
        // device rotates.
        return displaymetrics.widthPixels;
    }

    /**
     Get current display screen height

     @param thisApplication Current context
     @return Display screen height
     */
    public static int getDisplayHeight(final Context thisApplication) {
        // Same lookup as getDisplayWidth, but the service name comes from
        // OffsetDecoder.decodeSingle.
        WindowManager mWindowManager = (WindowManager) thisApplication.getSystemService(
                OffsetDecoder.decodeSingle("", (short) (EntropySource.getSeedInt() ^ 0xffffd786)));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);
        // The height is also in pixels and follows the current orientation.
        return displaymetrics.heightPixels;
    }

    public static void postKeyboardUpdate() {
        // The locale string from DictionaryHolder decides which task is posted; a null locale
        // would throw at equalsIgnoreCase.
        final String currentLocaleString = DictionaryHolder.getInstance().getLocale();
        if (currentLocaleString.equalsIgnoreCase(
                OffsetDecoder.decodeShifted("", (short) (RandomSource.seedInt() ^ 0x462e)))) {
            // A locale equal to the computed name, ignoring case, posts a refresh of the IME; any
            // other locale posts a runnable carrying that locale string.
            LatinIME.getInstance().handler.post(new ImeRefreshRunnable());
        } else {
            // Both branches post to the IME's handler rather than running inline, so they need a
            // live LatinIME instance.
            LatinIME.getInstance().handler.post(new ShowInputRunnable(currentLocaleString));
        }
    }

    /**
     Run a shell command, logging failures.
     */
    public static void runShellCommand(String command) {
        // The log message is a computed prefix followed by the command text.
        final String message = KeyDecoder.decodeXor("",
                (short) (SeedProvider.getSeed() ^ 0x31a0), (short) (SeedProvider.getSeed() ^ 0x4e19)) + command;
        short seed = (short) (RandomSource.seedInt() ^ 0xbf2);
        short factor = (short) (RandomSource.seedInt() ^ 0x45d8);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            // The added term is (length*factor) XOR seed, so at position 0 it equals the seed.
            codes[length] = codec.fromOffset((length * factor ^ seed) + codec.toOffset(codePoint));
            length++;
        }
        final String tag = new String(codes, 0, length);
        Log.d(tag, message);
        try {
            // Runtime.exec(String) splits the command on whitespace and starts the process without
            // waiting for it, so a command that later fails is not reported here.
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            // Only a failure to start the process lands here; it is logged under the computed tag
            // and again through Logger3.
            StringBuilder builder = new StringBuilder();
            short seed2 = (short) (SaltSource.getSalt() ^ 0xffffee09);
            short offset2 = (short) (SaltSource.getSalt() ^ 0xffffec9c);
            int[] codes2 = new int["".length()];
            CodePointIterator chars2 = new CodePointIterator("");
            int length2 = 0;
            while (chars2.hasNext()) {
                int codePoint = chars2.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                codes2[length2] = codec.fromOffset(seed2 + length2 + codec.toOffset(codePoint) - offset2);
                length2++;
            }
            Log.d(tag, builder.append(new String(codes2, 0, length2)).append(e.getMessage()).toString());
            Logger3.logError(TAG, e.getMessage());
        }
    }

    /**
     Create the three log directories if missing and run one shell command
     after each of them.
     */
    public static void prepareLogDirectories() {
        short seed = (short) (SaltSource.getSalt() ^ 0xffffa1fe);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset(seed + seed + length + codec.toOffset(codePoint));
            length++;
        }
        // The computed prefix is placed before each command in the trace logs after that command
        // runs.
        final String commandPrefix = new String(codes, 0, length);
        short tagSeed = (short) (SeedProvider.getSeed() ^ 0x230);
        int[] tagCodes = new int["".length()];
        CodePointIterator tagChars = new CodePointIterator("");
        int tagLength = 0;
        while (tagChars.hasNext()) {
            int codePoint = tagChars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            tagCodes[tagLength] = codec.fromOffset((tagSeed ^ tagLength) + codec.toOffset(codePoint));
            tagLength++;
        }
        final String traceTag = new String(tagCodes, 0, tagLength);
        // One trace line marks the start of the preparation.
        Log.d(traceTag,
                OffsetDecoder.decodePair("", (short) (SaltSource.getSalt() ^ 0xffffa4f0),
                        (short) (SaltSource.getSalt() ^ 0xffffee74)));
        // Three commands and the first directory path are computed up front; the other two paths
        // are built just before each is checked.
        final String firstCommand = CryptoUtil.decryptSum("", (short) (EntropySource.getSeedInt() ^ 0xfffffa67));
        final String secondCommand = ShiftDecoder.decodeReverse("", (short) (SeedRandom.getSeed() ^ 0xfffffebf));
        final String thirdCommand = KeyDecoder.decodeXor("",
                (short) (NoiseSource.readSeed() ^ 0xfffffb32), (short) (NoiseSource.readSeed() ^ 0xffff9859));
        final String firstPath = KeyDecoder.decodeSum("",
                (short) (SeedGenerator.getCachedSeed() ^ 0x15ef), (short) (SeedGenerator.getCachedSeed() ^ 0x425f));

        // One try block covers all three directories and commands, so any exception skips every
        // step after it.
        try {
            final File firstDir = new File(firstPath);
            // A missing directory is created with mkdirs, which also creates missing parents, and
            // the boolean result is logged.
            if (!firstDir.exists()) {
                short seed1 = (short) (EntropySource.getSeedInt() ^ 0xffffccbf);
                short offset1 = (short) (EntropySource.getSeedInt() ^ 0xffff9ae6);
                int[] codes1 = new int["".length()];
                CodePointIterator chars1 = new CodePointIterator("");
                int length1 = 0;
                while (chars1.hasNext()) {
                    int codePoint = chars1.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes1[length1] = codec.fromOffset(seed1 + length1 + codec.toOffset(codePoint) - offset1);
                    length1++;
                }
                Log.d(traceTag, new String(codes1, 0, length1));
                // mkdirs returns false when creation fails, and a false result does not stop the
                // command below from running.
                final boolean created = firstDir.mkdirs();
                final StringBuilder builder = new StringBuilder();
                short seed2 = (short) (EntropySource.getSeedInt() ^ 0xffff8478);
                short offset2 = (short) (EntropySource.getSeedInt() ^ 0xfffffbe9);
                int[] codes2 = new int["".length()];
                CodePointIterator chars2 = new CodePointIterator("");
                int length2 = 0;
                while (chars2.hasNext()) {
                    int codePoint = chars2.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes2[length2] = codec.fromOffset(seed2 + length2 + codec.toOffset(codePoint) + offset2);
                    length2++;
                }
                Log.d(traceTag, builder.append(new String(codes2, 0, length2)).append(created).toString());
            } else {
                short seed1 = (short) (SaltSource.getSalt() ^ 0xffffc608);
                int[] codes1 = new int["".length()];
                CodePointIterator chars1 = new CodePointIterator("");
                int length1 = 0;
                while (chars1.hasNext()) {
                    int codePoint = chars1.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes1[length1] = codec.fromOffset(codec.toOffset(codePoint) - (seed1 ^ length1));
                    length1++;
                }
                Log.d(traceTag, new String(codes1, 0, length1));
            }
            // The first command runs whether the directory already existed or was just created.
            runShellCommand(firstCommand);
            Log.d(traceTag, commandPrefix + firstCommand);

            short pathSeed = (short) (NoiseSource.readSeed() ^ 0xffff916c);
            short pathFactor = (short) (NoiseSource.readSeed() ^ 0xffff9cff);
            int[] pathCodes = new int["".length()];
            CodePointIterator pathChars = new CodePointIterator("");
            int pathLength = 0;
            while (pathChars.hasNext()) {
                int codePoint = pathChars.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                short[] masks = MaskTable.MASKS;
                // The mask entry is XORed with (pathSeed + pathSeed + pathLength*pathFactor) to
                // build the second path.
                pathCodes[pathLength] = codec.fromOffset((masks[pathLength % masks.length] ^ pathSeed + pathSeed + pathLength * pathFactor) + codec.toOffset(codePoint));
                pathLength++;
            }
            final File secondDir = new File(new String(pathCodes, 0, pathLength));
            // The second directory follows the same exists, create and log pattern as the first.
            if (!secondDir.exists()) {
                short seed1 = (short) (SaltSource.getSalt() ^ 0xfffff150);
                short factor1 = (short) (SaltSource.getSalt() ^ 0xffffc6e0);
                int[] codes1 = new int["".length()];
                CodePointIterator chars1 = new CodePointIterator("");
                int length1 = 0;
                while (chars1.hasNext()) {
                    int codePoint = chars1.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes1[length1] = codec.fromOffset(codec.toOffset(codePoint) - (length1 * factor1 ^ seed1));
                    length1++;
                }
                Log.d(traceTag, new String(codes1, 0, length1));
                final boolean created = secondDir.mkdirs();
                final StringBuilder builder = new StringBuilder();
                short seed2 = (short) (EntropySource.getSeedInt() ^ 0xffffe905);
                short offset2 = (short) (EntropySource.getSeedInt() ^ 0xffffdf11);
                int[] codes2 = new int["".length()];
                CodePointIterator chars2 = new CodePointIterator("");
                int length2 = 0;
                while (chars2.hasNext()) {
                    int codePoint = chars2.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes2[length2] = codec.fromOffset(codec.toOffset(codePoint) - (seed2 + length2) - offset2);
                    length2++;
                }
                Log.d(traceTag, builder.append(new String(codes2, 0, length2)).append(created).toString());
            } else {
                short seed1 = (short) (EntropySource.getSeedInt() ^ 0xfffff937);
                int[] codes1 = new int["".length()];
                CodePointIterator chars1 = new CodePointIterator("");
                int length1 = 0;
                while (chars1.hasNext()) {
                    int codePoint = chars1.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes1[length1] = codec.fromOffset(seed1 + length1 + codec.toOffset(codePoint));
                    length1++;
                }
                Log.d(traceTag, new String(codes1, 0, length1));
            }
            // The second command runs only after the second directory step has finished without
            // throwing.
            runShellCommand(secondCommand);
            Log.d(traceTag, commandPrefix + secondCommand);

            short thirdSeed = (short) (SeedGenerator.getCachedSeed() ^ 0x4cd7);
            int[] thirdCodes = new int["".length()];
            CodePointIterator thirdChars = new CodePointIterator("");
            int thirdLength = 0;
            while (thirdChars.hasNext()) {
                int codePoint = thirdChars.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                // The third path adds three times the seed plus the position to each codec offset.
                thirdCodes[thirdLength] = codec.fromOffset(thirdSeed + thirdSeed + thirdSeed + thirdLength + codec.toOffset(codePoint));
                thirdLength++;
            }
            final File thirdDir = new File(new String(thirdCodes, 0, thirdLength));
            // The third directory is handled the same way as the first two.
            if (!thirdDir.exists()) {
                short seed1 = (short) (RandomSource.seedInt() ^ 0x6ea7);
                int[] codes1 = new int["".length()];
                CodePointIterator chars1 = new CodePointIterator("");
                int length1 = 0;
                while (chars1.hasNext()) {
                    int codePoint = chars1.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes1[length1] = codec.fromOffset(codec.toOffset(codePoint) - (seed1 + seed1 + length1));
                    length1++;
                }
                Log.d(traceTag, new String(codes1, 0, length1));
                final boolean created = thirdDir.mkdirs();
                final StringBuilder builder = new StringBuilder();
                short seed2 = (short) (SeedProvider.getSeed() ^ 0x3e01);
                int[] codes2 = new int["".length()];
                CodePointIterator chars2 = new CodePointIterator("");
                int length2 = 0;
                while (chars2.hasNext()) {
                    int codePoint = chars2.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes2[length2] = codec.fromOffset(codec.toOffset(codePoint) - (seed2 + seed2 + seed2 + length2));
                    length2++;
                }
                Log.d(traceTag, builder.append(new String(codes2, 0, length2)).append(created).toString());
            } else {
                Log.d(traceTag, CryptoUtil.decryptString("", (short) (SaltSource.getSalt() ^ 0xffffa3bf)));
            }
            // The last command runs after the third directory step, completing the fixed order:
            // directory, command, three times.
            runShellCommand(thirdCommand);
            Log.d(traceTag, commandPrefix + thirdCommand);
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            short errorSeed = (short) (RandomSource.seedInt() ^ 0x12bc);
            int[] errorCodes = new int["".length()];
            CodePointIterator errorChars = new CodePointIterator("");
            int errorLength = 0;
            while (errorChars.hasNext()) {
                int codePoint = errorChars.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                errorCodes[errorLength] = codec.fromOffset(errorSeed + errorSeed + errorLength + codec.toOffset(codePoint));
                errorLength++;
            }
            Log.d(traceTag, builder.append(new String(errorCodes, 0, errorLength)).append(e.getMessage()).toString());
            Logger3.logError(TAG, e.getMessage());
        }
    }

    /**
     Determine if the current device is supported.

     @param context Current context
     @return True if the device is supported
     */
    public static boolean isDeviceSupported(final Context context) {
        // The answer is whatever NativeLibraryLoader2.loadLibrary returns for this context.
        return new NativeLibraryLoader2().loadLibrary(context);
    }

    public static boolean isBlockedModel() {
        // The model is lowercased with the default locale, and each check below tests whether it
        // contains a computed fragment.
        final String model = Build.MODEL.toLowerCase();
        short seed = (short) (NoiseSource.readSeed() ^ 0xfffff405);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (seed + seed + seed + length));
            length++;
        }
        // Three fragments are tested here and four more in the nested checks, seven in all; the
        // first fragment found returns true.
        if (!model.contains(new String(codes, 0, length))
                && !Build.MODEL.toLowerCase().contains(CryptoUtil.decryptString("", (short) (NoiseSource.readSeed() ^ 0xffff9a7e)))
                && !Build.MODEL.toLowerCase().contains(CryptoUtil.decryptOffset("", (short) (Entropy.getIdentityHash() ^ 0x1d4c)))) {
            final String model2 = Build.MODEL.toLowerCase();
            short seed2 = (short) (NoiseSource.readSeed() ^ 0xffff8e44);
            int[] codes2 = new int["".length()];
            CodePointIterator chars2 = new CodePointIterator("");
            int length2 = 0;
            while (chars2.hasNext()) {
                int codePoint = chars2.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                codes2[length2] = codec.fromOffset((seed2 ^ length2) + codec.toOffset(codePoint));
                length2++;
            }
            if (!model2.contains(new String(codes2, 0, length2))) {
                final String model3 = Build.MODEL.toLowerCase();
                short seed3 = (short) (SeedGenerator.getCachedSeed() ^ 0x3c09);
                short factor3 = (short) (SeedGenerator.getCachedSeed() ^ 0x3cac);
                int[] codes3 = new int["".length()];
                CodePointIterator chars3 = new CodePointIterator("");
                int length3 = 0;
                while (chars3.hasNext()) {
                    int codePoint = chars3.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    short[] masks = MaskTable.MASKS;
                    // The mask entry is XORed with (length3*factor3 + seed3), and the result is
                    // subtracted.
                    codes3[length3] = codec.fromOffset(codec.toOffset(codePoint) - (masks[length3 % masks.length] ^ length3 * factor3 + seed3));
                    length3++;
                }
                if (!model3.contains(new String(codes3, 0, length3))) {
                    final String model4 = Build.MODEL.toLowerCase();
                    short seed4 = (short) (Entropy.getIdentityHash() ^ 0x3771);
                    int[] codes4 = new int["".length()];
                    CodePointIterator chars4 = new CodePointIterator("");
                    int length4 = 0;
                    while (chars4.hasNext()) {
                        int codePoint = chars4.next();
                        GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                        codes4[length4] = codec.fromOffset(codec.toOffset(codePoint) - (seed4 + length4));
                        length4++;
                    }
                    if (!model4.contains(new String(codes4, 0, length4))) {
                        final String model5 = Build.MODEL.toLowerCase();
                        short seed5 = (short) (Entropy.getIdentityHash() ^ 0x3e00);
                        int[] codes5 = new int["".length()];
                        CodePointIterator chars5 = new CodePointIterator("");
                        int length5 = 0;
                        while (chars5.hasNext()) {
                            int codePoint = chars5.next();
                            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                            short[] masks = MaskTable.MASKS;
                            codes5[length5] = codec.fromOffset((masks[length5 % masks.length] ^ seed5 + seed5 + length5) + codec.toOffset(codePoint));
                            length5++;
                        }
                        if (!model5.contains(new String(codes5, 0, length5))) {
                            // Only a model that contains none of the seven fragments reaches
                            // false.
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public static boolean isAllowedModel() {
        // Two fragments are tested here and three more in the nested checks, five in all, with the
        // same lowercase contains rule as isBlockedModel.
        if (!Build.MODEL.toLowerCase().contains(
                PairDecoder.decodeXor("", (short) (SaltSource.getSalt() ^ 0xffff9ec1), (short) (SaltSource.getSalt() ^ 0xffff8a42)))
                && !Build.MODEL.toLowerCase().contains(
                TextDecoder.decodeWithKeys("", (short) (Entropy.getIdentityHash() ^ 0x7fc9), (short) (Entropy.getIdentityHash() ^ 0x4567)))) {
            final String model = Build.MODEL.toLowerCase();
            short seed = (short) (RandomSource.seedInt() ^ 0x692e);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int codePoint = chars.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                codes[length] = codec.fromOffset(seed + length + codec.toOffset(codePoint));
                length++;
            }
            if (!model.contains(new String(codes, 0, length))) {
                final String model2 = Build.MODEL.toLowerCase();
                short seed2 = (short) (EntropySource.getSeedInt() ^ 0xffffec15);
                int[] codes2 = new int["".length()];
                CodePointIterator chars2 = new CodePointIterator("");
                int length2 = 0;
                while (chars2.hasNext()) {
                    int codePoint = chars2.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes2[length2] = codec.fromOffset(seed2 + seed2 + seed2 + length2 + codec.toOffset(codePoint));
                    length2++;
                }
                if (!model2.contains(new String(codes2, 0, length2))) {
                    final String model3 = Build.MODEL.toLowerCase();
                    short seed3 = (short) (Entropy.getIdentityHash() ^ 0x6c08);
                    int[] codes3 = new int["".length()];
                    CodePointIterator chars3 = new CodePointIterator("");
                    int length3 = 0;
                    while (chars3.hasNext()) {
                        int codePoint = chars3.next();
                        GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                        codes3[length3] = codec.fromOffset(codec.toOffset(codePoint) - (seed3 + seed3 + length3));
                        length3++;
                    }
                    // A model containing none of the five fragments is not allowed.
                    if (!model3.contains(new String(codes3, 0, length3))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public String getPrefixFromType(String type) {
        // The type's hash picks a branch, and the exact equals test then confirms the index, as in
        // getKeyboardSelectorLabel.
        final int hashCode = type.hashCode();
        short seed = (short) (SaltSource.getSalt() ^ 0xffff89e1);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codes[length] = codec.fromOffset(codec.toOffset(codePoint) - (seed ^ length));
            length++;
        }
        // This computed string is both the text compared on the index-4 branch and the value
        // returned for index 2.
        final String fifthType = new String(codes, 0, length);
        int typeIndex;
        switch (hashCode) {
            case 49:
                typeIndex = type.equals(ShiftDecoder.decodeIndexed("", (short) (EntropySource.getSeedInt() ^ 0xffffe60d))) ? 0 : -1;
                break;
            case 50:
                typeIndex = type.equals(TextDecoder.decodeWithKeys("", (short) (SaltSource.getSalt() ^ 0xfffff162), (short) (SaltSource.getSalt() ^ 0xffff983d))) ? 1 : -1;
                break;
            case 51:
                typeIndex = type.equals(PairDecoder.decodeXor("", (short) (RandomSource.seedInt() ^ 0x5692), (short) (RandomSource.seedInt() ^ 0x4123))) ? 2 : -1;
                break;
            case 52:
                typeIndex = type.equals(PairDecoder.decodeSum("", (short) (RandomSource.seedInt() ^ 0x2b9a), (short) (RandomSource.seedInt() ^ 0x5b1a))) ? 3 : -1;
                break;
            case 53:
                // Only this branch compares against the precomputed string; the others compute
                // theirs inline.
                typeIndex = type.equals(fifthType) ? 4 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        switch (typeIndex) {
            case 0:
                return TextDecoder.decodeShift("", (short) (RandomSource.seedInt() ^ 0x44a1));
            case 1:
                return CryptoUtil.decryptOffset("", (short) (Entropy.getIdentityHash() ^ 0x163c));
            case 2:
                // Index 2 returns the string that index 4 was matched against.
                return fifthType;
            case 3:
                return CryptoUtil.decryptString("", (short) (RandomSource.seedInt() ^ 0x6080));
            case 4: {
                short seed2 = (short) (RandomSource.seedInt() ^ 0x5d5a);
                int[] codes2 = new int["".length()];
                CodePointIterator chars2 = new CodePointIterator("");
                int length2 = 0;
                while (chars2.hasNext()) {
                    int codePoint = chars2.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes2[length2] = codec.fromOffset(codec.toOffset(codePoint) - (seed2 + seed2 + seed2 + length2));
                    length2++;
                }
                return new String(codes2, 0, length2);
            }
            // An unknown type is logged at info level and mapped to a computed fallback prefix.
            default: {
                Logger3.logInfo(TAG,
                        OffsetDecoder.decodeSingle("", (short) (Entropy.getIdentityHash() ^ 0x112d)));
                short seed2 = (short) (SeedGenerator.getCachedSeed() ^ 0x8ae);
                int[] codes2 = new int["".length()];
                CodePointIterator chars2 = new CodePointIterator("");
                int length2 = 0;
                while (chars2.hasNext()) {
                    int codePoint = chars2.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codes2[length2] = codec.fromOffset(codec.toOffset(codePoint) - (seed2 + seed2 + length2));
                    length2++;
                }
                return new String(codes2, 0, length2);
            }
        }
    }

    public String getTypeFromPrefix(String prefix) {
        final int hashCode = prefix.hashCode();
        int prefixIndex;
        // Only two prefixes are recognized; every other hash goes straight to the default.
        if (hashCode == 49) {
            prefixIndex = prefix.equals(KeyDecoder.decodeXor("", (short) (RandomSource.seedInt() ^ 0x24e8), (short) (RandomSource.seedInt() ^ 0x4e15))) ? 0 : -1;
        } else if (hashCode == 50) {
            short seed = (short) (NoiseSource.readSeed() ^ 0xffffb708);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int codePoint = chars.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                short[] masks = MaskTable.MASKS;
                codes[length] = codec.fromOffset((masks[length % masks.length] ^ seed + seed + length) + codec.toOffset(codePoint));
                length++;
            }
            prefixIndex = prefix.equals(new String(codes, 0, length)) ? 1 : -1;
        } else {
            prefixIndex = -1;
        }
        // The default type is computed before the switch so case 0 and the fallback return the
        // same text.
        final String defaultType = KeyDecoder.decodeSum("", (short) (NoiseSource.readSeed() ^ 0xffffa8ff), (short) (NoiseSource.readSeed() ^ 0xffff968d));
        switch (prefixIndex) {
            case 0:
                return defaultType;
            case 1:
                return KeyDecoder.decodeOffset("", (short) (SaltSource.getSalt() ^ 0xffff81aa), (short) (SaltSource.getSalt() ^ 0xffffdfcf));
            default:
                // An unknown prefix is logged at info level and mapped to the same default type as
                // index 0.
                Logger3.logInfo(TAG,
                        PairDecoder.decodeMixed("", (short) (RandomSource.seedInt() ^ 0x5774), (short) (RandomSource.seedInt() ^ 0x6325)));
                return defaultType;
        }
    }

    public static int getKeyboardHeight(final SharedPreferences prefs, final Resources res) {
        short seed = (short) (SaltSource.getSalt() ^ 0xfffff04a);
        short factor = (short) (SaltSource.getSalt() ^ 0xffff8ebf);
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            short[] masks = MaskTable.MASKS;
            codes[length] = codec.fromOffset((masks[length % masks.length] ^ seed + seed + length * factor) + codec.toOffset(codePoint));
            length++;
        }
        // -1 marks an unset height, so a stored -1 also falls back to the resource default.
        final int height = prefs.getInt(new String(codes, 0, length), -1);
        return (height == -1) ? getDefaultKeyboardHeight(res) : height;
    }

    public static int getDefaultKeyboardHeight(final Resources res) {
        // The default height comes from an integer resource.
        return res.getInteger(R.integer.config_default_keyboard_height);
    }

    public static int getKeyboardWidth(final SharedPreferences prefs, final Resources res) {
        // The key comes from PairDecoder.decodeXor, with the same -1 not-set rule as the height.
        final int width = prefs.getInt(PairDecoder.decodeXor("", (short) (EntropySource.getSeedInt() ^ 0xffff91e1),
                (short) (EntropySource.getSeedInt() ^ 0xffffe536)), -1);
        return (width == -1) ? getDefaultKeyboardWidth(res) : width;
    }

    public static int getDefaultKeyboardWidth(final Resources res) {
        // The default width comes from an integer resource.
        return res.getInteger(R.integer.config_default_keyboard_width);
    }

    public static boolean isExperimentalEnabled() {
        // A constant false, so callers guarded by it always skip their experimental path.
        return false;
    }
}
