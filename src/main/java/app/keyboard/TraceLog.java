package app.keyboard;

import android.util.Log;

/** Debug trace of the dictionary download steps. */
public final class TraceLog {
    public static final String TAG = "DictionaryTrace";

    private TraceLog() {
    }

    public static void trace(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        trace(message);
    }
}
