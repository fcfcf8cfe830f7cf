/*
 * Static pass-throughs to android.util.Log under many names; each one picks a single level and
 * returns the number of bytes Log reports as written.
 */
package app.keyboard;

import android.util.Log;

public final class Logger3 {
    public static int log(String a0, String a1) {
        return Log.i(a0, a1);
    }
    public static int logError(String a0, String a1, Throwable a2) {
        return Log.e(a0, a1, a2);
    }
    public static int warn(String a0, String a1) {
        return Log.w(a0, a1);
    }
    public static int info(String a0, String a1) {
        return Log.i(a0, a1);
    }
    public static int error(String a0, String a1, Throwable a2) {
        return Log.e(a0, a1, a2);
    }
    public static int logMessage(String a0, String a1) {
        return Log.i(a0, a1);
    }
    /**
     * The tag is also used as the message, and the throwable is written at error level.
     */
    public static int logMessage(String a0, Throwable a1) {
        return Log.e(a0, a0, a1);
    }
    public static int write(String a0, String a1) {
        return Log.i(a0, a1);
    }
    /**
     * Writes at info level, not error, even though a throwable is passed.
     */
    public static int log(String a0, String a1, Throwable a2) {
        return Log.i(a0, a1, a2);
    }
    public static int logInfo(String a0, String a1) {
        return Log.i(a0, a1);
    }
    public static int error(String a0, String a1) {
        return Log.e(a0, a1);
    }
    public static int debug(String a0, String a1) {
        return Log.d(a0, a1);
    }
    public static int logWarning(String a0, String a1) {
        return Log.w(a0, a1);
    }
    public static int logError(String a0, String a1) {
        return Log.e(a0, a1);
    }
    public static int logDebug(String a0, String a1) {
        return Log.d(a0, a1);
    }
    public static int d(String a0, String a1) {
        return Log.d(a0, a1);
    }
    public static int e(String a0, String a1) {
        return Log.e(a0, a1);
    }
    public static int i(String a0, String a1) {
        return Log.i(a0, a1);
    }
    /**
     * Like log with a throwable, this writes at info level and passes the tag through unchanged.
     */
    public static int logWithTag(String a0, String a1, Throwable a2) {
        return Log.i(a0, a1, a2);
    }
    /**
     * The message is written as given; no formatting arguments are applied to it.
     */
    public static int logFormat(String a0, String a1) {
        return Log.i(a0, a1);
    }
}
