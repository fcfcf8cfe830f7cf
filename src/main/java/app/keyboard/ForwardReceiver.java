package app.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each received intent to the {@link IntentRouter} and broadcasts the answer it gives. */
public class ForwardReceiver extends BroadcastReceiver {

    public static boolean isKnownAction(String action) {
        return action != null && !action.isEmpty();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent result = IntentRouter.getInstance(this).routeIntent(intent);
        if (result != null) {
            context.sendBroadcast(result);
        }
    }
}
