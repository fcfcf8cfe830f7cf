/*
 * Live entry-set view over a MapStore. Size, membership, removal and clear all go straight to the
 * backing map, so any change made through the view is a change to the map itself. The view keeps
 * no state of its own beyond the map reference.
 */
package app.keyboard;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class EntrySet extends AbstractSet {

    public final MapStore map;

    public EntrySet(MapStore map) {
        this.map = map;
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator(this);
    }

    @Override
    public boolean contains(Object object) {
        // Non-entry objects are rejected before the lookup; a null from findEntry means no
        // matching entry.
        return object instanceof Map.Entry && map.findEntry((Map.Entry) object) != null;
    }

    @Override
    public boolean remove(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        // The node is looked up first so that a missing entry returns false and leaves the map
        // untouched.
        AvlNode node = map.findEntry((Map.Entry) object);
        if (node == null) {
            return false;
        }
        map.removeNode(node, true);
        return true;
    }

    @Override
    public void clear() {
        map.clear();
    }
}
