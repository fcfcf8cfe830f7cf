package app.keyboard;

import android.util.Log;

/** Reports, once the application has started, that the keyboard process is up. */
public final class HeartbeatTask {
    public static final String TAG = HeartbeatTask.class.getSimpleName();

    private HeartbeatTask() {
    }

    public static void reportStatus() {
        if (AppContextHolder.application != null) {
            AppContextHolder.appContext = AppContextHolder.application.getApplicationContext();
        }
        Log.i(TAG, "keyboard process started: " + AppContextHolder.appContext);
    }
}
