package app.keyboard;

/**
 * Value store behind a {@link SeekBarPreference}: reads, writes, clears and labels the int value
 * kept under a preference key. The stores name these steps in their own words; each chain of
 * default methods below ends at the form a store implements, so the seek bar reaches every store.
 */
public interface PreferenceStore3 {

    // Label of a value
    default String labelOf(int value) { return formatMilliseconds(value); }
    default String formatMilliseconds(int value) { return getValueText(value); }
    default String getValueText(int value) { return getScaleLabel(value); }
    default String getScaleLabel(int value) { return Integer.toString(value); }

    // Stored value
    default int indexOf(String key) { return getStoredValue(key); }
    default int getStoredValue(String key) { return readValue(key); }
    default int readValue(String key) { return loadInt(key); }
    default int loadInt(String key) { return loadScale(key); }
    default int loadScale(String key) { return defaultIndex(key); }

    // Default value
    default int defaultIndex(String key) { return getDefaultValue(key); }
    default int getDefaultValue(String key) { return readDefaultValue(key); }
    default int readDefaultValue(String key) { return defaultValue(key); }
    default int defaultValue(String key) { return getDefaultScale(key); }
    default int getDefaultScale(String key) { return 0; }

    // Clearing the stored value
    default void clearValue(String key) { removeKey(key); }
    default void removeKey(String key) { removeValue(key); }
    default void removeValue(String key) { clearScale(key); }
    default void clearScale(String key) { }

    // Storing a value
    default void putIndex(int value, String key) { saveInt(value, key); }
    default void saveInt(int value, String key) { writeValue(value, key); }
    default void writeValue(int value, String key) { storeInt(value, key); }
    default void storeInt(int value, String key) { saveScale(value, key); }
    default void saveScale(int value, String key) { }

    // Feedback while the value is picked
    default void previewIndex(int value) { onTimeoutSet(value); }
    default void onTimeoutSet(int value) { feedbackValue(value); }
    default void feedbackValue(int value) { onTimeoutChanged(value); }
    default void onTimeoutChanged(int value) { onScaleChanged(value); }
    default void onScaleChanged(int value) { }
}
