package app.keyboard;

import android.content.res.TypedArray;

/**
 * Reads the attributes of a key: the root reads them as given, a named style fills in what the
 * key leaves out.
 */
public abstract class TypedArrayReader2 {
    public final LocaleResources resources;

    public TypedArrayReader2(LocaleResources resources) {
        this.resources = resources;
    }

    public abstract int readInt(TypedArray a, int index);

    public abstract int readIntOrDefault(TypedArray a, int index, int defaultValue);

    public abstract String readRawString(TypedArray a, int index);

    public abstract String[] readRawStringArray(TypedArray a, int index);

    /** The string attribute with its text references expanded. */
    public String readString(TypedArray a, int index) {
        if (!a.hasValue(index)) return null;
        String value = a.getString(index);
        return resources != null ? resources.expandTemplate(value) : value;
    }

    /** The comma separated list attribute with its text references expanded. */
    public String[] readStringArray(TypedArray a, int index) {
        String value = readString(a, index);
        return WordEntry2.splitCsv(value);
    }
}
