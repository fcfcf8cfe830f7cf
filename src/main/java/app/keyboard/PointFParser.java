/*
 * A single shared instance reads a point and applies the scale by handing the work to
 * ColorPointParser.parsePoint.
 */
package app.keyboard;

import android.graphics.PointF;

import java.io.IOException;

/** Reads a point, scaled. */
public class PointFParser implements ValueParser<PointF> {
    public static final PointFParser instance = new PointFParser();

    @Override
    public PointF parse(JsonReader2 reader, float scale) throws IOException {
        return ColorPointParser.parsePoint(reader, scale);
    }
}
