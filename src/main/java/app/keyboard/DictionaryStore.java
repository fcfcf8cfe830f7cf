package app.keyboard;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

/** The data of the last accepted update package: its binary part and its dictionary part. */
public final class DictionaryStore {
    private static final DictionaryStore INSTANCE = new DictionaryStore();

    private byte[] binaryData;
    private byte[] dictionaryData;

    public static DictionaryStore getInstance() {
        return INSTANCE;
    }

    /** Reads "key=value" lines of a metadata entry; null when there is none or it can't be read. */
    public HashMap<String, String> parseMetadata(byte[] data) {
        if (data == null) {
            return null;
        }
        Properties properties = new Properties();
        try {
            properties.load(new ByteArrayInputStream(data));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
        HashMap<String, String> metadata = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            metadata.put(key, properties.getProperty(key));
        }
        return metadata;
    }

    public synchronized void setBinaryData(byte[] data) {
        this.binaryData = data;
    }

    public synchronized byte[] getBinaryData() {
        return binaryData;
    }

    public synchronized void setDictionaryData(byte[] data) {
        this.dictionaryData = data;
    }

    public synchronized byte[] getDictionaryData() {
        return dictionaryData;
    }
}
