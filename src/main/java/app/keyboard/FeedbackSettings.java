package app.keyboard;

import java.util.Locale;

/**
 * The settings values cached for the current input: key press feedback, timing, and the
 * flags the keyboard set is built with.
 */
public class FeedbackSettings {
    public final Locale locale;
    public final LoaderOptions loaderOptions;
    public boolean soundOn;
    public boolean vibrateOn;
    public float keypressVolume;
    public int vibrationDuration;
    public int longpressTimeout;
    public boolean autoCap;
    public boolean keyPreviewPopupOn;
    public boolean gestureInputEnabled;
    /** Flags for the keyboard set: 1 reverse numeric, 2 flick. */
    public int flagValue;
    /** Keyboard layout chosen in the settings. */
    public String optionValue;
    public String overrideValue;
    /** The main keyboard hides when no keyboard role is shown. */
    public boolean suppressMain;

    public FeedbackSettings(Locale locale, LoaderOptions loaderOptions) {
        this.locale = locale;
        this.loaderOptions = loaderOptions;
    }

    public String getOverrideValue() {
        return overrideValue;
    }

    /** Whether the key is spoken as typed text: letters and digits are. */
    public boolean isSpoken(int code) {
        return Character.isLetterOrDigit(code);
    }
}
