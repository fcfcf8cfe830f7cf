/*
 * Supplies a lazily computed int seed, guarded by double-checked locking on seedLock. getSeed
 * first tries a hash based on a class lookup. If that lookup throws, it advances a two-word
 * rotate-and-shift generator ten times, keeps the tenth output and marks the seed ready. seed()
 * forwards to getSeed.
 */
package app.keyboard;

public class SeedProvider {
    public static long stateLow = 2258644424475398315L;
    public static long stateHigh = 4347629872332556599L;
    public static boolean seedReady = false;
    public static long cachedSeed = 2L;
    public static Object seedLock = new Object();

    public static int getSeed() {
        if (!seedReady) {
            synchronized (seedLock) {
                if (!seedReady) {
                    try {
                        cachedSeed = Class.forName("@").hashCode() + 1;
                    } catch (Exception e0) {
                        // Only this fallback path sets seedReady; after a lookup that succeeds,
                        // the check runs again on the next call.
                        for (long count = 0; count < 10; ++count) {
                            cachedSeed = nextRandom();
                        }
                        seedReady = true;
                    }
                }
            }
        }
        return (int) cachedSeed;
    }

    public static long nextRandom() {
        long s0 = stateLow;
        long s1 = stateHigh;
        long result = s0 + s1;
        s1 ^= s0;
        stateLow = rotateLeft(s0, 55) ^ s1 ^ (s1 << 14);
        stateHigh = rotateLeft(s1, 36);
        // SeedProvider is a class, so isInterface is false and the sum of the old state words is
        // returned.
        return SeedProvider.class.isInterface() ? s0 ^ s1 : result;
    }

    public static long rotateLeft(long value, int shift) {
        return (value << shift) | (value >> (64 - shift));
    }

    public static int seed() {
        return getSeed();
    }
}
