/*
 * Listens for broadcasts. When the intent's action equals a decoded action name, it asks the
 * shared FeedbackManager instance to refresh its sound state. Any other action is ignored.
 */
package app.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.inputmethod.latin.LatinIME;

public class InputBroadcastReceiver extends BroadcastReceiver {

    public InputBroadcastReceiver(LatinIME inputMethod) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ZipUtils.decodeAlt("", (short) (SeedRandom.getSeed() ^ 0xFFFF96B2), (short) (SeedRandom.getSeed() ^ 0xFFFFA5EC)))) {
            FeedbackManager.getInstance().refreshSoundState();
        }
    }
}
