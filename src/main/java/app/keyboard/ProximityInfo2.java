package app.keyboard;

import java.util.Arrays;

/**
 * The words before the cursor (nearest first) that a dictionary looks up next words for.
 * A placeholder entry marks the beginning of a sentence.
 */
public final class ProximityInfo2 {
    public static final ProximityInfo2 EMPTY = new ProximityInfo2(new OptionalText[]{OptionalText.nullText});

    public final OptionalText[] words;

    public ProximityInfo2(OptionalText[] words) {
        this.words = words;
    }

    public int size() {
        return words.length;
    }

    public CharSequence getLabel(int index) {
        return index < words.length ? words[index].text : null;
    }

    /** Whether the entry marks a sentence start instead of a word. */
    public boolean isSeparator(int index) {
        return index < words.length && words[index].isPlaceholder;
    }

    public boolean isValid() {
        return words.length > 0 && words[0].hasText();
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(words);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProximityInfo2 && Arrays.equals(words, ((ProximityInfo2) o).words);
    }
}
