/*
 * Walks a string by code point from the start, so a supplementary character comes back whole and
 * advances the index by two chars.
 */
package app.keyboard;

public final class CharIterator {
    private final String text;
    private int index;

    public CharIterator(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return index < text.length();
    }

    /**
     * Call this only while hasNext is true; past the end, codePointAt throws.
     */
    public int next() {
        int codePoint = text.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }
}
