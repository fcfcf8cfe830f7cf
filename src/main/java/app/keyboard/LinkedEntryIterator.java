/*
 * Walks a MapStore by starting at header.prev and following each node's prev link until it reaches
 * the header again, so the list is circular with the header as its end marker. It throws
 * ConcurrentModificationException when modCount changes outside this iterator, and its own remove
 * resynchronises the count.
 */
package app.keyboard;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class LinkedEntryIterator<T> implements Iterator<T> {
    public final MapStore map;
    public AvlNode next;
    public AvlNode lastReturned;
    public int expectedModCount;

    public LinkedEntryIterator(MapStore map) {
        this.map = map;
        next = this.map.header.prev;
        lastReturned = null;
        expectedModCount = this.map.modCount;
    }

    @Override
    public final boolean hasNext() {
        return next != map.header;
    }

    /**
     * Exhaustion is checked before modification, so a map changed after the last entry still gives
     * NoSuchElementException.
     */
    public final AvlNode nextEntry() {
        AvlNode e = next;
        if (e == map.header) {
            throw new NoSuchElementException();
        }
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        next = e.prev;
        return lastReturned = e;
    }

    @Override
    public final void remove() {
        // remove is allowed once per nextEntry; since next already points past the removed node,
        // iteration carries on after it.
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        map.removeEntry(lastReturned, true);
        lastReturned = null;
        expectedModCount = map.modCount;
    }
}
