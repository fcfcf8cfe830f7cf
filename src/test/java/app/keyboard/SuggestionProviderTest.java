package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SuggestionProviderTest {

    private static List<String> words(SuggestionList list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            words.add(list.getWord(i));
        }
        return words;
    }

    @Test
    public void typedPrefixGetsShippedWordsAndPickingCommits() {
        Application app = RuntimeEnvironment.getApplication();
        SuggestionProvider provider = new SuggestionProvider(app, Locale.ENGLISH);
        DictionaryHolder2.waitForTasks();

        SuggestionList list = provider.getSuggestions("hel");
        assertEquals("hel", list.getWord(0));
        assertTrue(words(list).toString(), words(list).containsAll(List.of("hello", "help", "held")));

        EditText field = new EditText(app);
        InputConnection connection = field.onCreateInputConnection(new EditorInfo());
        provider.pickSuggestion(connection, list.get(1));
        assertEquals(list.getWord(1), field.getText().toString());
    }

    @Test
    public void newTypedWordIsKeptAndSuggestedLater() {
        Application app = RuntimeEnvironment.getApplication();
        SuggestionProvider provider = new SuggestionProvider(app, Locale.ENGLISH);
        assertEquals(1, provider.getSuggestions("zebraf").size());
        provider.onWordCommitted("zebrafy");
        DictionaryHolder2.waitForTasks();
        provider.close();
        DictionaryCache.dictionaries.clear();

        SuggestionProvider later = new SuggestionProvider(app, Locale.ENGLISH);
        DictionaryHolder2.waitForTasks();
        assertTrue(words(later.getSuggestions("zebr")).contains("zebrafy"));
    }
}
