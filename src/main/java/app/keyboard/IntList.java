package app.keyboard;

import java.util.Arrays;

/** A growable list of ints kept in a plain array. */
public final class IntList {
    public int[] array;
    public int length;

    public IntList(int capacity) {
        array = new int[capacity];
    }

    public int get(int index) {
        if (index < length) return array[index];
        throw new ArrayIndexOutOfBoundsException("length=" + length + "; index=" + index);
    }

    /** Sets the value at the index, growing the list up to it when needed. */
    public void addAt(int index, int value) {
        if (index < length) {
            array[index] = value;
        } else {
            length = index;
            add(value);
        }
    }

    public void add(int value) {
        int newLength = length + 1;
        ensureCapacity(newLength);
        array[length] = value;
        length = newLength;
    }

    private void ensureCapacity(int minimum) {
        if (minimum > array.length) {
            array = Arrays.copyOf(array, Math.max(minimum, array.length * 2));
        }
    }

    public int size() {
        return length;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int newLength) {
        ensureCapacity(newLength);
        length = newLength;
    }

    public void setSize(int newLength) {
        setLength(newLength);
    }

    public int[] getPrimitiveArray() {
        return array;
    }

    public int[] data() {
        return array;
    }

    /** Adds length values of the other list, from its start index. */
    public void append(IntList src, int start, int count) {
        if (count == 0) return;
        int newLength = length + count;
        ensureCapacity(newLength);
        System.arraycopy(src.array, start, array, length, count);
        length = newLength;
    }

    public void reset() {
        length = 0;
    }
}
