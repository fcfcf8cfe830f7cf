/*
 * Parses one shape entry from a JSON reader into a ShapeContent2. A static initializer builds five
 * field names at run time and compiles them once into parserOptions. selectName returns each
 * name's position in that list, so the order passed to compile fixes the switch cases. Fields 1
 * and 2 are read as scaled float keyframes, 3 as an animated transform and 4 as the hidden flag,
 * and unknown names are skipped. Fields that never appear stay null or false.
 */
package app.keyboard;

import java.io.IOException;

public class ResourceParser {
  /**
   * Shared by every parse call and assigned once, when the class is loaded.
   */
  public static CompiledSchema parserOptions;

  static {
    String nameKey = ZipIntegrityChecker.decodeString("OO", (short) (SeedGenerator.getCachedSeed()
            ^ 0xffffdfa3));
    String firstValueKey = AppApkLocator.decryptPrimary("", (short) (NoiseSource.readSeed() ^ 0xffffdf42));

    // Decode the key of the second value
    short secondBase = (short) (EntropySource.getSeedInt() ^ 0xffffd465);
    short secondOffset = (short) (EntropySource.getSeedInt() ^ 0xffffdd2f);
    int[] secondChars = new int["'".length()];
    CodePointCursor secondCursor = new CodePointCursor("'");
    int secondLength = 0;
    // This key subtracts base plus position from each code point index, then adds the offset.
    while (secondCursor.hasNext()) {
      int codePoint = secondCursor.next();
      CharMapper mapper = CharMapper.of(codePoint);
      secondChars[secondLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (secondBase + secondLength) + secondOffset);
      secondLength++;
    }
    String secondValueKey = new String(secondChars, 0, secondLength);

    // Decode the key of the transform
    short transformBase = (short) (SeedGenerator.getCachedSeed() ^ 0xffffadd9);
    short transformFactor = (short) (SeedGenerator.getCachedSeed() ^ 0xffffa134);
    int[] transformChars = new int["".length()];
    CodePointCursor transformCursor = new CodePointCursor("");
    int transformLength = 0;
    // Multiplication binds tighter than XOR, so the shift is (position times factor) XOR base;
    // position 2, factor 3 and base 1 give 6 XOR 1 = 7.
    while (transformCursor.hasNext()) {
      int codePoint = transformCursor.next();
      CharMapper mapper = CharMapper.of(codePoint);
      transformChars[transformLength] = mapper.fromIndex(mapper.toIndex(codePoint) + (transformLength * transformFactor ^ transformBase));
      transformLength++;
    }
    String transformKey = new String(transformChars, 0, transformLength);

    // Decode the key of the hidden flag
    short hiddenBase = (short) (Entropy.getIdentityHash() ^ 0x5260);
    short hiddenOffset = (short) (Entropy.getIdentityHash() ^ 0x680c);
    int[] hiddenChars = new int["".length()];
    CodePointCursor hiddenCursor = new CodePointCursor("");
    int hiddenLength = 0;
    while (hiddenCursor.hasNext()) {
      int codePoint = hiddenCursor.next();
      CharMapper mapper = CharMapper.of(codePoint);
      // This key adds base plus position and subtracts the offset.
      hiddenChars[hiddenLength] = mapper.fromIndex(mapper.toIndex(codePoint) + (hiddenBase + hiddenLength) - hiddenOffset);
      hiddenLength++;
    }

    // Argument order sets the case numbers in parse: name is 0, the two values are 1 and 2, the
    // transform is 3 and the hidden flag is 4.
    parserOptions = CompiledSchema.compile(nameKey, firstValueKey, secondValueKey, transformKey,
            new String(hiddenChars, 0, hiddenLength));
  }

  public static ShapeContent2 parse(JsonReader2 reader, ParseContext ParseContext) throws IOException {
    String name = null;
    FloatAnimationKeyframes d = null;
    FloatAnimationKeyframes s = null;
    AnimatedTransform transform = null;
    boolean hidden = false;
    // No beginObject or endObject is called here, so the reader has to already be inside the
    // object when parse is called.
    while (reader.hasNext()) {
      switch (reader.selectName(parserOptions)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          d = AnimatableParsers.parseScaledFloat(reader, ParseContext, false);
          break;
        case 2:
          s = AnimatableParsers.parseScaledFloat(reader, ParseContext, false);
          break;
        case 3:
          transform = AnimatedTransformParser.parse(reader, ParseContext);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        default:
          // Skipping unknown values keeps the reader aligned on the next name.
          reader.skipValue();
      }
    }
    return new ShapeContent2(name, d, s, transform, hidden);
  }

}
