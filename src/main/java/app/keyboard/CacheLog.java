/*
 * Writes info and warning messages to the Android log under the tag "CacheLog" and returns Log's
 * result.
 */
package app.keyboard;

import android.util.Log;

public final class CacheLog {
    public static int info(String a0) {
        return Log.i("CacheLog", a0);
    }
    public static int warn(String a0) {
        return Log.w("CacheLog", a0);
    }
}
