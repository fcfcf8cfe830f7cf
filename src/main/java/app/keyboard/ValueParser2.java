/*
 * Reads one JSON object and hands it to the parser that matches its type name. The scan uses
 * selectName against a schema compiled once from two field names; it stops at the type name and
 * picks up an optional integer if that comes first. The type name is matched to a parser index
 * through its hashCode followed by an exact equals check. The chosen parser reads the remaining
 * members, anything it leaves is skipped, and the object is closed. Unknown type names are logged
 * and give a null result.
 */
package app.keyboard;

import java.io.IOException;

public class ValueParser2 {

    /**
     * Built once in the static block below and shared by every parseValue call as the name table
     * for selectName.
     */
    public static CompiledSchema registry = null;
    static {
        // decode the name of the first recognised field
        short seed = (short) (MaskSeed.value() ^ 0xffffc663);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasMore()) {
            int cp = reader.nextCodePoint();
            CharCodec codec = CharCodec.forCodePoint(cp);
            int value = codec.toValue(cp);
            short[] keys = KeyTable.keys;
            // The mask combines a KeyTable entry, cycled by n modulo the table length, with twice
            // the seed plus n; it is added to each stored value.
            int mask = keys[n % keys.length] ^ (seed + seed + n);
            codes[n] = codec.fromValue(mask + value);
            n++;
        }
        String key0 = new String(codes, 0, n);
        String key1 = StringUtils.decodeWithOffset("\f", (short) (MersenneTwister.nextInt() ^ 11181), (short) (MersenneTwister.nextInt() ^ 16503));

