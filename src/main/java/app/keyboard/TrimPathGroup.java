package app.keyboard;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.List;

/** The trims that apply to a path: each cuts it to its start..end part (in percent, moved by its offset in degrees). */
public class TrimPathGroup {
    public final List<GroupContent> trims = new ArrayList<>();

    public void add(GroupContent trim) {
        trims.add(trim);
    }

    public void apply(Path path) {
        for (int i = trims.size() - 1; i >= 0; i--) {
            GroupContent trim = trims.get(i);
            float start = trim.getStart().getValue() / 100f;
            float end = trim.getEnd().getValue() / 100f;
            float offset = trim.getOffset().getValue() / 360f;
            trim(path, start, end, offset);
        }
    }

    /** Keeps the part of the path from start to end (0..1 of its length), both moved by offset. */
    public static void trim(Path path, float start, float end, float offset) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        if (start == 0f && end == 1f || length == 0f) {
            return;
        }
        if (start == end) {
            path.reset();
            return;
        }
        float from = Math.min(start, end) + offset;
        float to = Math.max(start, end) + offset;
        from -= (float) Math.floor(from);
        to = from + (Math.max(start, end) - Math.min(start, end));
        Path out = new Path();
        measure.getSegment(from * length, Math.min(to, 1f) * length, out, true);
        if (to > 1f) {
            measure.getSegment(0, (to - 1f) * length, out, true);
        }
        path.set(out);
    }
}
