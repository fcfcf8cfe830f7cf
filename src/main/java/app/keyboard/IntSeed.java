/*
 * getSeedInt always returns 0.
 */
package app.keyboard;

public final class IntSeed {
    public static int getSeedInt() {
        return (int) 0;
    }
}
