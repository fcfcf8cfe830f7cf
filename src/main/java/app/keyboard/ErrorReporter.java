/*
 * Logs a message at error level under the caller's tag; null prints as null.
 */
package app.keyboard;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
