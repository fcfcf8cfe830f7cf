/*
 * Robolectric test of the suggestion strip. type taps each character through LatinIMETest.tap,
 * idles the IME handler's looper and then the main looper, and reads the strip's TextView children
 * in order. The test waits for the dictionary holder's tasks after binding, so dictionary words
 * are ready before typing.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.runtime2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.DictionaryHolder2;
import app.keyboard.MainKeyboardSwitcher;
import app.keyboard.SuggestionStripView;

@RunWith(RobolectricTestRunner.class)
public class SuggestionStripTest {

    /** Types the text, lets the suggestion thread and the main thread finish, returns the strip's words. */
    public static List<String> type(LatinIME ime, String text) {
        for (char c : text.toCharArray()) {
            LatinIMETest.tap(c);
        }
        // Suggestions are worked out on the handler's thread and shown on the main thread, so the
        // handler's looper is idled first and the main looper second.
        shadowOf(ime.messages.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> words = new ArrayList<>();
        SuggestionStripView strip = strip();
        // Each child is read as a TextView; the first one holds the typed word itself.
        for (int i = 0; i < strip.getChildCount(); i++) {
            words.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return words;
    }

    static SuggestionStripView strip() {
        return MainKeyboardSwitcher.getInstance().inputViewHolder.findViewById(R.id.suggestion_strip);
    }

    @Test
    public void stripShowsDictionaryWordsPickingCommitsAndTypedWordsComeBack() {
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        EditText field = LatinIMETest.bindField(ime);
        DictionaryHolder2.waitForTasks();

        List<String> words = type(ime, "hel");
        assertEquals("hel", words.get(0));
        assertTrue(words.toString(), words.containsAll(List.of("hello", "help", "held")));
        // Clicking "help" must replace the typed "hel" in the field with that word.
        strip().getChildAt(words.indexOf("help")).performClick();
        assertEquals("help", field.getText().toString());

        // A word the dictionary lacks, typed between spaces, must later come back as a suggestion
        // for its prefix "zeb".
        type(ime, " zebrafy ");
        assertTrue(type(ime, "zeb").contains("zebrafy"));
    }
}
