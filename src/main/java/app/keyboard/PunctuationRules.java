package app.keyboard;

import android.content.res.Resources;

import androidx.lifecycle.runtime2.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * Punctuation-related configurations and rules.
 */
public final class PunctuationRules {

    public final int[] precededBySpaceSymbols;
    public final int[] followedBySpaceSymbols;
    public final int[] clusteringSymbols;
    public final int[] wordConnectors;
    public final int[] wordSeparators;
    public final int[] sentenceTerminators;
    public final int sentenceSeparator;
    public final int abbreviationMarker;
    public final String sentenceSeparatorAndSpace;

    public final boolean currentLanguageHasSpaces;
    public final ItemList2 suggestedPunctuations;
    // Language checks are based on the locale of the given resources.
    public final boolean isEnglish;
    public final boolean isGerman;

    public PunctuationRules(Resources res) {
        precededBySpaceSymbols = StringUtil.sortedCodePoints(
                res.getString(R.string.symbols_preceded_by_space));
        followedBySpaceSymbols = StringUtil.sortedCodePoints(
                res.getString(R.string.symbols_followed_by_space));
        clusteringSymbols = StringUtil.sortedCodePoints(
                res.getString(R.string.symbols_clustering_together));
        wordConnectors = StringUtil.sortedCodePoints(
                res.getString(R.string.symbols_word_connectors));
        wordSeparators = StringUtil.sortedCodePoints(
                res.getString(R.string.symbols_word_separators));
        sentenceTerminators = StringUtil.sortedCodePoints(
                res.getString(R.string.symbols_sentence_terminators));
        sentenceSeparator = res.getInteger(R.integer.sentence_separator);
        abbreviationMarker = res.getInteger(R.integer.abbreviation_marker);
        sentenceSeparatorAndSpace =
                new String(new int[] { sentenceSeparator, 32 }, 0, 2);

        currentLanguageHasSpaces = res.getBoolean(R.bool.current_language_has_spaces);
        Locale locale = res.getConfiguration().locale;
        isEnglish = Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
        isGerman = Locale.GERMAN.getLanguage().equals(locale.getLanguage());
        suggestedPunctuations = ItemList2.fromStrings(
                WordEntry2.splitCsv(res.getString(R.string.suggested_punctuations)));
    }

    public boolean isWordSeparator(int code) {
        return Arrays.binarySearch(wordSeparators, code) >= 0;
    }

    public boolean isWordConnector(int code) {
        return Arrays.binarySearch(wordConnectors, code) >= 0;
    }

    public boolean isPrecededBySpace(int code) {
        return Arrays.binarySearch(precededBySpaceSymbols, code) >= 0;
    }

    public boolean isFollowedBySpace(int code) {
        return Arrays.binarySearch(followedBySpaceSymbols, code) >= 0;
    }

    public boolean isClusteringSymbol(int code) {
        return Arrays.binarySearch(clusteringSymbols, code) >= 0;
    }

    public boolean isSentenceTerminator(int code) {
        return Arrays.binarySearch(sentenceTerminators, code) >= 0;
    }

    public boolean isAbbreviationMarker(int code) {
        return code == abbreviationMarker;
    }

    public boolean isSentenceSeparator(int code) {
        return code == sentenceSeparator;
    }

    public String describe() {
        // The labels are stored encoded and decoded code point by code point.
        StringBuilder result = new StringBuilder();
        {
            short key = (short) (KeySeed.value() ^ 0x7b2e);
            short offset = (short) (KeySeed.value() ^ 0x4873);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codePoints[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + count) - offset);
                count++;
            }
            result.append(new String(codePoints, 0, count));
        }
        result.append("" + Arrays.toString(precededBySpaceSymbols))
                .append(ShiftDecoder.decode("", (short) (MaskSeed.value() ^ 0xfffff89a)))
                .append("" + Arrays.toString(followedBySpaceSymbols));
        {
            short key = (short) (KeySeed.value() ^ 0x4f25);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codePoints[count] = mapper.fromIndex(key + key + key + count + mapper.toIndex(codePoint));
                count++;
            }
            result.append(new String(codePoints, 0, count));
        }
        result.append("" + Arrays.toString(wordConnectors))
                .append(MaskDecoder.decode("", (short) (ShiftSeed.value() ^ 0x70db)))
                .append("" + Arrays.toString(wordSeparators));
        {
            short key = (short) (OffsetSeed.value() ^ 0xffffaea9);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codePoints[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + key + key + count));
                count++;
            }
            result.append(new String(codePoints, 0, count));
        }
        result.append("" + suggestedPunctuations);
        {
            short key = (short) (XorSeed.value() ^ 0x3cfd);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                short[] keys = KeyTable.keys;
                codePoints[count] = mapper.fromIndex(
                        mapper.toIndex(codePoint) - (keys[count % keys.length] ^ (key + count)));
                count++;
            }
            result.append(new String(codePoints, 0, count));
        }
        result.append("" + sentenceSeparator);
        {
            short key = (short) (XorSeed.value() ^ 0x4d68);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codePoints[count] = mapper.fromIndex(key + key + count + mapper.toIndex(codePoint));
                count++;
            }
            result.append(new String(codePoints, 0, count));
        }
        result.append("" + sentenceSeparatorAndSpace);
        {
            short key = (short) (XorSeed.value() ^ 0x2d30);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codePoints[count] = mapper.fromIndex((key ^ count) + mapper.toIndex(codePoint));
                count++;
            }
            result.append(new String(codePoints, 0, count));
        }
        result.append("" + currentLanguageHasSpaces);
        {
            short key = (short) (XorSeed.value() ^ 0x1db3);
            short factor = (short) (XorSeed.value() ^ 0x66ae);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                short[] keys = KeyTable.keys;
                codePoints[count] = mapper.fromIndex(
                        mapper.toIndex(codePoint) - (keys[count % keys.length] ^ (count * factor + key)));
                count++;
            }
            result.append(new String(codePoints, 0, count));
        }
        result.append("" + isEnglish);
        {
            short key = (short) (BaseSeed.value() ^ 0x7a2d);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codePoints[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + count));
                count++;
            }
            result.append(new String(codePoints, 0, count));
        }
        result.append("" + isGerman);

        return result.toString();
    }
}
