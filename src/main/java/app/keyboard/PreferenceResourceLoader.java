/*
 * Gathers the feedback and keyboard settings into a new FeedbackSettings on each getLocalized
 * call. Each value is read from the stored preferences through KeyboardSettings, which is also
 * given the resources for defaults. The options passed in the constructor must carry a non-null
 * editorInfo, because its private IME options are copied in.
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Locale;

/** Reads the settings values from the preferences, with resource defaults. */
public class PreferenceResourceLoader {
    public final KeyboardSettings settings;
    public final Context context;
    public final SharedPreferences prefs;
    public final LoaderOptions options;

    public PreferenceResourceLoader(KeyboardSettings settings, Context context, SharedPreferences prefs,
                                    LoaderOptions options) {
        this.settings = settings;
        this.context = context;
        this.prefs = prefs;
        this.options = options;
    }

    public FeedbackSettings getLocalized(Resources res, Locale locale) {
        final FeedbackSettings values = new FeedbackSettings(locale, options);
        values.soundOn = KeyboardSettings.isSoundEnabled(prefs, res);
        values.vibrateOn = KeyboardSettings.isVibrationEnabled(prefs, res);
        values.keypressVolume = KeyboardSettings.getKeyPressVolume(prefs, res);
        values.vibrationDuration = KeyboardSettings.getVibrationDuration(prefs, res);
        values.longpressTimeout = KeyboardSettings.getLongpressTimeout(prefs, res);
        values.autoCap = KeyboardSettings.isAutoCapitalizeEnabled(prefs, res);
        values.keyPreviewPopupOn = KeyboardSettings.isKeyPreviewPopupEnabled(prefs, res);
        values.gestureInputEnabled = KeyboardSettings.isGestureTypingEnabled(prefs, res);
        // Two switches are packed as bits: reverse numeric is 1 and flick is 2. With both on,
        // flagValue is 1 | 2 = 3; with only flick on, it is 2.
        values.flagValue = (KeyboardSettings.isReverseNumericEnabled(prefs, res) ? 1 : 0)
                | (KeyboardSettings.isFlickEnabled(prefs, res) ? 2 : 0);
        values.optionValue = KeyboardSettings.getKeyboardLayoutPref(prefs, res);
        // Taken from the current editor as is, not from the preferences, so it can be null.
        values.overrideValue = options.editorInfo.privateImeOptions;
        return values;
    }
}
