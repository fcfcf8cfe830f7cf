package app.keyboard;

import com.android.inputmethod.latin.utils.BinaryDictionaryUtils;

public final class SuggestionMatcher {
    /**
     * Whether the suggestion has type 3, or is special and its normalized score
     * against the word reaches the given threshold.
     *
     * @param suggestion the suggestion to consider
     * @param word the word we are looking for
     * @param strongMatchScore the minimal normalized score
     * @return whether this is a match
     */
    public static boolean isSuggestionMatch(Suggestion suggestion, String word, float strongMatchScore) {
        if (suggestion == null) {
            return false;
        }
        if (suggestion.hasType(3)) {
            return true;
        }
        if (!suggestion.isSpecial()) {
            return false;
        }
        float score = BinaryDictionaryUtils.calcNormalizedScore(word, suggestion.text, suggestion.order);
        return score >= strongMatchScore;
    }
}
