/*
 * Reads boolean flags from a private preferences file opened in multi-process mode. A missing key,
 * or a null context at construction, makes every flag read as enabled.
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceFlags {
    public final SharedPreferences preferences;

    public PreferenceFlags(Context context) {
        this.preferences = context == null ? null : context.getSharedPreferences(AppApkLocator.decodeName("", (short)(SeedProvider.getSeed() ^ 0x5ebc)), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public boolean isEnabled(String flagKey) {
        return this.preferences == null ? true : this.preferences.getBoolean(flagKey, true);
    }
}
