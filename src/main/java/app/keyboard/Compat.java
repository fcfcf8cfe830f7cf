/*
 * A stub set of compatibility hooks: unavailable, version 0, a null intent, and a prepare that
 * does nothing.
 */
package app.keyboard;

import android.content.Context;
import android.content.Intent;

public class Compat {

    public static boolean isAvailable() {
        return false;
    }

    public static int getVersionCode() {
        return 0;
    }

    public static Intent createIntent(Context context) {
        return null;
    }

    public static void prepare(Context context) {}
}
