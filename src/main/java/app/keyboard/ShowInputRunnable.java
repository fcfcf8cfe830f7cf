package app.keyboard;

import com.android.inputmethod.latin.LatinIME;

/** Switches the keyboard to the given locale and shows the input view again. */
public final class ShowInputRunnable implements Runnable {
    public final String locale;

    public ShowInputRunnable(String locale) {
        this.locale = locale;
    }

    @Override
    public void run() {
        KeyboardServices.getInstance().setLocale(locale);
        LatinIME.getInstance().rebuildInputView(true);
    }
}
