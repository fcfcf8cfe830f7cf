package app.keyboard;

import java.util.ArrayList;

public final class ListSlices {
    /** The elements of {@code array} from {@code start} (inclusive) to {@code end} (exclusive), in a new list. */
    public static <E> ArrayList<E> copyRangeToList(E[] array, int start, int end) {
        if (start < 0 || start > end || end > array.length) {
            throw new IllegalArgumentException("Invalid range " + start + ".." + end + " of " + array.length);
        }
        ArrayList<E> list = new ArrayList<>(end - start);
        for (int i = start; i < end; i++) {
            list.add(array[i]);
        }
        return list;
    }
}
