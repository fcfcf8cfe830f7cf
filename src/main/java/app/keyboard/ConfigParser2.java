/*
 * Reads the fields of one JSON object into a NamedAction. A schema is compiled once, when the
 * class loads, from three strings decoded at run time, and parse uses it to turn each field name
 * into an index. Index 0 sets the action name, 1 the key mode and 2 the return flag, and any other
 * field is skipped with its value. Fields may arrive in any order, and absent ones stay null or
 * false.
 */
package app.keyboard;

import java.io.IOException;

public class ConfigParser2 {
    public static final CompiledSchema ADAPTER;

    static {
        // Decode character by character, shifting each by its index and both keys
        short key1 = (short) (Entropy.getIdentityHash() ^ 0x5463);
        short key2 = (short) (Entropy.getIdentityHash() ^ 0x2962);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.of(codePoint);
            int value = codec.decode(codePoint);
            // Each output code is the decoded value plus both keys plus the character's index.
            codes[length] = codec.encode(key1 + length + value + key2);
            length++;
        }
        ADAPTER = CompiledSchema.compile(new String(codes, 0, length), SeedDecoder.decryptWithSeed("", (short) (MersenneTwister.nextInt() ^ 0x82a)),
                StringDecoder.decryptShifted("", (short) (KeySeed.get() ^ 0xffffcdee), (short) (KeySeed.get() ^ 0xffff9141)));
    }

    public static NamedAction parse(JsonReader2 reader) throws IOException {
        String actionName = null;
        boolean returnMode = false;
        KeyMode mode = null;

        // parse neither begins nor ends the object, so the caller must have entered it and must
        // close it afterwards.
        while (reader.hasNext()) {
            switch (reader.selectName(ADAPTER)) {
                case 0:
                    actionName = reader.nextString();
                    break;
                case 1:
                    mode = KeyMode.fromName(reader.nextStringValue());
                    break;
                case 2:
                    returnMode = reader.nextBoolean();
                    break;
                default:
                    // Unknown names are consumed together with their values so the reader stays
                    // positioned on the next name.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }

        // A missing field leaves the name or mode null and returnMode false.
        return new NamedAction(actionName, mode, returnMode);
    }
}
