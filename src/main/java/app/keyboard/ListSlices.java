package app.keyboard;

import java.util.ArrayList;

public final class ListSlices {
    private ListSlices() {
    }

    /** The items from start (inclusive) to end (exclusive) in a new list. */
    public static <T> ArrayList<T> copyRangeToList(T[] array, int start, int end) {
        ArrayList<T> list = new ArrayList<>(Math.max(0, end - start));
        for (int i = start; i < end; i++) {
            list.add(array[i]);
        }
        return list;
    }
}
