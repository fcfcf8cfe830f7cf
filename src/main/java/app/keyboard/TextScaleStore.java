/*
 * Adapts a float text scale held in SharedPreferences to the integer-percent interface of
 * PreferenceStore3. Loads fall back to the scale given to the constructor, and saves divide the
 * percent by 100 before storing it. Clearing removes the key so the next load returns the fallback
 * again. Labels show a formatted percent, or the system-default string for negative values.
 */
package app.keyboard;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.lifecycle.runtime2.R;

import java.util.Locale;

public class TextScaleStore implements PreferenceStore3 {

    public final SharedPreferences preferences;
    public final float scale;
    public final Resources resources;

    public TextScaleStore(DebugSettingsFragment fragment, SharedPreferences preferences, float scale, Resources resources) {
        super();
        this.preferences = preferences;
        this.scale = scale;
        this.resources = resources;
    }

    @Override  // app.keyboard.PreferenceStore3
    public void clearScale(String key) {
        this.preferences.edit().remove(key).apply();
    }

    @Override  // app.keyboard.PreferenceStore3
    public int getDefaultScale(String key) {
        // The key is ignored: the default is always the constructor's scale, e.g. 1.5f gives 150.
        return this.toPercent(this.scale);
    }

    @Override  // app.keyboard.PreferenceStore3
    public String getScaleLabel(int percent) {
        // A negative percent is the sentinel for no custom scale and is labelled with the
        // system-default string.
        if(percent < 0) {
            return this.resources.getString(R.string.settings_system_default);
        }

        // Decode the obfuscated format pattern
        short mask = (short) (MaskSource.value() ^ 0xffffeb2e);
        int[] decoded = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int index = 0;
        while(iterator.hasNext()) {
            int codePoint = iterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            decoded[index] = codec.fromValue(codec.toValue(codePoint) - (mask + mask + index));
            index++;
        }

        // Locale.ROOT keeps the digits the same whatever the device locale.
        return String.format(Locale.ROOT, new String(decoded, 0, index), Integer.valueOf(percent));
    }

    @Override  // app.keyboard.PreferenceStore3
    public int loadScale(String key) {
        // When the key is absent, the constructor's scale is used, so a cleared key reads back as
        // getDefaultScale.
        return this.toPercent(KeyboardSettings.getFloatOrDefault(this.preferences, key, this.scale));
    }

    /**
     * Intentionally empty: the value is persisted only through saveScale.
     */
    @Override  // app.keyboard.PreferenceStore3
    public void onScaleChanged(int percent) {
    }

    @Override  // app.keyboard.PreferenceStore3
    public void saveScale(int percent, String key) {
        this.preferences.edit().putFloat(key, this.fromPercent(percent)).apply();
    }

    /**
     * Inverse of toPercent for whole percents: 125 is stored as 1.25f.
     */
    private float fromPercent(int percent) {
        return ((float)percent) / 100f;
    }

    /**
     * The cast truncates toward zero, so 0.999f becomes 99, not 100.
     */
    private int toPercent(float f) {
        return (int)(100f * f);
    }
}
