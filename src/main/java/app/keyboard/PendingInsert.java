/*
 * Pairs a table name with the ContentValues meant for it.
 */
package app.keyboard;

import android.content.ContentValues;

public class PendingInsert {
    public final String table;
    public final ContentValues values;

    public PendingInsert(String table, ContentValues values) {
        this.table = table;
        this.values = values;
    }

    /**
     * True only for null; an empty ContentValues returns false.
     */
    public boolean hasNoValues() {
        return values == null;
    }
}
