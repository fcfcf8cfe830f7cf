package app.keyboard;

/**
 * Static argument checks.
 */
public final class Preconditions {
    /**
     * Ensures the truth of an expression.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
