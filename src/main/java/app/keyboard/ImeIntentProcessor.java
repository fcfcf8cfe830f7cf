package app.keyboard;

import android.content.Intent;

/** Answers an intent routed to it by {@link IntentRouter} with a copy carrying its action and extras. */
public final class ImeIntentProcessor {
    public static ImeIntentProcessor instance;

    public static synchronized ImeIntentProcessor getInstance() {
        if (instance == null) {
            instance = new ImeIntentProcessor();
        }
        return instance;
    }

    public Intent processIntent(Intent intent) {
        Intent result = new Intent(intent.getAction());
        if (intent.getExtras() != null) {
            result.putExtras(intent.getExtras());
        }
        return result;
    }
}
