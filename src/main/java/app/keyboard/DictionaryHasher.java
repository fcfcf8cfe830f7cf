package app.keyboard;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Checksums of update package parts, as the package metadata lists them (SHA-256, hex). */
public final class DictionaryHasher {
    private static final DictionaryHasher INSTANCE = new DictionaryHasher();

    public static DictionaryHasher getInstance() {
        return INSTANCE;
    }

    public String hash(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Checksum of the dictionary part in use. */
    public String getCurrent() {
        return hash(DictionaryStore.getInstance().getDictionaryData());
    }
}
