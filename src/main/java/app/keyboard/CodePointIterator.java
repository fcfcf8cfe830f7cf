/*
 * Walks a string one code point at a time; next advances the index by one or two chars, so a
 * surrogate pair comes back whole.
 */
package app.keyboard;

public final class CodePointIterator {
    private final String text;
    private int index;

    public CodePointIterator(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return index < text.length();
    }

    public int next() {
        int codePoint = text.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }
}
