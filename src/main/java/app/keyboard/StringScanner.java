/*
 * Steps through a string by code point. nextCodePoint moves by one or two chars, so surrogate
 * pairs come back whole.
 */
package app.keyboard;

public final class StringScanner {
    private final String text;
    private int index;

    public StringScanner(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return index < text.length();
    }

    public int nextCodePoint() {
        int codePoint = text.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }
}
