package app.keyboard;

import java.util.Arrays;
import java.util.List;

/** The field names a parser looks for, in index order; {@link JsonReader2#selectName} returns the index. */
public final class CompiledSchema {
    public final String[] strings;

    private CompiledSchema(String[] strings) {
        this.strings = strings;
    }

    public static CompiledSchema compile(String... strings) {
        return new CompiledSchema(strings.clone());
    }

    public List<String> strings() {
        return Arrays.asList(strings);
    }

    /** Index of the name, or -1. */
    public int indexOf(String name) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
