package app.keyboard;

/** Receives one result; implementations override the one form they are called by. */
public interface ErrorCallback2<T> {
    default void onResult(T value) {
        accept(value);
    }

    default void accept(T value) {
        onItemRemoved(value);
    }

    default void onItemRemoved(T value) {
        onResult(value);
    }
}
