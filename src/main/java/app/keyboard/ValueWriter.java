package app.keyboard;

public abstract class ValueWriter extends NoOpListener {
    public abstract void writeValue(Suggestion suggestion);
}
