package app.keyboard;

/** Receives the suggestions computed for the word being typed. */
public interface Callback2 {
    void onEvent(SuggestionList list);
}
