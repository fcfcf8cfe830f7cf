package app.keyboard;

import java.util.Arrays;

/** A growable list of ints kept in a plain array (handed out as is) for the gesture trail's points. */
public class IntList {
    private int[] array;
    private int length;

    public IntList(int capacity) {
        array = new int[capacity];
    }

    public int get(int index) {
        if (index < length) {
            return array[index];
        }
        throw new ArrayIndexOutOfBoundsException("length=" + length + "; index=" + index);
    }

    /** Sets the value at the index; at or past the end, the list is cut or stretched to end with it. */
    public void addAt(int index, int value) {
        if (index < length) {
            array[index] = value;
        } else {
            length = index;
            add(value);
        }
    }

    public void add(int value) {
        ensureCapacity(length + 1);
        array[length++] = value;
    }

    private void ensureCapacity(int minimum) {
        if (array.length < minimum) {
            array = Arrays.copyOf(array, Math.max(minimum, array.length * 2));
        }
    }

    public int getLength() {
        return length;
    }

    public int size() {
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

    /** Adds count values of another list, from its start index on. */
    public void append(IntList src, int start, int count) {
        if (count == 0) {
            return;
        }
        ensureCapacity(length + count);
        System.arraycopy(src.array, start, array, length, count);
        length += count;
    }
}
