/*
 * isOpen treats a null database as closed; closeQuietly skips a null cursor and ignores any
 * RuntimeException that close throws.
 */
package app.keyboard;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DbUtils {
    private DbUtils() {
    }

    public static boolean isOpen(SQLiteDatabase database) {
        return database != null && database.isOpen();
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
                // already closed
            }
        }
    }
}
