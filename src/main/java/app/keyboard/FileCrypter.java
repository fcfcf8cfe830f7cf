/*
 * Encrypts or decrypts a whole file in memory with a symmetric key made by hashing a passphrase.
 * decryptFile forwards to cryptFile, which gets the key from deriveKey, sets up a Cipher in the
 * requested mode, reads the file into one buffer and passes that buffer to doFinal, logging each
 * step. The log tags, log texts, cipher transformation, hash name, charset and key algorithm are
 * built at run time, either by inline loops that shift each code point or by calls to decoder
 * helpers with seed-derived keys. The checked crypto and I/O failures listed in the catch give a
 * null result instead of an exception, and the input stream is closed on every path.
 */
package app.keyboard;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class FileCrypter {

    /**
     * Returns the decrypted file contents, or null if cryptFile fails.
     */
    public static byte[] decryptFile(String passphrase, File encryptedFile) {
        return cryptFile(Cipher.DECRYPT_MODE, passphrase, encryptedFile);
    }

    /**
     * The mode must be a Cipher mode constant such as Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE,
     * since it goes straight to cipher.init. The result is the cipher output for the whole file,
     * or null after a caught failure. Unchecked exceptions are not caught and propagate to the
     * caller.
     */
    public static byte[] cryptFile(int mode, String passphrase, File file) {
        // Builds the tag used for error logs. Each source code point is decoded, shifted by a
        // KeyTable entry chosen cyclically by position and XORed with twice the key plus the
        // position, then encoded again. The array has one slot per source code point, and
        // errorLength counts how many slots are filled.
        short errorKey = (short) (EntropySource.seed() ^ 0xffffe145);
        int[] errorCodes = new int["".length()];
        CodePointReader errorReader = new CodePointReader("");
        int errorLength = 0;
        while (errorReader.hasNext()) {
            int codePoint = errorReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            int value = codec.decode(codePoint);
            short[] keys = KeyTable.keys;
            short tableKey = keys[errorLength % keys.length];
            errorCodes[errorLength] = codec.encode((tableKey ^ (errorKey + errorKey + errorLength)) + value);
            errorLength++;
        }
        String errorTag = new String(errorCodes, 0, errorLength);

        StringBuilder fileMessage = new StringBuilder();
        short prefixKey = (short) (RandomSource.seed() ^ 0xffff9ec3);
        short prefixOffset = (short) (RandomSource.seed() ^ 0xffffce30);
        int[] prefixCodes = new int["".length()];
        CodePointReader prefixReader = new CodePointReader("");
        int prefixLength = 0;
        while (prefixReader.hasNext()) {
            int codePoint = prefixReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            int value = codec.decode(codePoint);
            // Each character is shifted by prefixOffset minus prefixKey minus its position, so at
            // position 2 the total shift is prefixOffset - prefixKey - 2.
            prefixCodes[prefixLength] = codec.encode(value - (prefixKey + prefixLength) + prefixOffset);
            prefixLength++;
        }
        // The built prefix is followed by the File's string form, which is its path.
        String fileLine = fileMessage.append(new String(prefixCodes, 0, prefixLength)).append(file).toString();
        String TAG = StringDecoder.decode("", (short) (RandomSource.seed() ^ 0xffffc118), (short) (RandomSource.seed() ^ 0xffffcb6a));
        Log.d(TAG, fileLine);

        // input stays null until the stream is opened, so the finally block closes it only if
        // opening succeeded.
        FileInputStream input = null;
        byte[] result = null;
        String keyStep = StringUnmasker.unmask("",
                (short) (NoiseSource.seed() ^ 0x38e), (short) (NoiseSource.seed() ^ 0x2a18));

        try {
            Log.d(TAG, keyStep);
            // An UnsupportedEncodingException from deriveKey is caught below, because it is a
            // subclass of IOException.
            SecretKeySpec key = deriveKey(passphrase);

            short cipherKey = (short) (SeedProvider.seed() ^ 0x3ddf);
            short cipherOffset = (short) (SeedProvider.seed() ^ 0x4705);
            int[] cipherCodes = new int["".length()];
            CodePointReader cipherReader = new CodePointReader("");
            int cipherLength = 0;
            while (cipherReader.hasNext()) {
                int codePoint = cipherReader.next();
                CharCodec codec = CharCodec.of(codePoint);
                cipherCodes[cipherLength] = codec.encode(cipherKey + cipherLength + codec.decode(codePoint) + cipherOffset);
                cipherLength++;
            }
            Log.d(TAG, new String(cipherCodes, 0, cipherLength));
            // The transformation name is built at run time. A name the provider does not know
            // fails here with NoSuchAlgorithmException or NoSuchPaddingException.
            Cipher cipher = Cipher.getInstance(TextDecoder.decode("", (short) (RandomSource.seed() ^ 0xffff9d1f)));

            String initStep = StringUnmasker.unshuffle("",
                    (short) (SeedGenerator.seed() ^ 0x3b12), (short) (SeedGenerator.seed() ^ 0x34fe));
            Log.d(TAG, initStep);
            // init is called without parameters, so the cipher relies on the key alone.
            cipher.init(mode, key);

            short openKey = (short) (RandomSource.seed() ^ 0xffffb17d);
            short openFactor = (short) (RandomSource.seed() ^ 0xfffff475);
            int[] openCodes = new int["".length()];
            CodePointReader openReader = new CodePointReader("");
            int openLength = 0;
            while (openReader.hasNext()) {
                int codePoint = openReader.next();
                CharCodec codec = CharCodec.of(codePoint);
                // The subtracted amount is the position times openFactor, XORed with openKey.
                // Multiplication binds tighter than XOR.
                openCodes[openLength] = codec.encode(codec.decode(codePoint) - (openLength * openFactor ^ openKey));
                openLength++;
            }
            Log.d(TAG, new String(openCodes, 0, openLength));
            input = new FileInputStream(file);

            // The buffer is sized from file.length() cast to int, so the file is read in a single
            // pass rather than streamed.
            byte[] data = new byte[(int) file.length()];
            StringBuilder dataMessage = new StringBuilder();

            short dataKey = (short) (SeedProvider.seed() ^ 0x5515);
            short dataOffset = (short) (SeedProvider.seed() ^ 0x1a8);
            int[] dataCodes = new int["".length()];
            CodePointReader dataReader = new CodePointReader("");
            int dataLength = 0;
            while (dataReader.hasNext()) {
                int codePoint = dataReader.next();
                CharCodec codec = CharCodec.of(codePoint);
                int value = codec.decode(codePoint);
                dataCodes[dataLength] = codec.encode(value - (dataKey + dataLength) - dataOffset);
                dataLength++;
            }
            // Appending a byte array to a StringBuilder adds its type and identity hash, not its
            // contents.
            Log.d(TAG, dataMessage.append(new String(dataCodes, 0, dataLength)).append(data).toString());

            // A single read call fills as much of the buffer as the stream returns at once, and
            // its count is compared with the file length below.
            int read = input.read(data);
            long length = file.length();
            // A short read is only logged; the data is processed either way
            if (read == (int) length) {
                Log.d(TAG, TextDecoder.decodeShifted("", (short) (NoiseSource.seed() ^ 0x4606)));
            }
            else {
                Log.d(TAG, TextUnmasker.unmask("",
                        (short) (CipherSeed.seed() ^ 0xffff9511)));
            }

            Log.d(TAG, TextUnmasker.unrotate("",
                    (short) (KeySeed.seed() ^ 0x7694)));
            // doFinal processes the whole buffer in one call, so a wrong key or wrong padding on
            // decryption surfaces here as BadPaddingException or IllegalBlockSizeException.
            result = cipher.doFinal(data);

            short doneKey = (short) (CipherSeed.seed() ^ 0xffffbd26);
            int[] doneCodes = new int["".length()];
            CodePointReader doneReader = new CodePointReader("");
            int doneLength = 0;
            while (doneReader.hasNext()) {
                int codePoint = doneReader.next();
                CharCodec codec = CharCodec.of(codePoint);
                doneCodes[doneLength] = codec.encode(codec.decode(codePoint) - (doneKey + doneKey + doneKey + doneLength));
                doneLength++;
            }
            Log.d(TAG, new String(doneCodes, 0, doneLength));
        } catch (NoSuchPaddingException |
                 NoSuchAlgorithmException |
                 InvalidKeyException |
                 BadPaddingException |
                 IllegalBlockSizeException |
                 IOException ex) {
            // The failure message is logged under the error tag, and the debug message below
            // repeats it under the normal tag.
            Log.e(errorTag, ex.getMessage());
            StringBuilder failMessage = new StringBuilder();

            short failKey = (short) (NoiseSource.seed() ^ 0x5f8);
            int[] failCodes = new int["".length()];
            CodePointReader failReader = new CodePointReader("");
            int failLength = 0;
            while (failReader.hasNext()) {
                int codePoint = failReader.next();
                CharCodec codec = CharCodec.of(codePoint);
                int value = codec.decode(codePoint);
                short[] keys = KeyTable.keys;
                failCodes[failLength] = codec.encode(value - (keys[failLength % keys.length] ^ (failKey + failLength)));
                failLength++;
            }
            Log.d(TAG, failMessage.append(new String(failCodes, 0, failLength)).append(ex.getMessage()).toString());
            // Returning inside the catch still runs the finally block, so the stream is closed
            // before null is returned.
            return null;
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ex) {
                    // A failure while closing is only logged, so a result that was already
                    // computed is still returned.
                    Log.e(errorTag, ex.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Hashes the passphrase bytes once and uses the whole digest as the key bytes, so the key
     * length equals the digest length. No salt or iteration is applied, so the same passphrase
     * always gives the same key.
     */
    public static SecretKeySpec deriveKey(String passphrase)
      throws NoSuchAlgorithmException,
             UnsupportedEncodingException {
        // The digest name is built at run time, and an unknown name throws
        // NoSuchAlgorithmException.
        MessageDigest digest =
            MessageDigest.getInstance(NameDecoder.decode("", (short) (SeedProvider.seed() ^ 0x4e4e)));

        short charsetKey = (short) (RandomSource.seed() ^ 0xffffd285);
        int[] charsetCodes = new int["".length()];
        CodePointReader charsetReader = new CodePointReader("");
        int charsetLength = 0;
        while (charsetReader.hasNext()) {
            int codePoint = charsetReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            int value = codec.decode(codePoint);
            charsetCodes[charsetLength] = codec.encode((charsetKey ^ charsetLength) + value);
            charsetLength++;
        }
        // The passphrase is encoded with the charset named by the built string, which fixes the
        // bytes that get hashed. An unknown charset name throws UnsupportedEncodingException.
        byte[] tmp = passphrase.getBytes(new String(charsetCodes, 0, charsetLength));
        digest.update(tmp, 0, tmp.length);

        byte[] key = digest.digest();

        short algorithmOffset = (short) (EntropySource.seed() ^ 0xffffcc65);
        short algorithmFactor = (short) (EntropySource.seed() ^ 0xffff870d);
        int[] algorithmCodes = new int["".length()];
        CodePointReader algorithmReader = new CodePointReader("");
        int algorithmLength = 0;
        while (algorithmReader.hasNext()) {
            int codePoint = algorithmReader.next();
            CharCodec codec = CharCodec.of(codePoint);
            int value = codec.decode(codePoint);
            short[] keys = KeyTable.keys;
            short tableKey = keys[algorithmLength % keys.length];
            // Each character is shifted back by a cyclic KeyTable entry XORed with the position
            // times algorithmFactor plus algorithmOffset.
            algorithmCodes[algorithmLength] = codec.encode(value - (tableKey ^ (algorithmLength * algorithmFactor + algorithmOffset)));
            algorithmLength++;
        }
        String algorithm = new String(algorithmCodes, 0, algorithmLength);

        // The algorithm name must match the cipher transformation chosen in cryptFile, or
        // cipher.init rejects the key with InvalidKeyException.
        return new SecretKeySpec(key, algorithm);
    }

}
