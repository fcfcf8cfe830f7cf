/*
 * Static pass-throughs to android.util.Log that return its result; log writes at info level and
 * error at error level, while d and v keep their own levels.
 */
package app.keyboard;

import android.util.Log;

public final class Logger {
    public static boolean isLoggable(String a0, int a1) {
        return Log.isLoggable(a0, a1);
    }
    public static int d(String a0, String a1) {
        return Log.d(a0, a1);
    }
    public static int v(String a0, String a1) {
        return Log.v(a0, a1);
    }
    public static int log(String a0, String a1) {
        return Log.i(a0, a1);
    }
    public static int error(String a0, String a1) {
        return Log.e(a0, a1);
    }
}
