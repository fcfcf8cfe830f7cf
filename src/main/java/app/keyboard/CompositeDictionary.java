package app.keyboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A class for describing the composite dictionary facility.
 * This is utilized when the result set of suggestion lookups should be made across
 * a collection of {@link AbstractDictionary AbstractDictionaries}, or another CompositeDictionary.
 */
public final class CompositeDictionary extends AbstractDictionary {

    /**
     * The collection of AbstractDictionary and CompositeDictionary objects over which the
     * lookups will be made.
     */
    public final CopyOnWriteArrayList<AbstractDictionary> dictionaries;

    /**
     * Constructor.
     * @param dictionaries a set of dictionaries with which to create the composite; null entries are dropped
     */
    public CompositeDictionary(String wordAssetName, Locale locale, AbstractDictionary... dictionaries) {
        super(wordAssetName, locale);
        if (dictionaries == null) {
            this.dictionaries = new CopyOnWriteArrayList<>();
        } else {
            this.dictionaries = new CopyOnWriteArrayList<>(dictionaries);
            this.dictionaries.removeAll(Collections.singleton(null));
        }
    }

    /**
     * Constructor for a collection of dictionaries.
     * @param dictionaries  the collection of dictionaries; null entries are dropped
     */
    public CompositeDictionary(String wordAssetName, Locale locale,
                               Collection<AbstractDictionary> dictionaries) {
        super(wordAssetName, locale);
        this.dictionaries = new CopyOnWriteArrayList<>(dictionaries);
        this.dictionaries.removeAll(Collections.singleton(null));
    }

    /**
     * Finds suggestions for the given word by looking up each dictionary in the
     * collection and returning the collective result.
     * @see AbstractDictionary#getSuggestions(CodePointRange, ProximityInfo2, long,
     * BooleanHolder, int, float, float[]) for the contract.
     */
    @Override
    public ArrayList<Suggestion> getSuggestions(CodePointRange codes, ProximityInfo2 proximityInfo,
                                                long capitalizeType, BooleanHolder inOutLanguageWeightBoosted, int prevWordCount,
                                                float inputSize, float lot[]) {
        if (dictionaries.isEmpty()) {
            return null;
        }
        ArrayList<Suggestion> suggestionSet =
                dictionaries.get(0).getSuggestions(codes, proximityInfo, capitalizeType,
                        inOutLanguageWeightBoosted, prevWordCount, inputSize, lot);
        if (null == suggestionSet) {
            suggestionSet = new ArrayList<>();
        }
        for (int i = 1, size = dictionaries.size(); i < size; ++i) {
            final ArrayList<Suggestion> suggestions = dictionaries.get(i).getSuggestions(codes, proximityInfo,
                    capitalizeType, inOutLanguageWeightBoosted, prevWordCount, inputSize, lot);
            if (null != suggestions) {
                suggestionSet.addAll(suggestions);
            }
        }
        return suggestionSet;
    }

    /**
     * Checks if the given word is in any of the dictionaries in the collection.
     * @see AbstractDictionary#isInDictionary(String) for the contract.
     */
    @Override
    public boolean isInDictionary(final String word) {
        for (int i = dictionaries.size() - 1; i >= 0; --i) {
            if (dictionaries.get(i).isInDictionary(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds, for the given word, the maximum frequency among
     * the dictionaries in the collection.
     * @see AbstractDictionary#getFrequency(String) for the contract.
     */
    @Override
    public int getFrequency(final String word) {
        int maxFreq = -1;
        for (int i = dictionaries.size() - 1; i >= 0; --i) {
            final int tempFreq = dictionaries.get(i).getFrequency(word);
            if (tempFreq >= 0 && tempFreq > maxFreq) {
                maxFreq = tempFreq;
            }
        }
        return maxFreq;
    }

    /**
     * Closes every dictionary in the collection.
     */
    @Override
    public void close() {
        for (final AbstractDictionary dictionary : dictionaries) {
            dictionary.close();
        }
    }

    @Override
    public boolean isInitialized() {
        return !dictionaries.isEmpty();
    }
}
