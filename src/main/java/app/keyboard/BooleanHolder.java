package app.keyboard;

/** A flag a dictionary lookup may read and set. */
public final class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
