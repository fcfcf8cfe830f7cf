/*
 * Turns a flat run of numbers, read from an array or as loose values, into a GradientColor with a
 * fixed count of stops. The first colorCount*4 numbers give the stops. Any numbers after them are
 * read as position/opacity pairs that override the alpha of stops at exactly that position.
 */
package app.keyboard;

import android.graphics.Color;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a gradient of a given number of colours: [position, r, g, b] for each (0..1), then
 * optionally [position, opacity] pairs that set the colours' alpha.
 */
public class GradientColorReader implements ValueParser<GradientColor> {
    public final int colorCount;

    public GradientColorReader(int colorCount) {
        this.colorCount = colorCount;
    }

    @Override
    public GradientColor parse(JsonReader2 reader, float scale) throws IOException {
        List<Float> values = new ArrayList<>();
        boolean array = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            values.add((float) reader.nextDouble());
        }
        if (array) {
            reader.endArray();
        }
        float[] positions = new float[colorCount];
        int[] colors = new int[colorCount];
        // A stop whose four numbers are not all present keeps position 0 and colour 0 (transparent
        // black).
        for (int i = 0; i < colorCount && i * 4 + 3 < values.size(); i++) {
            positions[i] = values.get(i * 4);
            // Channels given in 0..1 are scaled to 0..255 and truncated, so 0.5 gives 127.
            colors[i] = Color.argb(255, (int) (values.get(i * 4 + 1) * 255), (int) (values.get(i * 4 + 2) * 255),
                    (int) (values.get(i * 4 + 3) * 255));
        }
        // With 2 stops, the pairs begin at index 8, and a trailing unpaired number is ignored.
        for (int j = colorCount * 4; j + 1 < values.size(); j += 2) {
            float position = values.get(j);
            int alpha = (int) (values.get(j + 1) * 255);
            for (int i = 0; i < colorCount; i++) {
                // Matching uses exact float equality, so a pair at 0.5 changes only the stops
                // stored as exactly 0.5.
                if (positions[i] == position) {
                    colors[i] = (alpha << 24) | (colors[i] & 0xffffff);
                }
            }
        }
        return new GradientColor(positions, colors);
    }
}
