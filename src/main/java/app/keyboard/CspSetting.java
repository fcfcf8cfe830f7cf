package app.keyboard;

/**
 * Keyboard settings a configuration client reads and writes through the settings service;
 * the ordinal picks the branch of the service's read and write of the setting.
 * Names the service does not know fall on {@link #NONE}.
 */
public enum CspSetting {
    NONE,
    AUTO_CAPITALIZATION,
    AUTO_CORRECTION,
    VIBRATE_ON_KEYPRESS,
    SOUND_ON_KEYPRESS,
    KEY_PREVIEW_POPUP,
    VOICE_INPUT,
    SETTING_7,
    REVERSE_NUMERIC,
    SETTING_9,
    SETTING_10,
    SETTING_11,
    SETTING_12,
    NEXT_WORD_PREDICTION,
    CUSTOM_VIBRATION_DURATION,
    VIBRATION_DURATION,
    CUSTOM_KEYPRESS_VOLUME,
    KEYPRESS_VOLUME,
    SERVICE_PRESENT,
    LONGPRESS_TIMEOUT,
    SECONDARY_FLAG,
    FLICK,
    OFFENSIVE_WORD_BLOCK,
    SETTING_23,
    DEFAULT_FLAG,
    LEGACY_DEFAULT,
    SELECTED_TAB,
    LAYOUT_STYLE,
    REMAP_NUMERIC_P1,
    REMAP_NUMERIC_P2,
    REMAP_NUMERIC_P3,
    REMAP_NUMERIC_P4,
    REMAP_ALPHA_P1,
    REMAP_SYMBOL_P1,
    SETTING_34,
    SETTING_35,
    SETTING_36,
    SETTING_37,
    INPUT_METHODS,
    CURRENT_SUBTYPE,
    CUSTOM_KEYBOARD_HEIGHT,
    KEYBOARD_HEIGHT,
    CUSTOM_KEYBOARD_WIDTH,
    KEYBOARD_WIDTH;

    /** The setting of the given name, {@link #NONE} for an empty or unknown name. */
    public static CspSetting fromName(String name) {
        if (name != null) {
            for (CspSetting setting : values()) {
                if (setting.name().equalsIgnoreCase(name.trim())) {
                    return setting;
                }
            }
        }
        return NONE;
    }
}
