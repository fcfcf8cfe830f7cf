package app.keyboard;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.runtime2.R;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinIMETest;
import com.symbol.ekb.EKbClientCsp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start in its host here, Robolectric: the README's start command runs this class.
 * It builds the app's own Application (KeyboardApplication, from the manifest), starts the input
 * method LatinIME with a text field bound as the current input and shows its input view in a window,
 * then acts out the steps given in -Dkeys=... and prints the field's text and what the keyboard shows
 * after each; last it opens the settings activity and prints the rows of its screen and of the
 * screens it links. A step is a key on the keyboard shown (a character, or shift, delete, enter,
 * space, symbols, numeric, emoji, or a button's text; on the emoji palette its key back too, printed after "|"), or:
 * config:NAME=VALUE (the device's configuration client stores a setting through the keyboard's
 * settings service), tab:LABEL (a tap on that tab), mic (a tap on the microphone), heard:TEXT and
 * miss (the host's speech recogniser hears TEXT, or hears nothing it can match).
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStart {
    private LatinIME ime;
    private EditText field;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " started, context held: "
                + (AppContextHolder.appContext != null));

        // the host has a speech recognition service
        ComponentName recognizer = new ComponentName("host.recognizer", "host.recognizer.Service");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));

        // the host knows the input method the app installs
        shadowOf(app.getSystemService(InputMethodManager.class)).setInputMethodInfoList(
                List.of(new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "keyboard", null)));
        ime = Robolectric.buildService(LatinIME.class).create().get();
        // the host answers the service name voice input builds at run time ("") with its network state
        ((ShadowContextImpl) Shadow.extract(ime.getBaseContext())).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        field = LatinIMETest.bindField(ime);
        LatinIMETest.showInWindow();
        System.out.println("input method: " + ime.getClass().getName() + " shows " + shown());

        for (String step : System.getProperty("keys", "h,i,space").split(",")) {
            if (step.isEmpty()) continue;
            act(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            System.out.println(step + " -> field: \"" + field.getText() + "\"  keyboard: " + shown());
        }
        openSettings();
    }

    private void act(String step) throws RemoteException {
        if (step.startsWith("config:")) {
            String[] setting = step.substring(7).split("=", 2);
            EKbClientCsp service = Robolectric.buildService(EKbClientCsp.class).create().get();
            shadowOf(service.getPackageManager()).setNameForUid(Binder.getCallingUid(), service.getPackageName());
            new ClientCspBinder.Proxy(service.onBind(new Intent())).storeValue(setting[0], setting.length > 1 ? setting[1] : "");
            LatinIMETest.showInWindow();
        } else if (step.startsWith("tab:")) {
            TabStrip tabs = pager().indicatorView;
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View tab = tabs.getChildAt(i);
                if (tab instanceof TabStripItemView && ((TextView) tab).getText().toString().equalsIgnoreCase(step.substring(4))) {
                    tab.performClick();
                }
            }
        } else if (step.equals("mic")) {
            pager().adapter.viewAt(pager().getCurrentItem()).findViewById(R.id.mic).performClick();
        } else if (step.startsWith("heard:")) {
            Bundle results = new Bundle();
            results.putStringArrayList("", new ArrayList<>(Arrays.asList(step.substring(6))));
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        } else if (step.equals("miss")) {
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        } else {
            tap(step);
        }
    }

    private static KeyboardContainer pager() {
        return MainKeyboardSwitcher.getInstance().inputViewHolder.getContainer();
    }

    private static int code(String key) {
        switch (key) {
            case "shift": return KeyboardActionHandler.CODE_SHIFT;
            case "delete": return KeyboardActionHandler.CODE_DELETE;
            case "enter": return KeyboardActionHandler.CODE_ENTER;
            case "space": return KeyboardActionHandler.CODE_SPACE;
            case "symbols": return KeyboardActionHandler.CODE_SWITCH_ALPHA_SYMBOL;
            case "numeric": return KeyboardActionHandler.CODE_SWITCH_NUMERIC;
            case "emoji": return KeyboardActionHandler.CODE_EMOJI;
            default: return key.codePointAt(0);
        }
    }

    /** The emoji palette while it shows, else null. */
    private static EmojiPaletteView palette() {
        EmojiPaletteView emoji = MainKeyboardSwitcher.getInstance().emojiPalettesView;
        return emoji != null && emoji.getVisibility() == View.VISIBLE ? emoji : null;
    }

    /** The view the keys are on: the emoji palette's page while it shows, else the pager's page. */
    private static View keyboardView() {
        EmojiPaletteView emoji = palette();
        if (emoji != null) return emoji.adapter.pages.get(emoji.pager.getCurrentItem());
        View page = pager().adapter.viewAt(pager().getCurrentItem());
        return page instanceof PageView || page == null ? MainKeyboardSwitcher.getInstance().getMainKeyboardView() : page;
    }

    /** The tabs and the keys, buttons or microphone state of the view shown. */
    private static String shown() {
        StringBuilder text = new StringBuilder();
        TabStrip tabs = pager().indicatorView;
        if (tabs.getVisibility() == View.VISIBLE && pager().adapter.getCount() > 0) {
            text.append("tabs:");
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if (tabs.getChildAt(i) instanceof TabStripItemView) {
                    TabStripItemView tab = (TabStripItemView) tabs.getChildAt(i);
                    text.append(tab.getTabIndex() == pager().getCurrentItem() ? " *" : " ").append(tab.getText());
                }
            }
            text.append("  ");
        }
        View view = keyboardView();
        if (view instanceof BaseKeyboardView && !view.isShown()) {
            text.append("the keyboard view is not shown");
        } else if (view instanceof BaseKeyboardView && ((BaseKeyboardView) view).getKeyboardGeometry() != null) {
            for (Bounds2 key : ((BaseKeyboardView) view).getKeyboardGeometry().getKeys()) text.append(key.getLabel()).append(' ');
            if (palette() != null) text.append("| ").append(palette().label);
        } else if (view instanceof MicrophoneView) {
            TextView error = view.findViewById(R.id.mic_error);
            AnimationViewTest.RecordingCanvas drawn = new AnimationViewTest.RecordingCanvas();
            view.findViewById(R.id.mic).draw(drawn);
            text.append("microphone drawn in ").append(String.format("#%08X", drawn.colors.get(0)))
                    .append(": ").append(((TextView) view.findViewById(R.id.mic_state)).getText())
                    .append(error.getVisibility() == View.VISIBLE ? " / " + error.getText() : "");
        } else if (view != null) {
            appendTexts(view, text);
            if (view instanceof ScannerView) text.append("scanner");
        }
        return "[" + text.toString().trim() + "]";
    }

    private static void appendTexts(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) text.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) appendTexts(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static void tap(String step) {
        View view = keyboardView();
        if (!(view instanceof BaseKeyboardView)) {
            TextView button = findText(view, step);
            if (button != null) button.performClick(); else System.out.println("no button " + step + " on the page shown");
            return;
        }
        BaseKeyboardView keys = (BaseKeyboardView) view;
        Bounds2 key = keys.getKeyboardGeometry() == null ? null : find(keys.getKeyboardGeometry(), step);
        if (key == null && palette() != null) {
            keys = palette().backKey;
            key = find(keys.getKeyboardGeometry(), step);
        }
        if (key == null) {
            System.out.println("no key " + step + " on the keyboard shown");
            return;
        }
        touch(keys, MotionEvent.ACTION_DOWN, key.bounds.centerX(), key.bounds.centerY());
        touch(keys, MotionEvent.ACTION_UP, key.bounds.centerX(), key.bounds.centerY());
    }

    private static Bounds2 find(KeyboardGeometry keyboard, String step) {
        int code = code(step);
        for (Bounds2 key : keyboard.getKeys()) {
            if (key.getCode() == code || key.getCode() == Character.toUpperCase(code) || step.equals(key.getLabel())) return key;
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** Opens the input method's settings activity and prints the rows of its screen and of each screen it links. */
    private static void openSettings() {
        System.out.println("settings: " + SettingsActivity2.class.getName() + " shows");
        android.preference.PreferenceScreen rows = printScreen(null);
        for (int i = 0; i < rows.getPreferenceCount(); i++) {
            if (rows.getPreference(i).getFragment() != null) printScreen(rows.getPreference(i).getFragment());
        }
    }

    private static android.preference.PreferenceScreen printScreen(String fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity2.class);
        if (fragment != null) intent.putExtra(android.preference.PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment);
        android.preference.PreferenceFragment screen = (android.preference.PreferenceFragment)
                Robolectric.buildActivity(SettingsActivity2.class, intent).setup().get().getFragmentManager().getFragments().get(0);
        android.preference.PreferenceScreen rows = screen.getPreferenceScreen();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows.getPreferenceCount(); i++) titles.append(i == 0 ? "" : ", ").append(rows.getPreference(i).getTitle());
        System.out.println("  " + screen.getClass().getSimpleName() + ": " + titles);
        return rows;
    }
}
