/*
 * Forwards a tag and message to Log.i (log) or Log.e (logError) and returns Log's result.
 */
package app.keyboard;

import android.util.Log;

public final class SafeLogger {
    public static int log(String a0, String a1) {
        return Log.i(a0, a1);
    }
    public static int logError(String a0, String a1) {
        return Log.e(a0, a1);
    }
}
