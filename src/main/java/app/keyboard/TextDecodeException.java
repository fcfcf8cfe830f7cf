package app.keyboard;

/** Thrown where a string built at run time can't be used. */
public final class TextDecodeException extends RuntimeException {
    public TextDecodeException(String message) {
        super(message);
    }
}
