/*
 * Forwards each broadcast it receives to the MenuFragment's handleBroadcast, ignoring the Context
 * and Intent.
 */
package app.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallbackReceiver extends BroadcastReceiver {
  public final MenuFragment listener;

  public CallbackReceiver(MenuFragment listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context ctx, Intent intent) {
    listener.handleBroadcast();
  }
}
