/*
 * Holds an int array of code points plus start and end indexes; size is end minus start, and
 * toString rebuilds a string from that slice. The CharSequence constructor converts the whole
 * text, so start is 0 and end is the code point count: "a😀" gives 2.
 */
package app.keyboard;

/** The code points of the word being typed, handed to dictionary lookups. */
public final class CodePointRange {
    public final int[] codePoints;
    public final int start;
    public final int end;

    public CodePointRange(CharSequence text) {
        this(text.toString().codePoints().toArray(), 0, (int) text.toString().codePoints().count());
    }

    public CodePointRange(int[] codePoints, int start, int end) {
        this.codePoints = codePoints;
        this.start = start;
        this.end = end;
    }

    public int size() {
        return end - start;
    }

    @Override
    public String toString() {
        return new String(codePoints, start, end - start);
    }
}
