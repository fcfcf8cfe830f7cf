package app.keyboard;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.android.inputmethod.latin.LatinIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start in its host here, Robolectric: the README's start command runs this class.
 * It builds the app's own Application (KeyboardApplication, from the manifest), starts the input
 * method LatinIME with a text field bound as the current input, taps the keys given in
 * -Dkeys=... (characters, or shift, delete, enter, space, symbols, numeric) on the keyboard view it
 * shows and prints the field's text, then opens the settings activity and prints its screen's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " started, context held: "
                + (AppContextHolder.appContext != null));

        LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        EditorInfo info = new EditorInfo();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.setInputView(ime.onCreateInputView());
        ime.onStartInputView(info, false);
        System.out.println("input method: " + ime.getClass().getName() + " shows " + shown());

        for (String key : System.getProperty("keys", "h,i,space").split(",")) {
            if (key.isEmpty()) continue;
            tap(code(key));
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("tapped " + key + " -> field: \"" + field.getText() + "\"  keyboard: " + shown());
        }
        openSettings();
    }

    private static int code(String key) {
        switch (key) {
            case "shift": return KeyboardActionHandler.CODE_SHIFT;
            case "delete": return KeyboardActionHandler.CODE_DELETE;
            case "enter": return KeyboardActionHandler.CODE_ENTER;
            case "space": return KeyboardActionHandler.CODE_SPACE;
            case "symbols": return KeyboardActionHandler.CODE_SWITCH_ALPHA_SYMBOL;
            case "numeric": return KeyboardActionHandler.CODE_SWITCH_NUMERIC;
            default: return key.codePointAt(0);
        }
    }

    private static String shown() {
        StringBuilder labels = new StringBuilder();
        for (Bounds2 key : MainKeyboardSwitcher.getInstance().getCurrentKeyboard().getKeys()) {
            labels.append(key.getLabel()).append(' ');
        }
        return "[" + labels.toString().trim() + "]";
    }

    private static void tap(int code) {
        PageView view = MainKeyboardSwitcher.getInstance().getMainKeyboardView();
        Bounds2 key = view.getKeyboard().getKey(code);
        if (key == null) key = view.getKeyboard().getKey(Character.toUpperCase(code));
        if (key == null) {
            System.out.println("no key " + code + " on the keyboard shown");
            return;
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, key.bounds.centerX(), key.bounds.centerY(), 0);
            view.onTouchEvent(event);
            event.recycle();
        }
    }

    /** Opens the input method's settings activity and prints the titles of its screen's rows. */
    private static void openSettings() {
        android.preference.PreferenceActivity settings =
                Robolectric.buildActivity(SettingsActivity2.class).setup().get();
        android.preference.PreferenceFragment screen = (android.preference.PreferenceFragment)
                settings.getFragmentManager().getFragments().get(0);
        android.preference.PreferenceScreen rows = screen.getPreferenceScreen();
        System.out.println("settings: " + settings.getClass().getName() + " shows " + screen.getClass().getName());
        for (int i = 0; i < rows.getPreferenceCount(); i++) {
            System.out.println("  " + rows.getPreference(i).getTitle());
        }
    }
}
