/*
 * When run, rebuilds the input view of the current LatinIME instance, passing true.
 */
package app.keyboard;

import com.android.inputmethod.latin.LatinIME;

public final class ImeRefreshRunnable implements Runnable {

    @Override
    public void run() {
        LatinIME.getInstance().rebuildInputView(true);
    }
}
