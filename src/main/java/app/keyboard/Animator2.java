package app.keyboard;

/**
 * The points of one gesture (pointer id, time, x, y per point) handed from the touch trackers
 * to the suggestion work.
 */
public class Animator2 {
    public int[] pointerIds = new int[16];
    public int[] times = new int[16];
    public int[] xs = new int[16];
    public int[] ys = new int[16];
    public int size;

    public void addPoint(int pointerId, int time, int x, int y) {
        if (size == xs.length) {
            final int capacity = size * 2;
            pointerIds = java.util.Arrays.copyOf(pointerIds, capacity);
            times = java.util.Arrays.copyOf(times, capacity);
            xs = java.util.Arrays.copyOf(xs, capacity);
            ys = java.util.Arrays.copyOf(ys, capacity);
        }
        pointerIds[size] = pointerId;
        times[size] = time;
        xs[size] = x;
        ys[size] = y;
        size++;
    }

    public int getPointerSize() {
        return size;
    }

    public void reset() {
        size = 0;
    }

    /** Adds count points of one tracker, from index begin of its time and position lists. */
    public void addPoints(int pointerId, IntList times, IntList xs, IntList ys, int begin, int count) {
        for (int i = begin; i < begin + count; i++) {
            addPoint(pointerId, times.get(i), xs.get(i), ys.get(i));
        }
    }
}
