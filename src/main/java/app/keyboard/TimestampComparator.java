package app.keyboard;

import java.util.Comparator;

/** Orders keys row by row (top first), then left to right. */
public final class TimestampComparator implements Comparator<Bounds2> {
    @Override
    public int compare(Bounds2 a, Bounds2 b) {
        if (a.getY() != b.getY()) return a.getY() < b.getY() ? -1 : 1;
        if (a.getX() != b.getX()) return a.getX() < b.getX() ? -1 : 1;
        return 0;
    }
}
