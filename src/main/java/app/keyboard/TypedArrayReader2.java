package app.keyboard;

import android.content.res.TypedArray;

/** Reads the attributes of a key, strings expanded through the locale's texts. */
public abstract class TypedArrayReader2 {
    public final LocaleResources resources;

    public TypedArrayReader2(LocaleResources resources) {
        this.resources = resources;
    }

    public abstract int readInt(TypedArray a, int idx);

    public abstract int readIntOrDefault(TypedArray a, int idx, int defaultVal);

    public abstract String readRawString(TypedArray a, int idx);

    public abstract String[] readRawStringArray(TypedArray a, int idx);

    public String readString(TypedArray a, int idx) {
        if (a.hasValue(idx)) {
            return resources.expandTemplate(a.getString(idx));
        }
        return null;
    }

    public String[] readStringArray(TypedArray a, int idx) {
        if (a.hasValue(idx)) {
            String text = resources.expandTemplate(a.getString(idx));
            return text == null ? null : WordEntry2.splitCsv(text);
        }
        return null;
    }
}
