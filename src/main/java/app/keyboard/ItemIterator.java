/*
 * Iterates the entries of a key set's backing map, yielding only each entry's key.
 */
package app.keyboard;

public class ItemIterator extends LinkedEntryIterator {

  public ItemIterator(MapKeySet keySet) {
    super(keySet.map);
  }

  @Override
  public Object next() {
    return nextEntry().key;
  }
}
