/*
 * Robolectric tests of the keyboard's voice input page. setUp starts a LatinIME bound to a field
 * and registers a recognition service with the package manager so a recognizer can be created. It
 * then turns on the microphone page's setting and finds that page in the keyboard pager by its id,
 * 101. Each test drives the page, by a click on the mic view or by turning the pager to it, and
 * plays the recognizer's callbacks through ShadowSpeechRecognizer. It then checks the state text,
 * the animation colours and what reaches the field. The main looper is idled after each click and
 * before checking, so posted work has run.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.runtime2.R;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinIMETest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {
    /**
     * Filled by setUp before every test: the application, the field the keyboard commits into, the
     * microphone page view and the pager that holds it.
     */
    Application app;
    EditText field;
    View page;
    KeyboardContainer pager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the host has a recognition service
        ComponentName service = new ComponentName("test.recognizer", "test.recognizer.Service");
        // The service entry and an intent filter for RecognitionService's interface together let
        // the package manager resolve a recognition service for SpeechRecognizer to use.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        // Clears the static VoiceInput instance, which an earlier test in the same process may
        // have left set.
        VoiceInput.instance = null;

        // create() runs the service's onCreate; bindField then starts input on a new EditText and
        // installs the input view that the pager lookup below depends on.
        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        field = LatinIMETest.bindField(ime);
        // the microphone page's setting, under the key the code builds at run time (""): the start of input
        // clears its one-time flags under the same key, so it is turned on now; the pager reloads on the change
        PrefUtil.setFlagTrue(PrefUtil.getPreferences(app), "");
        // the host answers the service name VoiceInput builds at run time ("") with its network state
        ShadowContextImpl host = Shadow.extract(ime.getBaseContext());
        host.setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The pager sits in the IME window's decor view, which exists only after bindField has set
        // the input view.
        pager = ime.getWindow().getWindow().getDecorView().findViewById(R.id.tab_view_container);
        KeyboardPagerAdapter adapter = KeyboardContainer.accessAdapter(pager);
        // The adapter maps the page id to a position and the position to a view; assertNotNull
        // fails setUp if no page has that id.
        page = adapter.viewAt(adapter.positionOfId(101));
        assertNotNull(page);
    }

    @Test
    public void tapStartsRecognitionUnderTheListeningAnimationAndTheResultLandsInTheField() {
        AnimationView mic = page.findViewById(R.id.mic);
        TextView state = page.findViewById(R.id.mic_state);
        // Before any tap, the page shows the idle prompt.
        assertEquals(app.getString(R.string.mic_tap_to_speak), state.getText().toString());

        mic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.mic_start_speaking), state.getText().toString());
        // While listening, exactly one colour is drawn, 0xFFE53935; the end of the test checks
        // that it changes to 0xFF9E9E9E.
        assertEquals(Arrays.asList(0xFFE53935), AnimationViewTest.drawn(mic).colors);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // A non-null last intent shows that the tap made the page's recognizer start listening.
        assertNotNull(shadowOf(recognizer).getLastRecognizerIntent());

        // One candidate, "world", is stored under the run-time key; triggerOnResults hands it to
        // the recognizer's listener, which must commit it.
        Bundle results = new Bundle();
        results.putStringArrayList("", new ArrayList<>(Arrays.asList("world")));
        shadowOf(recognizer).triggerOnResults(results);

        assertEquals("world", field.getText().toString());
        // After results, the page returns to the idle prompt and colour, ready for another tap.
        assertEquals(app.getString(R.string.mic_tap_to_speak), state.getText().toString());
        assertEquals(Arrays.asList(0xFF9E9E9E), AnimationViewTest.drawn(mic).colors);
    }

    @Test
    public void recognitionErrorShowsTheErrorStateAndTheNextTapListensAgain() {
        page.findViewById(R.id.mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The error is delivered after ready-for-speech, so it arrives while the page is
        // listening.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnReadyForSpeech(new Bundle());
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);

        // ERROR_NO_MATCH must show the retry text in the visible error view and commit nothing, so
        // the field stays empty.
        TextView error = page.findViewById(R.id.mic_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.mic_please_try_again), error.getText().toString());
        assertEquals("", field.getText().toString());

        // A tap after the error must start listening again rather than keep the error state.
        page.findViewById(R.id.mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = page.findViewById(R.id.mic_state);
        assertEquals(app.getString(R.string.mic_start_speaking), state.getText().toString());
    }

    @Test
    public void offlineRecognitionIsAskedForItsLanguageByName() {
        // A null active network makes the host look offline; the recognizer intent must then carry
        // the language as a String extra.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.findViewById(R.id.mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the language extra's key is built at run time ("")
        Object language = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent().getExtras().get("");
        assertTrue(language instanceof String);
    }

    @Test
    public void aCommitLeavesTheEditorsConnectionOpenAndSaysSo() {
        // commitRecognized returns true when the text reached the field.
        assertTrue(VoiceInput.getInstance().commitRecognized("world"));
        assertEquals("world", field.getText().toString());
        // beginBatchEdit still answering true shows that the commit left the input connection
        // usable.
        assertTrue(LatinIME.getInstance().getCurrentInputConnection().beginBatchEdit());
    }

    @Test
    public void turningThePagerToTheMicrophonePageStartsRecognitionAndTurningAwayStopsIt() {
        // the pager lays out its pages in a window
        LatinIMETest.showInWindow();
        TextView state = page.findViewById(R.id.mic_state);
        // Turning to the microphone page is enough to start recognition, with no tap; the window
        // from showInWindow lets the pager lay out and switch pages.
        pager.setCurrentItem(pager.adapter.positionOfId(101));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.mic_start_speaking), state.getText().toString());
        assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());

        // Turning to the page with id 0 must stop listening and bring back the idle prompt.
        pager.setCurrentItem(pager.adapter.positionOfId(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.mic_tap_to_speak), state.getText().toString());
    }

    @Test
    public void aCommitTheEditorCannotAnswerEndsItsBatchEdit() {
        // A counter of open batch edits: each begin adds one and each end takes one, so zero at
        // the end means every begin was matched.
        int[] open = {0};
        // the editor has no extracted text to give
        InputConnection connection = new InputConnectionWrapper(field.onCreateInputConnection(new EditorInfo()), false) {
            @Override public boolean beginBatchEdit() { open[0]++; return super.beginBatchEdit(); }
            @Override public boolean endBatchEdit() { open[0]--; return super.endBatchEdit(); }
            @Override public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) { return null; }
        };
        ((InputMethod) LatinIME.getInstance().onCreateInputMethodInterface()).startInput(connection, new EditorInfo());
        // The IME is first restarted on this wrapper so the commit goes through it; although
        // getExtractedText answers null, the commit must still end each batch edit it began.
        VoiceInput.getInstance().commitRecognized("world");
        assertEquals(0, open[0]);
    }
}
