package app.keyboard;

import android.content.Intent;

/** Lets through an intent routed to it by {@link IntentRouter} only when it carries extras. */
public final class IntentFilterHelper {
    public static IntentFilterHelper instance;

    public static synchronized IntentFilterHelper getInstance() {
        if (instance == null) {
            instance = new IntentFilterHelper();
        }
        return instance;
    }

    public Intent filterIntent(Intent intent) {
        return intent.getExtras() == null ? null : new Intent(intent);
    }
}
