/*
 * Each method casts the given object to PlaybackState.CustomAction and returns one of its fields:
 * the action string, display name, icon or extras. Passing an object of any other type throws
 * ClassCastException.
 */
package app.keyboard;

import android.media.session.PlaybackState;
import android.os.Bundle;

/**
 * Reads a platform custom action (android.media.session.PlaybackState.CustomAction) held as an Object.
 */
public final class ItemAccessor {
    private ItemAccessor() {
    }

    public static String getTag(Object item) {
        return ((PlaybackState.CustomAction) item).getAction();
    }

    public static CharSequence getText(Object item) {
        return ((PlaybackState.CustomAction) item).getName();
    }

    public static int getKind(Object item) {
        return ((PlaybackState.CustomAction) item).getIcon();
    }

    public static Bundle getExtras(Object item) {
        return ((PlaybackState.CustomAction) item).getExtras();
    }
}
