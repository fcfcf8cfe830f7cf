/*
 * Stores the attributes a named style sets and answers reads in order: the element's own
 * attribute, then the value stored here, then the parent style looked up by name in the shared
 * map, then the default or null. Each parent repeats the same steps, so a chain of styles is
 * searched until one of them has the value.
 */
package app.keyboard;

import android.content.res.TypedArray;
import android.util.SparseArray;

import java.util.HashMap;

/** A named key style: the attributes it sets, falling back on its parent style for the rest. */
public final class AttrOverrides extends TypedArrayReader2 {
    public final String parentName;
    public final HashMap<String, TypedArrayReader2> styles;
    public final SparseArray<Object> values = new SparseArray<>();

    public AttrOverrides(String parentName, LocaleResources resources, HashMap<String, TypedArrayReader2> styles) {
        super(resources);
        this.parentName = parentName;
        this.styles = styles;
    }

    /** Keeps every attribute the style sets. */
    public void readAttributes(TypedArray a) {
        for (int i = 0; i < a.getIndexCount(); i++) {
            int index = a.getIndex(i);
            android.util.TypedValue v = a.peekValue(index);
            if (v == null) continue;
            // Integer-typed values are stored as Integer and all others as String, so a read of
            // the other kind finds nothing here and moves on to the parent.
            if (v.type >= android.util.TypedValue.TYPE_FIRST_INT && v.type <= android.util.TypedValue.TYPE_LAST_INT) {
                values.put(index, a.getInt(index, 0));
            } else {
                values.put(index, a.getString(index));
            }
        }
    }

    private TypedArrayReader2 parent() {
        // The parent is looked up on every read, so a parent style added to the map after this one
        // is still found; a name not in the map gives no parent.
        return styles.get(parentName);
    }

    @Override
    public int readInt(TypedArray a, int index) {
        return readIntOrDefault(a, index, 0);
    }

    @Override
    public int readIntOrDefault(TypedArray a, int index, int defaultValue) {
        // An attribute set on the element itself always wins over any style.
        if (a.hasValue(index)) return a.getInt(index, defaultValue);
        Object v = values.get(index);
        if (v instanceof Integer) return (Integer) v;
        TypedArrayReader2 parent = parent();
        return parent != null ? parent.readIntOrDefault(a, index, defaultValue) : defaultValue;
    }

    @Override
    public String readRawString(TypedArray a, int index) {
        if (a.hasValue(index)) return readString(a, index);
        Object v = values.get(index);
        // Stored strings are expanded through the resources' templates when resources are present,
        // and returned as stored otherwise.
        if (v instanceof String) return resources != null ? resources.expandTemplate((String) v) : (String) v;
        TypedArrayReader2 parent = parent();
        return parent != null ? parent.readRawString(a, index) : null;
    }

    @Override
    public String[] readRawStringArray(TypedArray a, int index) {
        if (a.hasValue(index)) return readStringArray(a, index);
        Object v = values.get(index);
        // Stored text is expanded the same way and then split as comma-separated values.
        if (v instanceof String) return WordEntry2.splitCsv(resources != null ? resources.expandTemplate((String) v) : (String) v);
        TypedArrayReader2 parent = parent();
        return parent != null ? parent.readRawStringArray(a, index) : null;
    }
}
