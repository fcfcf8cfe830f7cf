/*
 * Key view backed by a MapStore: size reads the map's public size field directly, iteration goes
 * through ItemIterator, and clear empties the whole map.
 */
package app.keyboard;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * Key view of a {@link MapStore}.
 */
public class MapKeySet extends AbstractSet {

    public final MapStore map;

    public MapKeySet(MapStore map) {
        this.map = map;
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public Iterator iterator() {
        return new ItemIterator(this);
    }

    @Override
    public void clear() {
        map.clear();
    }
}
