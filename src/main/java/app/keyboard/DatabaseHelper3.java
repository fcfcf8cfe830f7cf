/*
 * Creates a words table of unique words, each with a frequency and an options text; callers choose
 * the file name and schema version, and any upgrade rebuilds the table empty.
 */
package app.keyboard;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the word databases of {@link DatabaseHelper} and {@link DictionaryDatabase}. */
public final class DatabaseHelper3 extends SQLiteOpenHelper {
    public static final String TABLE = "words";

    public DatabaseHelper3(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE word column means a second insert of the same word conflicts instead of
        // adding a row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT UNIQUE, frequency INTEGER, options TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
