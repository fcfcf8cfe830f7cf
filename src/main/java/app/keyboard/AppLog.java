/*
 * Writes a message at info level to the Android log and returns what Log.i returns.
 */
package app.keyboard;

import android.util.Log;

public final class AppLog {
    public static int log(String a0, String a1) {
        return Log.i(a0, a1);
    }
}
