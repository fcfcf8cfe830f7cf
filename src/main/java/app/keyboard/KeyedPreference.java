package app.keyboard;

import android.content.Context;
import android.preference.Preference;

/**
 * Plain preference row standing for one named entry (a dictionary on the debug screen).
 */
public class KeyedPreference extends Preference {
    public final String key;

    public KeyedPreference(Context context, String key) {
        super(context);
        this.key = key;
        setTitle(key);
    }
}
