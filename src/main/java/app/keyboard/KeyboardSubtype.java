package app.keyboard;

/** The layout a keyboard was built for, by name (e.g. the keyboard layout set name). */
public final class KeyboardSubtype {
    public final String name;

    public KeyboardSubtype(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
