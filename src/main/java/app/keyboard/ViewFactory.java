package app.keyboard;

import android.content.Context;
import android.content.res.Configuration;

/** Whether the input view is made for landscape. */
public final class ViewFactory {
    private ViewFactory() {
    }

    public static boolean isSupported(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
