/*
 * Walks a string one Unicode code point at a time: check that more remain, then read the next one.
 */
package app.keyboard;

public final class fB {
    private final String text;
    private int index;

    public fB(String text) {
        this.text = text;
    }

    public boolean Cpd() {
        return index < text.length();
    }

    public int Dpd() {
        int codePoint = text.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }
}
