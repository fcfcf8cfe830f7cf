package app.keyboard;

import android.util.Log;

public final class FileHelper {
    private FileHelper() {
    }

    /** A file of an update package was written out. */
    public static void onFileWritten(String path) {
        Log.d(FileChangeObserver.getTag(), "written " + path);
    }
}
