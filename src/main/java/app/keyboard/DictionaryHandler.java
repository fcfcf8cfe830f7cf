/*
 * Android Handler subclass that adds no behaviour of its own.
 */
package app.keyboard;

import android.os.Handler;

public class DictionaryHandler extends Handler {
}