        // The argument order fixes the selectName results that parseValue switches on: key0 gives
        // 0 (the type name) and key1 gives 1 (the integer field).
        registry = CompiledSchema.compile(key0, key1);
    }

    /**
     * Expects the reader positioned at the start of an object. Returns the parsed content, or null
     * when the type name is absent or unknown.
     */
    public static ShapeContent3 parseValue(JsonReader2 in, ParseContext args)
            throws IOException {

        String what = null;
        in.beginObject();
        // Starts at 2, the ConfigLoader index. The one case that matches without assigning leaves
        // it there; every mismatch sets -1.
        int type = 2;
        // Default for the value passed to ShapeParser when field 1 is absent or only appears after
        // the type name.
        int no = 2;
        // Labelled so that finding the type name ends the scan at once; the members after it stay
        // unread for the chosen parser.
        fields:
        while (in.hasNext()) {
            switch (in.selectName(registry)) {
                case 0:
                    what = in.nextString();
                    break fields;
                case 1:
                    // Takes effect only if this member precedes the type name, because the scan
                    // stops at the type name.
                    no = in.nextInt();
                    break;
                default:
                    // Unknown members are skipped as name and value together, which keeps the
                    // reader aligned on the next name.
                    in.skipName();
                    in.skipValue();
                    break;
            }
        }
        // Without a type name no parser is chosen and the caller receives null.
        if (what == null) return null;

        ShapeContent3 sc = null;

        // map the type name to a parser index; names are decoded at run time
        switch (what.hashCode()) {
            case 3239:
                if (what.equals(StringDecoder.decodeMasked("", (short) (SeedProvider.getSeed() ^ 0x2acd)))) {
                    type = 7;
                    break;
                }
                type = -1;
                break;
            case 3270:
                if (what.equals(StringDecoder.decodeXored("", (short) (SeedRandom.getSeed() ^ 0xffffc8d1)))) {
                    type = 3;
                    break;
                }
                type = -1;
                break;
            case 3295:
                if (what.equals(KeyboardUtil.decodeRotated("", (short) (NoiseSource.readSeed() ^ 0xffff9fea)))) {
                    type = 4;
                    break;
                }
                type = -1;
                break;
            case 3307: {
                short seed = (short) (MersenneTwister.nextInt() ^ 0x173);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int n = 0;
                while (reader.hasMore()) {
                    int cp = reader.nextCodePoint();
                    CharCodec codec = CharCodec.forCodePoint(cp);
                    int value = codec.toValue(cp);
                    // Each stored code point is lowered by twice the seed plus its index before
                    // the string is compared with what.
                    codes[n] = codec.fromValue(value - (seed + seed + n));
                    n++;
                }
                if (what.equals(new String(codes, 0, n))) {
                    type = 0;
                    break;
                }
                type = -1;
                break;
            }
            case 3308:
                if (what.equals(TextDecoder.decode("", (short) (ShiftSeed.value() ^ 0xffffe586)))) {
                    // A match breaks without assigning, so type keeps its initial 2 and
                    // ConfigLoader handles the object.
                    break;
                }
                type = -1;
                break;
            case 3488:
                if (what.equals(CharDecoder.decodeMasked("", (short) (MaskSeed.value() ^ 0xffffff00)))) {
                    type = 11;
                    break;
                }
                type = -1;
                break;
            case 3633: {
                short seed = (short) (MaskSeed.value() ^ 0xffffe6d3);
                short seed2 = (short) (MaskSeed.value() ^ 0xffffe92c);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int n = 0;
                while (reader.hasMore()) {
                    int cp = reader.nextCodePoint();
                    CharCodec codec = CharCodec.forCodePoint(cp);
                    // Here the offset is seed plus the index, with seed2 subtracted on top.
                    codes[n] = codec.fromValue(codec.toValue(cp) - (seed + n) - seed2);
                    n++;
                }
                if (what.equals(new String(codes, 0, n))) {
                    type = 8;
                    break;
                }
                type = -1;
                break;
            }
            case 3646:
                if (what.equals(PairKeyDecoder.decode("", (short) (MaskSeed.value() ^ 0xffff832c), (short) (MaskSeed.value() ^ 0xffffe115)))) {
                    type = 12;
                    break;
                }
                type = -1;
                break;
            case 3669: {
                short seed = (short) (ShiftSeed.value() ^ 0xffffdceb);
                short seed2 = (short) (ShiftSeed.value() ^ 0xffffb321);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int n = 0;
                while (reader.hasMore()) {
                    int cp = reader.nextCodePoint();
                    CharCodec codec = CharCodec.forCodePoint(cp);
                    int value = codec.toValue(cp);
                    short[] keys = KeyTable.keys;
                    short key = keys[n % keys.length];
                    // Twice the seed plus n times seed2 is XORed with the cycled KeyTable entry,
                    // and the result is added to each stored value.
                    int mask = seed + seed + n * seed2;
                    codes[n] = codec.fromValue((key ^ mask) + value);
                    n++;
                }
                if (what.equals(new String(codes, 0, n))) {
                    type = 6;
                    break;
                }
                type = -1;
                break;
            }
            case 3679:
                if (what.equals(CharDecoder.decodeShifted("", (short) (MaskSeed.value() ^ 0xffffdb40)))) {
                    type = 10;
                    break;
                }
                type = -1;
                break;
            case 3681: {
                short seed = (short) (ShiftSeed.value() ^ 0xffff8be1);
                short seed2 = (short) (ShiftSeed.value() ^ 0xffff8020);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int n = 0;
                while (reader.hasMore()) {
                    int cp = reader.nextCodePoint();
                    CharCodec codec = CharCodec.forCodePoint(cp);
                    int value = codec.toValue(cp);
                    // The offset is added in this case: seed, seed2 and the index are all summed
                    // with each value.
                    codes[n] = codec.fromValue(seed + n + value + seed2);
                    n++;
                }
                if (what.equals(new String(codes, 0, n))) {
                    type = 1;
                    break;
                }
                type = -1;
                break;
            }
            case 3705: {
                short seed = (short) (ShiftSeed.value() ^ 0xffffddc2);
                short seed2 = (short) (ShiftSeed.value() ^ 0xffff9af4);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int n = 0;
                while (reader.hasMore()) {
                    int cp = reader.nextCodePoint();
                    CharCodec codec = CharCodec.forCodePoint(cp);
                    int value = codec.toValue(cp);
                    codes[n] = codec.fromValue(seed + n + value - seed2);
                    n++;
                }
                if (what.equals(new String(codes, 0, n))) {
                    type = 9;
                    break;
                }
                type = -1;
                break;
            }
            case 3710:
                if (what.equals(StringUtils.decodeWithKeys("", (short) (MersenneTwister.nextInt() ^ 0x52e1), (short) (MersenneTwister.nextInt() ^ 0x7f0a)))) {
                    type = 5;
                    break;
                }
                type = -1;
                break;
            default:
                type = -1;
                break;
        }

        // Each index from 0 to 12 calls one parser, which continues reading the same object from
        // the member after the type name.
        switch (type) {
            case 0:
                sc = WxHParser.parse(in, args);
                break;
            case 1:
                sc = ListParser.parse(in, args);
                break;
            case 2:
                sc = ConfigLoader.parse(in, args);
                break;
            case 3:
                sc = ItemListParser.parseItems(in, args);
                break;
            case 4:
                sc = ShapeParser2.parse(in, args);
                break;
            case 5:
                sc = AnimatedTransformParser.parse(in, args);
                break;
            case 6:
                sc = ToggleParser.parse(in, args);
                break;
            case 7:
                // This is the only parser that receives no, the integer field, or 2 when that
                // field was not read first.
                sc = ShapeParser.parse(in, args, no);
                break;
            case 8:
                sc = PathDataReader.parse(in, args);
                break;
            case 9:
                sc = ShapeParser4.parseShape(in, args);
                break;
            case 10:
                sc = DimensionParser.parse(in, args);
                break;
            case 11: {
                // ConfigParser2 gets only the reader. args is then given a label built at run time
                // from the KeyTable-keyed decoding below.
                sc = ConfigParser2.parse(in);
                short seed = (short) (XorSeed.value() ^ 0x7beb);
                short seed2 = (short) (XorSeed.value() ^ 0x1991);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int n = 0;
                while (reader.hasMore()) {
                    int cp = reader.nextCodePoint();
                    CharCodec codec = CharCodec.forCodePoint(cp);
                    int value = codec.toValue(cp);
                    short[] keys = KeyTable.keys;
                    short key = keys[n % keys.length];
                    codes[n] = codec.fromValue(value - (key ^ (n * seed2 + seed)));
                    n++;
                }
                args.setLabel(new String(codes, 0, n));
                break;
            }
            case 12:
                sc = ResourceParser.parse(in, args);
                break;
            // Reached for -1: a prefix built at run time plus the unrecognised name goes to
            // ErrorLog, and sc stays null.
            default: {

                StringBuilder b = new StringBuilder();
                short seed = (short) (MersenneTwister.nextInt() ^ 0x37f3);
                int[] codes = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int n = 0;
                while (reader.hasMore()) {
                    int cp = reader.nextCodePoint();
                    CharCodec codec = CharCodec.forCodePoint(cp);
                    codes[n] = codec.fromValue((seed ^ n) + codec.toValue(cp));
                    n++;
                }
                b.append(new String(codes, 0, n));
                b.append(what);
                ErrorLog.log(b.toString());
                break;
            }
        }

        // Skips whatever the chosen parser left unread, or every member after the type name when
        // no parser ran, so that endObject meets the closing brace.
        while (in.hasNext()) {
            in.skipValue();
        }
        in.endObject();
        // Null for an unknown type; otherwise whatever the chosen parser returned.
        return sc;
    }

}
