package app.keyboard;

import java.io.IOException;

/**
 * Parses a point keyframe path; the next token tells whether the value is animated.
 */
public class SessionFactory {

    public static PointKeyframePath create(JsonReader2 reader, ParseContext context) throws IOException {
        boolean isAnimated = reader.peek() == JsonToken.BEGIN_ARRAY;
        Keyframe animation = AnimationParser.parse(reader, context, DrawUtils.getDisplayDensity(),
                PointFParser.instance, isAnimated);

        return new PointKeyframePath(context, animation);
    }
}
