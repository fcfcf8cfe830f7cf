/*
 * Both methods always return 0, and the class keeps no state.
 */
package app.keyboard;

public final class HashSeed {
    public static int getIdentityHash() {
        return (int) 0;
    }
    public static int getSeed() {
        return (int) 0;
    }
}
