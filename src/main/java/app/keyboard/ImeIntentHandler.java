package app.keyboard;

import android.content.Intent;

/** Answers an intent routed to it by {@link IntentRouter} with a copy carrying its action and extras. */
public final class ImeIntentHandler {
    public static ImeIntentHandler instance;

    public static synchronized ImeIntentHandler getInstance() {
        if (instance == null) {
            instance = new ImeIntentHandler();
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
