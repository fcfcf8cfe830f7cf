/*
 * Logs one dictionary's contents as a Runnable task: a line with the label and the holder's
 * locale, then the format version and header attributes, then each word property in turn. Message
 * text is built at run time by shifting each code point of a source string by keys derived from
 * seed values.
 */
package app.keyboard;

import com.android.inputmethod.latin.BinaryDictionary;

public class DictionaryDumper implements Runnable {
    public final String tag;
    public final String label;
    public final DictionaryHolder2 holder;

    public DictionaryDumper(DictionaryHolder2 holder, String tag, String label) {
        this.holder = holder;
        this.tag = tag;
        this.label = label;
    }

    @Override
    public void run() {
        // The holder must be a LocaleDictionaryHolder, or this cast throws ClassCastException
        // before anything is logged.
        Logger3.info(tag, ZipIntegrityChecker.decodeString("", (short) (EntropySource.getSeedInt() ^ 0xffffeafe)) + label + AppApkLocator.decryptPrimary("", (short) (KeySource.getSeed() ^ 18555)) + ((LocaleDictionaryHolder) holder).locale);
        BinaryDictionary dictionary = holder.getDictionary();
        // With no loaded dictionary, only the opening line is logged.
        if (dictionary == null) {
            return;
        }
        // A ConfigException while reading the header is logged, and the word listing below still
        // runs.
        try {
            DictionaryEntry2 dictionaryHeader = dictionary.getHeader();
            // decode the format version label
            short versionBase = (short) (KeySource.getSeed() ^ 4409);
            short versionShift = (short) (KeySource.getSeed() ^ 28898);
            // There is one slot per char of the source, which is enough because a string never has
            // more code points than chars.
            int[] versionCodes = new int["".length()];
            CodePointIterator versionReader = new CodePointIterator("");
            int versionLength = 0;
            while (versionReader.hasNext()) {
                int c = versionReader.next();
                CharCodec codec = CharCodec.of(c);
                // The offset shifts with position; with base 10 and shift 3, code 50 at index 2
                // becomes 50 - 12 + 3 = 41.
                versionCodes[versionLength] = codec.fromCode(codec.toCode(c) - (versionBase + versionLength) + versionShift);
                versionLength++;
            }
            String versionLabel = new String(versionCodes, 0, versionLength);
            Logger3.info(tag, versionLabel + dictionary.getFormatVersion());
            Logger3.info(tag, BlockFormatter.renderMap(dictionaryHeader.dictionary.value));
        } catch (ConfigException e) {
            // decode the error message
            short errorBase = (short) (KeySource.getSeed() ^ 19094);
            short errorShift = (short) (KeySource.getSeed() ^ 17552);
            int[] errorCodes = new int["".length()];
            CodePointIterator errorReader = new CodePointIterator("");
            int errorLength = 0;
            while (errorReader.hasNext()) {
                int c = errorReader.next();
                CharCodec codec = CharCodec.of(c);
                // Multiplication binds tighter than XOR; with shift 5 and base 1, index 2 gives (2
                // * 5) ^ 1 = 11.
                int key = errorLength * errorShift ^ errorBase;
                errorCodes[errorLength] = codec.fromCode(key + codec.toCode(c));
                errorLength++;
            }
            Logger3.error(tag, new String(errorCodes, 0, errorLength), e);
        }
        // Iteration starts at token 0, and each call returns the token for the next call.
        int indexPosition = 0;
        do {
            IndexedAnchor indexedAnchor = dictionary.getNextWordProperty(indexPosition);
            DictionaryEntry entry = indexedAnchor.getAnchor();
            // A null entry marks the end, so the end message is logged and the task returns.
            if (entry == null) {
                // decode the end-of-dictionary message
                short endBase = (short) (AltKeySource.getSeed() ^ 0xffffc424);
                short endShift = (short) (AltKeySource.getSeed() ^ 0xffffe035);
                int[] endCodes = new int["".length()];
                CodePointIterator endReader = new CodePointIterator("");
                int endLength = 0;
                while (endReader.hasNext()) {
                    int c = endReader.next();
                    CharCodec codec = CharCodec.of(c);
                    endCodes[endLength] = codec.fromCode(endBase + endLength + codec.toCode(c) - endShift);
                    endLength++;
                }
                Logger3.info(tag, new String(endCodes, 0, endLength));
                return;
            }
            Logger3.info(tag, entry.toString());
            // A next token of 0 also ends the loop, but without the end message.
            indexPosition = indexedAnchor.getIndex();
        } while (indexPosition != 0);
    }
}
