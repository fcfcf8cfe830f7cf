package app.keyboard;

import android.content.Context;
import android.view.inputmethod.InputConnection;

import com.android.inputmethod.latin.BinaryDictionary;
import com.android.inputmethod.latin.personalization.UserHistoryDictionary;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Suggestions for the word being typed, from the locale's dictionaries: the main dictionary
 * shipped with the app (or downloaded), and the words the user typed. Picking a suggestion
 * commits it and keeps it in the user's words.
 */
public class SuggestionProvider implements ClientBinder.Listener {
    public static final String MAIN_TYPE = "main";
    public static final int KIND_TYPED = 0;

    public final Context context;
    public final Locale locale;
    public final LocaleDictionaryHolder downloaded;
    public final UserHistoryDictionary userHistory;
    public volatile CompositeDictionary dictionary;
    /** Gesture points waiting for the suggestion work. */
    public final GestureQueue scheduler = new GestureQueue();

    public SuggestionProvider(Context context, Locale locale) {
        this.context = context;
        this.locale = locale;
        this.downloaded = new LocaleDictionaryHolder(context, MAIN_TYPE, locale, DictionaryUtils.getMainDictionaryFile(context, locale));
        this.downloaded.reloadIfRequired();
        this.userHistory = DictionaryCache.getDictionary(context, locale, null);
        this.dictionary = buildDictionary();
        ClientBinder.register(this);
    }

    private CompositeDictionary buildDictionary() {
        ArrayList<AbstractDictionary> dictionaries = new ArrayList<>();
        dictionaries.add(downloaded);
        for (FileEntry entry : DictionaryFiles.loadDictionaries(locale, context, false)) {
            dictionaries.add(new LockedDictionary(entry.path, entry.offset, entry.size, false, locale, MAIN_TYPE));
        }
        dictionaries.add(userHistory);
        return new CompositeDictionary(MAIN_TYPE, locale, dictionaries);
    }

    /** Suggestions for the typed word: the word itself first, then the dictionaries' words by score. */
    public SuggestionList getSuggestions(String typedWord) {
        if (typedWord == null || typedWord.isEmpty()) {
            return getDefaultSuggestions();
        }
        ArrayList<Suggestion> found = dictionary.getSuggestions(new CodePointRange(typedWord), null, 0,
                new BooleanHolder(false), 0, 0f, null);
        BoundedSortedSet ranked = new BoundedSortedSet(BinaryDictionary.MAX_SUGGESTIONS, false, false);
        ranked.addAll(found);
        ArrayList<Suggestion> list = new ArrayList<>(ranked);
        Suggestion.removeDuplicates(typedWord, list);
        list.add(0, new Suggestion(typedWord, "", Integer.MAX_VALUE, KIND_TYPED, AbstractDictionary.LISTED_PLACEHOLDER, -1, -1));
        return new SuggestionList(list, list.size() > 1, dictionary.isInDictionary(typedWord));
    }

    public SuggestionList getDefaultSuggestions() {
        return SuggestionList.EMPTY;
    }

    /** Commits the picked word in place of the composing text and keeps it in the user's words. */
    public void pickSuggestion(InputConnection connection, Suggestion suggestion) {
        connection.commitText(suggestion.text, 1);
        onWordCommitted(suggestion.text);
    }

    /** A word was committed (picked or typed out): the user history keeps it. */
    public void onWordCommitted(String word) {
        userHistory.addToDictionary(word);
        userHistory.asyncFlush();
    }

    @Override
    public void onDictionaryChanged(Locale changed) {
        if (LocaleUtils2.isTenOrMore(LocaleUtils2.matchScore(changed.toString(), locale.toString()))) {
            downloaded.refreshAsync();
        }
    }

    public static class GestureQueue {
        public final ArrayDeque<Animator2> pending = new ArrayDeque<>();

        public synchronized void schedule(Animator2 job) {
            pending.add(job);
        }
    }

    public void close() {
        ClientBinder.unregister(this);
        dictionary.close();
    }
}
