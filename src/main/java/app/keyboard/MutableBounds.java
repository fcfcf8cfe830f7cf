/*
 * Key copy whose position is set from outside: setBounds stores left and top in fields that getX,
 * getY and getLeft return, and also updates the inherited bounds.
 */
package app.keyboard;

/** A key copied into a grid keyboard; its place changes as the grid is laid out again. */
public final class MutableBounds extends Bounds2 {
    public int currentX;
    public int currentY;

    public MutableBounds(Bounds2 key) {
        super(key);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        currentX = left;
        currentY = top;
        getBounds().set(left, top, right, bottom);
    }

    @Override public int getX() { return currentX; }
    @Override public int getY() { return currentY; }
    @Override public int getLeft() { return currentX; }

    @Override
    public boolean equals(Object o) {
        // Compares only code, label and output text, so this key equals any key with the same
        // content wherever either one is placed; null texts count as equal.
        if (!(o instanceof Bounds2)) return false;
        Bounds2 other = (Bounds2) o;
        if (getCode() != other.getCode()) return false;
        return android.text.TextUtils.equals(getLabel(), other.getLabel())
                && android.text.TextUtils.equals(getOutputText(), other.getOutputText());
    }

    @Override
    public int hashCode() {
        // Built from code and label, which equals also compares, so keys that are equal hash
        // alike.
        return getCode() * 31 + (getLabel() == null ? 0 : getLabel().hashCode());
    }
}
