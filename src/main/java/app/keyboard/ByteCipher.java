/*
 * Declares a byte-array transform: decrypting a range or the whole array, and hashing bytes.
 * Implementations may throw reflection exceptions.
 */
package app.keyboard;

public interface ByteCipher {
    byte[] decryptRange(byte[] data, int offset, int blockSize) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;

    int computeHash(byte[] data);

    byte[] decryptAll(byte[] data) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException;
}
