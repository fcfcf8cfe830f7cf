/*
 * Hands a single value from one thread to waiting threads, with a timeout. set stores only the
 * first value and releases the one-count latch; awaitValue waits up to the timeout and returns
 * that value or the caller's default. The latch makes a value written before countDown visible to
 * a thread whose await succeeded.
 */
package app.keyboard;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ValueFuture<E> {
  public final String tag;
  public final Object lock = new Object();
  public final CountDownLatch latch;
  public E value;

  public ValueFuture(String tag) {
    this.tag = tag;
    latch = new CountDownLatch(1);
  }

  public void set(E value) {
    synchronized (lock) {
      // Once the latch reaches zero, later calls are ignored. The lock makes the check and the
      // write atomic, so two racing setters cannot both write.
      if (latch.getCount() > 0) {
        this.value = value;
        latch.countDown();
      }
    }
  }

  public E awaitValue(E defaultValue, long timeoutMillis) {
    try {
      // A timeout of zero or less does not block, and it succeeds only if set has already run.
      if (latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
        defaultValue = value;
      }
    } catch (InterruptedException e) {
      // decode the message parts placed around the timeout value
      StringBuilder message = new StringBuilder();
      short prefixSeed = (short) (MersenneTwister.nextInt() ^ 0x2844);
      int[] prefixChars = new int["".length()];
      CodePointCursor prefixCursor = new CodePointCursor("");
      int prefixLength = 0;
      while (prefixCursor.hasNext()) {
        int c = prefixCursor.next();
        CharCodec codec = CharCodec.forChar(c);
        prefixChars[prefixLength] = codec.toChar(codec.toValue(c) - (prefixSeed + prefixLength));
        prefixLength++;
      }
      message.append(new String(prefixChars, 0, prefixLength)).append(timeoutMillis);
      short suffixSeed = (short) (SeedProvider.getSeed() ^ 0x6c70);
      int[] suffixChars = new int["".length()];
      CodePointCursor suffixCursor = new CodePointCursor("");
      int suffixLength = 0;
      while (suffixCursor.hasNext()) {
        int c = suffixCursor.next();
        CharCodec codec = CharCodec.forChar(c);
        short[] keys = KeyTable.VALUES;
        suffixChars[suffixLength] = codec.toChar((keys[suffixLength % keys.length] ^ (suffixSeed + suffixSeed + suffixLength)) + codec.toValue(c));
        suffixLength++;
      }
      Logger3.logDebug(tag, message.append(new String(suffixChars, 0, suffixLength)).toString());
      // After logging the timeout, this restores the interrupt flag that await cleared, and the
      // default is returned.
      Thread.currentThread().interrupt();
    }
    return defaultValue;
  }
}
