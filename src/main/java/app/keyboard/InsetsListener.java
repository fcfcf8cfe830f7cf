/*
 * Callback that receives the insets computed for an input method window.
 */
package app.keyboard;

import android.inputmethodservice.InputMethodService;

public interface InsetsListener {

    void onInsetsComputed(InputMethodService.Insets outInsets);
}
