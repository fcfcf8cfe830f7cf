/*
 * Collects the records' JSON objects in the order they are added, and toString serialises the
 * whole array as one JSON string.
 */
package app.keyboard;

import org.json.JSONArray;

/** A JSON array of logged records. */
public final class ItemList {
    public final JSONArray array = new JSONArray();

    public void addItem(JsonRecord record) {
        array.put(record.object);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
