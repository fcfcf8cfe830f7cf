/*
 * Receives broadcasts on behalf of a LatinIME instance. For one specific action, it applies the
 * theme named in an intent extra. If that extra is missing, it logs an error and never calls
 * applyTheme.
 */
package app.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.inputmethod.latin.LatinIME;

public class ImeBroadcastReceiver extends BroadcastReceiver {
  public static final String TAG = ImeBroadcastReceiver.class.getSimpleName();
  public final LatinIME ime;

  public ImeBroadcastReceiver(LatinIME ime) {
    this.ime = ime;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // equals is called on the action itself, so an intent with no action throws
    // NullPointerException here. Any other action is ignored.
    if (intent.getAction().equals(CryptoUtil.decryptStringWithKey("", (short)(Entropy.getIdentityHash()^0x7fb9), (short)(Entropy.getIdentityHash()^0x4956)))) {
      String theme = intent.getStringExtra(ZipIntegrityChecker.decodeString("", (short)(SeedGenerator.getCachedSeed()^0xfffff5dc)));
      // When the extra is null, only an error message built from an encoded literal is logged, and
      // the current theme stays as it is.
      if (null == theme) {
        short key = (short) (SeedProvider.getSeed() ^ 0x60e5);
        int[] chars = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
          int code = cursor.nextChar();
          ByteDecoder decoder = ByteDecoder.forCode(code);
          int offset = decoder.offset(code);
          short mask = ShortTable.table[index % ShortTable.table.length];
          chars[index] = decoder.transform((mask ^ (key + key + index)) + offset);
          index++;
        }
        Logger3.error(TAG, new String(chars, 0, index));
      } else {
        ime.applyTheme(theme);
      }
    }
  }
}
