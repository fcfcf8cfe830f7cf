package app.keyboard;

public abstract class ValueWriter extends NoOpListener {
    public abstract void writeValue(Suggestion suggestion);

    /** Told when the last value has been written. */
    public void onDone() {
    }
}
