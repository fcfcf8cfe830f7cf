/*
 * A single shared instance keeps the application context, the input method manager and an optional
 * locale override that is persisted in shared preferences. init() must run before the lookups:
 * until then the manager is null, getInputMethodInfo and getCurrentSubtype return null, and
 * setLocale does not persist. getLocale prefers the override, then the current subtype's locale,
 * then the device default. currentState and applyState read and set the override as a string
 * without touching preferences.
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.List;
import java.util.Locale;

/**
 * The keyboard's view of the system input method services: its own input method entry, the
 * current subtype and locale, and the keyboard mode.
 */
public final class KeyboardServices {
    public static final String PREF_LOCALE = "keyboard_services_locale";
    public static final KeyboardServices INSTANCE = new KeyboardServices();

    public Context context;
    public InputMethodManager inputMethodManager;
    public Locale locale;
    public int mode;
    public boolean animated = true;

    public static void init(Context context) {
        INSTANCE.initialize(context);
    }

    public static KeyboardServices getInstance() {
        return INSTANCE;
    }

    private void initialize(Context context) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Restores a stored override; a missing or empty value leaves the locale as it was.
        final String stored = prefs() == null ? null : prefs().getString(PREF_LOCALE, null);
        if (stored != null && !stored.isEmpty()) {
            locale = LocaleFormatter.toLocale(stored);
        }
    }

    private SharedPreferences prefs() {
        return context == null ? null : PrefUtil.getPreferences(context);
    }

    public KeyboardServices getSettings() {
        return this;
    }

    public KeyboardServices getSubtypeManager() {
        return this;
    }

    /** The input method entry of this package. */
    public InputMethodInfo getInputMethodInfo() {
        if (inputMethodManager == null) return null;
        final List<InputMethodInfo> list = inputMethodManager.getInputMethodList();
        // Returns the first entry whose package name equals this app's package, or null when none
        // matches.
        for (InputMethodInfo info : list) {
            if (info.getPackageName().equals(context.getPackageName())) return info;
        }
        return null;
    }

    public InputMethodSubtype getCurrentSubtype() {
        return inputMethodManager == null ? null : inputMethodManager.getCurrentInputMethodSubtype();
    }

    public Locale getLocale() {
        if (locale != null) return locale;
        final InputMethodSubtype subtype = getCurrentSubtype();
        // A subtype with a null or empty locale string falls through to the device default.
        if (subtype != null && subtype.getLocale() != null && !subtype.getLocale().isEmpty()) {
            return LocaleFormatter.toLocale(subtype.getLocale());
        }
        return Locale.getDefault();
    }

    public void setLocale(String localeString) {
        // A null or empty string clears the override. The raw string is stored as given, so a
        // later init() also reads a null or empty value as no override.
        locale = localeString == null || localeString.isEmpty() ? null : LocaleFormatter.toLocale(localeString);
        if (prefs() != null) prefs().edit().putString(PREF_LOCALE, localeString).apply();
    }

    public int getMode() {
        return mode;
    }

    /** Whether keyboard changes are animated (the given value when nothing else is known). */
    public boolean checkState(boolean defaultValue) {
        // True only when the animated flag and the given value are both true.
        return animated && defaultValue;
    }

    public String currentState() {
        // Empty when no override is set, otherwise the override's language tag.
        return locale == null ? "" : locale.toLanguageTag();
    }

    public void applyState(String state) {
        // Unlike setLocale, this changes only the in-memory override and stores nothing.
        locale = state == null || state.isEmpty() ? null : LocaleFormatter.toLocale(state);
    }
}
