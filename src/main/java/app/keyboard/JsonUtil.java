/*
 * Turns a list into JSON array text and parses such text back, turning every number into an
 * Integer.
 */
package app.keyboard;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Lists of numbers and strings to JSON text and back. */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static String toJson(List<Object> list) {
        JSONArray array = new JSONArray();
        for (Object o : list) {
            array.put(o);
        }
        return array.toString();
    }

    public static List<Object> parseJson(String json) {
        // Null, empty or unparsable text all give an empty immutable list instead of an error.
        if (json == null || json.isEmpty()) return Collections.emptyList();
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<Object> out = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                Object o = array.get(i);
                // Numbers are cut down by intValue, so 2.9 comes back as 2; other values stay as
                // org.json returns them.
                out.add(o instanceof Number ? Integer.valueOf(((Number) o).intValue()) : o);
            }
            return out;
        } catch (JSONException e) {
            return Collections.emptyList();
        }
    }
}
