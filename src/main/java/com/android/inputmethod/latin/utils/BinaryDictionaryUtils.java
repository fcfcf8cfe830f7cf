package com.android.inputmethod.latin.utils;

import app.keyboard.ConfigException;
import app.keyboard.DictionaryEntry2;

import com.android.inputmethod.latin.BinaryDictionary;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class BinaryDictionaryUtils {
    private BinaryDictionaryUtils() {
    }

    /** Reads the header of a dictionary file. */
    public static DictionaryEntry2 getHeader(File file) throws IOException, ConfigException {
        byte[] head = new byte[(int) Math.min(file.length(), 4096)];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < head.length) {
                int n = in.read(head, read, head.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        HashMap<String, String> attributes = new HashMap<>();
        if (!BinaryDictionary.parse(head, attributes, null)) {
            throw new ConfigException(file.getPath());
        }
        return new DictionaryEntry2(attributes);
    }

    /**
     * Score of a suggestion scaled by how far it is from what was typed: the raw score divided
     * by the best score a word of this length could get, lowered by the edit distance.
     */
    public static float calcNormalizedScore(String before, String after, int score) {
        int beforeLength = before.length();
        int afterLength = after.length();
        if (beforeLength == 0 || afterLength == 0) {
            return 0;
        }
        int distance = BinaryDictionary.editDistance(before.toLowerCase(), after.toLowerCase());
        if (distance >= afterLength) {
            return 0;
        }
        float maxScore = BinaryDictionary.MAX_PROBABILITY * 1000f + 1000000f;
        float weight = 1.0f - (float) distance / afterLength;
        return (Math.max(score, 0) / maxScore) * weight;
    }
}
