/*
 * Turns one shape value into a ShapePath: it reads the closed flag and three point lists, each
 * read with the given scale, then builds one cubic curve per pair of neighbouring vertices. Curve
 * i runs from vertex i-1 to vertex i; its control points come from vertex i-1 with its out tangent
 * and from vertex i with its in tangent, combined by GeometryUtil.addPoints.
 */
package app.keyboard;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads a shape {c: closed, v: vertices, i: in tangents, o: out tangents} (tangents relative to their vertex). */
public class ShapeDataParser implements ValueParser<ShapePath> {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    public static final CompiledSchema NAMES = CompiledSchema.compile("c", "v", "i", "o");

    @Override
    public ShapePath parse(JsonReader2 reader, float scale) throws IOException {
        // A shape may come wrapped in an array; the array is opened here, one object is read, and
        // the array is closed.
        boolean array = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        boolean closed = false;
        List<PointF> vertices = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    vertices = ColorPointParser.parsePoints(reader, scale);
                    break;
                case 2:
                    inTangents = ColorPointParser.parsePoints(reader, scale);
                    break;
                case 3:
                    outTangents = ColorPointParser.parsePoints(reader, scale);
                    break;
                // Unknown keys are skipped so that extra fields do not stop parsing.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if (array) {
            reader.endArray();
        }
        // All three lists are required; a shape that has only vertices throws.
        if (vertices == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }
        // No vertices gives an empty, open path at the origin, even if c was true.
        if (vertices.isEmpty()) {
            return new ShapePath(new PointF(), false, new ArrayList<>());
        }
        // Both tangent lists must hold at least as many points as there are vertices, or get
        // throws; for example, 4 vertices give 3 curves when open and 4 when closed.
        int length = vertices.size();
        List<PointTriple> curves = new ArrayList<>(length);
        for (int i = 1; i < length; i++) {
            curves.add(curve(vertices.get(i - 1), outTangents.get(i - 1), vertices.get(i), inTangents.get(i)));
        }
        // Closing adds a curve from the last vertex back to the first, using the last out tangent
        // and the first in tangent.
        if (closed) {
            curves.add(curve(vertices.get(length - 1), outTangents.get(length - 1), vertices.get(0), inTangents.get(0)));
        }
        return new ShapePath(vertices.get(0), closed, curves);
    }

    private static PointTriple curve(PointF from, PointF out, PointF to, PointF in) {
        return new PointTriple(GeometryUtil.addPoints(from, out), GeometryUtil.addPoints(to, in), new PointF(to.x, to.y));
    }
}
