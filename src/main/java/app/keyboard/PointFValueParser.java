/*
 * Singleton ValueParser that reads a PointF from JSON, multiplying both coordinates by scale.
 */
package app.keyboard;

import android.graphics.PointF;

import java.io.IOException;

public class PointFValueParser implements ValueParser<PointF> {
  public static final PointFValueParser INSTANCE = new PointFValueParser();

  @Override public PointF parse(JsonReader2 reader, float scale) throws IOException {
    JsonToken token = reader.peek();

    // Arrays and objects both go to ColorPointParser.parsePoint with the same scale.
    if (token == JsonToken.BEGIN_ARRAY) {
      return ColorPointParser.parsePoint(reader, scale);
    }

    if (token == JsonToken.BEGIN_OBJECT) {
      return ColorPointParser.parsePoint(reader, scale);
    }

    // A bare number is read with the following one as x and y, e.g. 2 and 3 at scale 1.5 give (3,
    // 4.5); any further values in the enclosing container are skipped.
    if (token == JsonToken.NUMBER) {
      PointF point =
          new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
      while (reader.hasNext()) {
        reader.skipValue();
      }
      return point;
    }

    // Any other token is rejected, with the token appended to the message.
    throw new IllegalArgumentException(StringCipher.decryptPrimary("", (short) (SeedProvider.getSeed() ^ 0x749d)) + token);
  }
}
