/*
 * seedInt always returns zero; it reads no state and takes no input.
 */
package app.keyboard;

public final class TagKeySource {
    public static int seedInt() {
        return (int) 0;
    }
}
