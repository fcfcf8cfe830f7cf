package app.keyboard;

import android.util.Log;

public final class TraceLog {
    public static int trace(String a0) {
        return Log.d("TraceLog", a0);
    }
}
