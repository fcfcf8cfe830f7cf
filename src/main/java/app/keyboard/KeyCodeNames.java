package app.keyboard;

import java.util.HashMap;

/** Key codes of the layout files' named codes ("!code/NAME"); an unknown name gives the unspecified code. */
public final class KeyCodeNames {
    public static final int CODE_UNSPECIFIED = -15;
    public static final String[] NAMES = {
            "key_tab", "key_enter", "key_space", "key_shift", "key_capslock", "key_switch_alpha_symbol",
            "key_output_text", "key_delete", "key_settings", "key_shortcut", "key_action_next",
            "key_action_previous", "key_shift_enter", "key_language_switch", "key_emoji", "key_alpha_from_emoji",
            "key_unspecified",
    };
    public static final int[] CODES = {
            9, 10, 32, -1, -2, -3,
            -4, -5, -6, -7, -8,
            -9, -12, -10, -11, -13,
            CODE_UNSPECIFIED,
    };
    public static final HashMap<String, Integer> BY_NAME = new HashMap<>();

    static {
        for (int i = 0; i < NAMES.length; i++) {
            BY_NAME.put(NAMES[i], CODES[i]);
        }
    }

    public static int lookup(String name) {
        Integer code = BY_NAME.get(name);
        return code == null ? CODE_UNSPECIFIED : code;
    }
}
