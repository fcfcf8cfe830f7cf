/*
 * Watches shared-preference changes for a single key, built from seed values on each call. When
 * that key changes, it builds a new input view for the host's current orientation and installs it
 * in the LatinIME instance. All other keys are ignored.
 */
package app.keyboard;

import android.content.SharedPreferences;

import com.android.inputmethod.latin.LatinIME;

/**
 * Rebuilds the input view when a particular preference changes.
 */
public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainKeyboardSwitcher keyboardHost;

    public PreferenceChangeListener(MainKeyboardSwitcher keyboardHost) {
        this.keyboardHost = keyboardHost;
    }

    /**
     * When the watched preference changes, sets a newly created input view.
     *
     * @param prefs
     * @param key
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The watched key is rebuilt on each callback from a seed value and the shared key table,
        // then compared with the changed key.
        short base = (short) (RandomSource.seedInt() ^ 0x5ca4);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            short tableKey = KeyTable.KEYS[count % KeyTable.KEYS.length];
            codes[count] = codec.fromOffset((tableKey ^ (base + base + count)) + codec.toOffset(codePoint));
            count++;
        }
        if (new String(codes, 0, count).equals(key)) {
            LatinIME latinIME = MainKeyboardSwitcher.getLatinIme(keyboardHost);
            // Passing the host's landscape state means the rebuilt view matches the current
            // orientation.
            latinIME.setInputView(keyboardHost.createInputView(MainKeyboardSwitcher.isLandscape(keyboardHost)));
        }
    }
}
