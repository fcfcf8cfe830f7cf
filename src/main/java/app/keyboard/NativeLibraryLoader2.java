package app.keyboard;

import android.content.Context;

import com.android.inputmethod.latin.BinaryDictionary;

/**
 * Readies the dictionary engine. It used to be a native library; it is plain Java now
 * ({@link BinaryDictionary}), so it is there on every device.
 */
public class NativeLibraryLoader2 {
    public boolean loadLibrary(Context context) {
        try {
            Class.forName(BinaryDictionary.class.getName(), true, NativeLibraryLoader2.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
