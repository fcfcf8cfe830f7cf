/*
 * Parses one JSON object into a ParsedLayer, matching field names against a schema built once when
 * the class loads. The schema is compiled from five strings, each produced by shifting the
 * characters of a literal with seed-derived keys. Each field name's position in that schema
 * selects how its value is read. Fields that are absent keep null or false.
 */
package app.keyboard;

import android.graphics.PointF;

import java.io.IOException;

public class ShapeParser {

    // names matched by parse(), in index order
    public static CompiledSchema logger;

    static {
        // Each character is shifted back by its index times the step, XORed with the key; both
        // values come from two MersenneTwister.nextInt() calls made in this order.
        short firstKey = (short) (MersenneTwister.nextInt() ^ 0x290);
        short firstStep = (short) (MersenneTwister.nextInt() ^ 0x1387);
        int[] firstChars = new int[">'".length()];
        StringCursor firstCursor = new StringCursor(">'");
        int firstLength = 0;
        while (firstCursor.hasNext()) {
            int codePoint = firstCursor.next();
            CharShifter shifter = CharShifter.of(codePoint);
            firstChars[firstLength] = shifter.fromValue(shifter.toValue(codePoint) - (firstLength * firstStep ^ firstKey));
            firstLength++;
        }
        String first = new String(firstChars, 0, firstLength);
        // Here the shift is the offset plus the index, plus a second shift, both from
        // getCachedSeed().
        short secondOffset = (short) (SeedGenerator.getCachedSeed() ^ 0xfffffdf7);
        short secondShift = (short) (SeedGenerator.getCachedSeed() ^ 0xffffcc08);
        int[] secondChars = new int["\r".length()];
        StringCursor secondCursor = new StringCursor("\r");
        int secondLength = 0;
        while (secondCursor.hasNext()) {
            int codePoint = secondCursor.next();
            CharShifter shifter = CharShifter.of(codePoint);
            secondChars[secondLength] = shifter.fromValue(shifter.toValue(codePoint) - (secondOffset + secondLength) - secondShift);
            secondLength++;
        }
        String second = new String(secondChars, 0, secondLength);
        short thirdKey = (short) (SeedGenerator.getCachedSeed() ^ 0xffff9636);
        int[] thirdChars = new int["".length()];
        StringCursor thirdCursor = new StringCursor("");
        int thirdLength = 0;
        while (thirdCursor.hasNext()) {
            int codePoint = thirdCursor.next();
            CharShifter shifter = CharShifter.of(codePoint);
            thirdChars[thirdLength] = shifter.fromValue(thirdKey + thirdLength + shifter.toValue(codePoint));
            thirdLength++;
        }
        // The order of the five arguments fixes the indices 0 to 4 that parse() branches on.
        logger = CompiledSchema.compile(first, second, new String(thirdChars, 0, thirdLength), CryptoUtil.decryptStringOffset("", (short) (Entropy.getIdentityHash() ^ 0x9b1)), CryptoUtil.decryptString("", (short) (EntropySource.getSeedInt() ^ 0xfffff96c)));
    }

    /**
     * The flag starts true only when i is 3. A field at schema index 4 overrides it, for example i
     * = 3 and a value of 2 gives false.
     */
    public static ParsedLayer parse(JsonReader2 reader, ParseContext context, int i) throws IOException {
        boolean z = i == 3;
        String str = null;
        AnimatableProvider<PointF, PointF> animatablePathValue = null;
        PointKeyframeAnimation animatableColorValue = null;
        boolean z2 = false;
        while (reader.hasNext()) {
            int selectName = reader.selectName(logger);
            if (selectName == 0) {
                str = reader.nextString();
            } else if (selectName == 1) {
                // Index 1 is read as a position and index 2 through parseColorValue; both receive
                // the context.
                animatablePathValue = PositionParser.parsePosition(reader, context);
            } else if (selectName == 2) {
                animatableColorValue = AnimatableParsers.parseColorValue(reader, context);
            } else if (selectName == 3) {
                z2 = reader.nextBoolean();
            } else if (selectName != 4) {
                reader.skipValue();
                reader.finishSkip();
            } else {
                z = reader.nextInt() == 3;
            }
        }
        return new ParsedLayer(str, animatablePathValue, animatableColorValue, z, z2);
    }
}
