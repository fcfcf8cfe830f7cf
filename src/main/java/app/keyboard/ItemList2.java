package app.keyboard;

import java.util.AbstractList;
import java.util.Arrays;

/** A fixed list of items made from strings (the punctuation offered as suggestions). */
public final class ItemList2 extends AbstractList<String> {
    public static final ItemList2 EMPTY = new ItemList2(new String[0]);

    public final String[] items;

    public ItemList2(String[] items) {
        this.items = items;
    }

    /** The list of the given strings; empty for null. */
    public static ItemList2 fromStrings(String[] strings) {
        return strings == null ? EMPTY : new ItemList2(strings.clone());
    }

    @Override
    public String get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public String toString() {
        return Arrays.toString(items);
    }
}
