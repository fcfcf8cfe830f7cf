/*
 * Checked exception whose message is the message, then text from
 * ReflectionHelper.decodeStringWithKeys, then the detail. The three-argument form also records a
 * cause.
 */
package app.keyboard;

public class KeyboardException extends Exception {
   public KeyboardException(String message, String detail) {
      this(message, detail, (Throwable)null);
   }

   public KeyboardException(String message, String detail, Throwable cause) {
      super(message + ReflectionHelper.decodeStringWithKeys("", (short)(Entropy.getIdentityHash() ^ 0x176c), (short)(Entropy.getIdentityHash() ^ 0x719b)) + detail, cause);
   }
}
