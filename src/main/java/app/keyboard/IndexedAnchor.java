/*
 * Pairs a DictionaryEntry with an int index. The public fields stay writable after construction,
 * and the getters return them as stored.
 */
package app.keyboard;

public class IndexedAnchor {
    public DictionaryEntry anchor;
    public int index;

    public DictionaryEntry getAnchor() {
        return this.anchor;
    }

    public int getIndex() {
        return this.index;
    }

    public IndexedAnchor(DictionaryEntry entry, int index) {
        this.anchor = entry;
        this.index = index;
    }
}
