/*
 * Walks a string one code point at a time, advancing by each code point's char count so a
 * surrogate pair is returned whole. hasMore answers exactly as hasNext does, and nextCodePoint as
 * next; both pairs move the same index.
 */
package app.keyboard;

public final class CodePointReader {
    private final String text;
    private int index;

    public CodePointReader(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return index < text.length();
    }

    public boolean hasMore() {
        return index < text.length();
    }

    public int next() {
        int codePoint = text.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }

    public int nextCodePoint() {
        int codePoint = text.codePointAt(index);
        index += Character.charCount(codePoint);
        return codePoint;
    }
}
