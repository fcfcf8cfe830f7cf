/*
 * Delegates to ColorPointParser.parsePoint and passes the given scale along; INSTANCE can be
 * shared because the class has no fields.
 */
package app.keyboard;

import android.graphics.PointF;

import java.io.IOException;

/** Reads a vector: a point, unscaled. */
public class VectorParser implements ValueParser<PointF> {
    public static final VectorParser INSTANCE = new VectorParser();

    @Override
    public PointF parse(JsonReader2 reader, float scale) throws IOException {
        return ColorPointParser.parsePoint(reader, scale);
    }
}
