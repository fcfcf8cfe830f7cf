package app.keyboard;

/** A task the controller runs once its composition is set. */
public interface Callback<T> {
    void onEvent(ParseContext context);
}
