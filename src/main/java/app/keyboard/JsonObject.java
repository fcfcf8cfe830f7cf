/*
 * JSON object node keeping named JsonElement members in a MapStore. add stores
 * SingletonKey.INSTANCE in place of null, and addProperty wraps a non-null string in a
 * LiteralValue, so add never stores a null member. Equality and hash code depend on the member map
 * alone.
 */
package app.keyboard;

import java.util.Map;
import java.util.Set;

public final class JsonObject extends JsonElement {
    public final MapStore<String, JsonElement> members = new MapStore<>();

    public void add(String key, JsonElement value) {
        if (value == null) {
            value = SingletonKey.INSTANCE;
        }
        this.members.put(key, value);
    }

    public void addProperty(String key, String value) {
        add(key, wrap(value));
    }

    private JsonElement wrap(Object obj) {
        return obj == null ? SingletonKey.INSTANCE : new LiteralValue(obj);
    }

    public Set<Map.Entry<String, JsonElement>> entries() {
        return this.members.entrySet();
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    @Override
    public int hashCode() {
        return this.members.hashCode();
    }
}
