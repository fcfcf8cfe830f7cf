/*
 * Builds a ProximityInfo2 of up to three OptionalText context slots from the text before the
 * cursor. The input is split with wordSplitter, and the last piece is split again with
 * lineSplitter. Starting delta segments from the end and moving backwards, each segment fills a
 * slot until one is empty, ends with a sentence terminator, separator or connector, or is followed
 * by a segment that starts with a connector. Slots that are not reached stay nullText.
 */
package app.keyboard;

import java.util.Arrays;
import java.util.regex.Pattern;

public final class TextContextAnalyzer {
    public static final Pattern wordSplitter = Pattern.compile(ReflectionHelper.decodeStringWithKeys(
            "", (short) (SeedProvider.getSeed() ^ 0x3bb8), (short) (SeedProvider.getSeed() ^ 0x63b1)));
    public static final Pattern lineSplitter = Pattern.compile(AppApkLocator.decryptShifted(
            "", (short) (SeedGenerator.getCachedSeed() ^ 0xfffff2af)));

    public static ProximityInfo2 analyzeContext(CharSequence input, PunctuationRules punctuationRules, int delta) {
        if (input == null) {
            return ProximityInfo2.EMPTY;
        }

        String[] words = wordSplitter.split(input);
        if (words.length == 0) {
            return new ProximityInfo2(new OptionalText[]{OptionalText.emptyText});
        }

        String[] segments = lineSplitter.split(words[words.length - 1]);
        OptionalText[] contexts = new OptionalText[3];
        Arrays.fill(contexts, OptionalText.nullText);

        for (int ln = 0; ln < 3; ln++) {
            // Slot 0 is the segment delta places from the end; 5 segments with delta 1 visit
            // indexes 4, 3 and 2.
            int idx = segments.length - delta - ln;

            // Stop if the following segment starts with a word connector
            if (idx + 1 >= 0 && idx + 1 < segments.length && !segments[idx + 1].isEmpty() &&
                    punctuationRules.isWordConnector(segments[idx + 1].charAt(0))) {
                break;
            }

            // Running past the first segment records emptyText for the slot and stops.
            if (idx < 0) {
                contexts[ln] = OptionalText.emptyText;
                break;
            }

            String segment = segments[idx];
            if (segment.length() <= 0) {
                contexts[ln] = OptionalText.emptyText;
                break;
            }
            char lastChar = segment.charAt(segment.length() - 1);
            // A sentence terminator records emptyText, while a separator or connector stops with
            // the slot left as nullText.
            if (punctuationRules.isSentenceTerminator(lastChar)) {
                contexts[ln] = OptionalText.emptyText;
                break;
            } else if (punctuationRules.isWordSeparator(lastChar) || punctuationRules.isWordConnector(lastChar)) {
                break;
            } else {
                contexts[ln] = new OptionalText(segment);
            }
        }

        return new ProximityInfo2(contexts);
    }
}
