package app.keyboard;

import android.content.res.TypedArray;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.HashMap;

/**
 * A named key style: the attributes it declares, the rest taken from its parent style.
 */
public final class AttrOverrides extends TypedArrayReader2 {
    public final String parentName;
    public final HashMap<String, TypedArrayReader2> groups;
    public final SparseArray<Object> values = new SparseArray<>();

    public AttrOverrides(String parentName, LocaleResources resources, HashMap<String, TypedArrayReader2> groups) {
        super(resources);
        this.parentName = parentName;
        this.groups = groups;
    }

    /** Keeps every attribute the style declares: numbers as numbers, the rest as expanded text. */
    public void readAttributes(TypedArray attrs) {
        for (int i = 0; i < attrs.getIndexCount(); i++) {
            int idx = attrs.getIndex(i);
            TypedValue value = attrs.peekValue(idx);
            if (value != null && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
                values.put(idx, attrs.getInt(idx, 0));
            } else {
                values.put(idx, readString(attrs, idx));
            }
        }
    }

    public TypedArrayReader2 parent() {
        return groups.get(parentName);
    }

    @Override
    public int readInt(TypedArray a, int idx) {
        if (a.hasValue(idx)) {
            return a.getInt(idx, 0);
        }
        Object value = values.get(idx);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return parent().readInt(a, idx);
    }

    @Override
    public int readIntOrDefault(TypedArray a, int idx, int defaultVal) {
        Object value = values.get(idx);
        int base = value instanceof Integer ? (Integer) value : parent().readIntOrDefault(a, idx, defaultVal);
        return a.getInt(idx, base);
    }

    @Override
    public String readRawString(TypedArray a, int idx) {
        if (a.hasValue(idx)) {
            return readString(a, idx);
        }
        if (values.indexOfKey(idx) >= 0) {
            Object value = values.get(idx);
            return value == null ? null : value.toString();
        }
        return parent().readRawString(a, idx);
    }

    @Override
    public String[] readRawStringArray(TypedArray a, int idx) {
        if (a.hasValue(idx)) {
            return readStringArray(a, idx);
        }
        if (values.indexOfKey(idx) >= 0) {
            Object value = values.get(idx);
            return value == null ? null : WordEntry2.splitCsv(value.toString());
        }
        return parent().readRawStringArray(a, idx);
    }
}
