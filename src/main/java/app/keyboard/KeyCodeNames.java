/*
 * Fills a static map from key names to integer codes once, when the class loads. lookup reads that
 * map and rejects unknown names.
 */
package app.keyboard;

import java.util.HashMap;

/** Codes of the named (non character) keys a keyboard layout refers to. */
public final class KeyCodeNames {
    public static final HashMap<String, Integer> codes = new HashMap<>();

    static {
        String[] names = {"key_tab", "key_enter", "key_space", "key_shift", "key_capslock",
                "key_switch_alpha_symbol", "key_output_text", "key_delete", "key_settings",
                "key_shortcut", "key_action_next", "key_action_previous", "key_language_switch",
                "key_emoji", "key_shift_enter", "key_symbol_shift", "key_alpha_from_emoji",
                "key_unspecified"};
        // Values pair with names by position: key_tab is 9, key_enter 10, key_space 32, and the
        // rest count down from -1.
        int[] values = {9, 10, 32, -1, -2, -3, -4, -5, -6, -7, -8, -9, -10, -11, -12, -13, -14, -15};
        for (int i = 0; i < names.length; i++) {
            codes.put(names[i], values[i]);
        }
    }

    private KeyCodeNames() {
    }

    public static int lookup(String name) {
        Integer code = codes.get(name);
        // A name missing from the map throws instead of giving a default, so a layout naming an
        // unknown key fails at once.
        if (code == null) throw new IllegalArgumentException("Unknown key code: " + name);
        return code;
    }
}
