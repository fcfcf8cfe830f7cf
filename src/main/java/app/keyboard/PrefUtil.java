/*
 * Opens the app's private SharedPreferences file, whose name is computed from a seed, and wraps it
 * in LenientPreferences. The two helpers store a boolean flag as true or false under a given key.
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefUtil {

    public static SharedPreferences getPreferences(Context context) {
        short seed = (short) (RandomSource.seedInt() ^ 0x3204);
        return new LenientPreferences(context.getSharedPreferences(ZipIntegrityChecker.decodeRotated("", seed), Context.MODE_PRIVATE));
    }

    public static void setFlagTrue(SharedPreferences prefs, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, true);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so no
        // success result comes back.
        editor.apply();
    }

    public static void setFlagFalse(SharedPreferences prefs, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, false);
        editor.apply();
    }
}
