package app.keyboard;

/**
 * Walks the entries of a {@link MapStore} in insertion order.
 */
public class EntryIterator extends LinkedEntryIterator {

    public EntryIterator(EntrySet entrySet) {
        super(entrySet.map);
    }

    @Override
    public Object next() {
        return nextEntry();
    }
}
