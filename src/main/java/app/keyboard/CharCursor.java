/*
 * Steps through a string one char at a time; nextChar advances position and returns the char ANDed
 * with a mask recomputed from EntropySource on every call.
 */
package app.keyboard;

public final class CharCursor {
    public final String s;
    public final int length;
    public int position = 0;

    public CharCursor(String s) {
        this.s = s;
        this.length = s.length();
    }

    public boolean hasNext() {
        return position < length;
    }

    public int nextChar() {
        // Post-increment: the char at the current position is read first, then position moves on.
        char c = s.charAt(position++);
          int value = EntropySource.getSeedInt();
        value = 0xADC26DA5 ^ value;
        return value & c;
    }

    public int next() {
        return nextChar();
    }
}
