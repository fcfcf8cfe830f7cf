/*
 * Wraps an org.json JSONObject that callers fill through addProperty, add or put; toString gives
 * the JSON text of what has been put so far.
 */
package app.keyboard;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object built property by property; prints as JSON text. */
public final class JsonRecord {
    public final JSONObject object = new JSONObject();

    public void addProperty(String name, String value) {
        put(name, value);
    }

    public void add(String name, ItemList list) {
        put(name, list.array);
    }

    public void put(String name, Object value) {
        try {
            // A null value is stored as JSONObject.NULL so the member stays and prints as null; a
            // JSONException is rethrown unchecked.
            object.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
