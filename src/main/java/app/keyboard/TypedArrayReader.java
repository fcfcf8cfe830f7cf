/*
 * Supplies the TypedArray reads for TypedArrayReader2. Integers come from getInt, falling back to
 * 0 or the caller's default when the index holds no value. The raw string reads delegate to the
 * inherited readString and readStringArray.
 */
package app.keyboard;

import android.content.res.TypedArray;

public final class TypedArrayReader extends TypedArrayReader2 {

    public TypedArrayReader(LocaleResources servicePackage) {
        super(servicePackage);
    }

    @Override
    public int readInt(final TypedArray a, final int idx) {
        return a.getInt(idx, 0);
    }

    @Override
    public int readIntOrDefault(TypedArray a, int idx, int defaultVal) {
        return a.getInt(idx, defaultVal);
    }

    @Override
    public String readRawString(TypedArray a, int idx) {
        return readString(a, idx);
    }

    @Override
    public String[] readRawStringArray(TypedArray a, int idx) {
        return readStringArray(a, idx);
    }
}
