package app.keyboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The words the suggestion strip shows for what is being typed; the typed word comes first. */
public class SuggestionList {
    public static final SuggestionList EMPTY = new SuggestionList(Collections.<Suggestion>emptyList(), false, false);

    public final ArrayList<Suggestion> suggestions;
    /** The list offers completions of the typed word (its second entry may be picked as is). */
    public final boolean isCompletion;
    public final boolean typedWordValid;

    public SuggestionList(List<Suggestion> suggestions, boolean isCompletion, boolean typedWordValid) {
        this.suggestions = new ArrayList<>(suggestions);
        this.isCompletion = isCompletion;
        this.typedWordValid = typedWordValid;
    }

    public boolean isEmpty() {
        return suggestions.isEmpty();
    }

    public int size() {
        return suggestions.size();
    }

    public Suggestion get(int index) {
        return suggestions.get(index);
    }

    public String getWord(int index) {
        return suggestions.get(index).text;
    }
}
