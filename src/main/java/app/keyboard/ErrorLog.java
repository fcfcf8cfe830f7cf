/*
 * Static shortcuts over android.util.Log under the fixed tag ErrorLog, each returning Log's
 * result; report logs at error level and both log methods at info.
 */
package app.keyboard;

import android.util.Log;

public final class ErrorLog {
    public static int logWarning(String a0) {
        return Log.w("ErrorLog", a0);
    }
    public static int logError(String a0, Throwable a1) {
        return Log.e("ErrorLog", a0, a1);
    }
    public static int log(String a0, Throwable a1) {
        return Log.i("ErrorLog", a0, a1);
    }
    public static int log(String a0) {
        return Log.i("ErrorLog", a0);
    }
    public static int report(String a0) {
        return Log.e("ErrorLog", a0);
    }
}
