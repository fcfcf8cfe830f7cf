/*
 * Checks the suggestion provider built over an English dictionary. It covers the ranked
 * suggestions for a prefix, and a committed new word that outlives its provider and is offered by
 * a new one. It also checks how the bounded ranking set handles a repeated word, and the text form
 * of a dictionary entry with its bigram's previous words.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SuggestionProviderTest {

    /**
     * Copies the words out by index so that whole lists can be compared with equals.
     */
    private static List<String> words(SuggestionList list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            words.add(list.getWord(i));
        }
        return words;
    }

    @Test
    public void newTypedWordIsKeptAndSuggestedLater() {
        Application app = RuntimeEnvironment.getApplication();
        SuggestionProvider provider = new SuggestionProvider(app, Locale.ENGLISH);
        // The typed prefix itself comes first, then the dictionary words.
        assertEquals(List.of("hel", "hello", "help", "held", "helpful"), words(provider.getSuggestions("hel")).subList(0, 5));
        assertEquals(1, provider.getSuggestions("zebraf").size());
        provider.onWordCommitted("zebrafy");
        // Waits for the dictionary's background tasks so the committed word is stored before the
        // provider closes.
        DictionaryHolder2.waitForTasks();
        provider.close();
        // Clearing the cache makes the next provider load its dictionaries again rather than reuse
        // open ones, so zebrafy must come from what was stored.
        DictionaryCache.dictionaries.clear();

        SuggestionProvider later = new SuggestionProvider(app, Locale.ENGLISH);
        DictionaryHolder2.waitForTasks();
        assertTrue(words(later.getSuggestions("zebr")).contains("zebrafy"));
    }

    @Test
    public void fullRankingKeepsItsWordsWhenTheSameWordComesAgain() {
        // A set holding at most two suggestions.
        BoundedSortedSet ranked = new BoundedSortedSet(2, false, false);
        ranked.add(new Suggestion("help", "", 3, 0, null, -1, -1));
        ranked.add(new Suggestion("held", "", 2, 0, null, -1, -1));
        // Adding an equal word to the full set returns false and keeps both existing words, rather
        // than pushing one out.
        assertFalse(ranked.add(new Suggestion("help", "", 3, 0, null, -1, -1)));
        assertEquals(2, ranked.size());
    }

    @Test
    public void entryTextListsEachPreviousWordOfItsBigram() {
        DictionaryEntry entry = new DictionaryEntry("hello", 10);
        entry.isPossessive = true;
        entry.bigrams.add(new NgramEntry(new StateKey("there", 5),
                new ProximityInfo2(new OptionalText[]{new OptionalText("said"), new OptionalText("then")})));
        String text = entry.toString();
        assertTrue(text, text.contains("said") && text.contains("then") && !text.contains("null"));
    }
}
