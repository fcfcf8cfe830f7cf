/*
 * Holds six integer layout properties, each starting at zero, with a getter and setter for each.
 * sameAs compares two states field by field and returns false for null.
 */
package app.keyboard;

public class LayoutState {
    public int depth;
    public int flags;
    public int height;
    public int mode;
    public int order;
    public int width;

    public LayoutState() {
        this.mode = 0;
        this.flags = 0;
        this.width = 0;
        this.height = 0;
        this.depth = 0;
        this.order = 0;
        this.mode = 0;
        this.flags = 0;
        this.width = 0;
        this.height = 0;
        this.depth = 0;
        this.order = 0;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDepth() {
        return this.depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Every field must match, so states that differ only in order are not the same.
     */
    public boolean sameAs(LayoutState other) {
        if (other == null || this.mode != other.mode || this.flags != other.flags || this.width != other.width || this.height != other.height || this.depth != other.depth || this.order != other.order) {
            return false;
        }
        return true;
    }
}
