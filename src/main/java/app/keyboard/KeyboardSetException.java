package app.keyboard;

/** A keyboard of the set could not be built. */
public class KeyboardSetException extends RuntimeException {
    public final String detail;

    public KeyboardSetException(String detail, Throwable cause) {
        super(detail, cause);
        this.detail = detail;
    }
}
