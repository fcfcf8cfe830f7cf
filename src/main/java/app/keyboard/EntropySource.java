package app.keyboard;

/**
 * SplitMix64-style value source. The seed is taken from a class lookup; when that lookup
 * fails, it is produced by mixing the internal state instead.
 */
public class EntropySource {

    // Increment used by the SplitMix64 step
    private static final long SPLITMIX_GAMMA = 0x9E3779B97F4A7C15L;

    // Mixing state
    public static long stateAccumulator = 6927776552914570217L;

    // Set once the seed has been produced by mixing
    public static boolean seedCached = false;
    public static long fallbackSeed = 1L;
    public static Object sharedLock = new Object();

    /**
     * Returns the 64-bit seed, derived from a class lookup or, if that fails,
     * from the mixing sequence.
     */
    public static long getSeedLong() {
        if (!seedCached) {
            synchronized (sharedLock) {
                if (!seedCached) {
                    try {
                        int hash = Class.forName("..//)").hashCode();
                        fallbackSeed = hash + 1;
                    } catch (Exception ignore) {
                        for (long index = 0L; index < 10L; index++) {
                            fallbackSeed = nextMixedValue();
                        }
                        seedCached = true;
                    }
                }
            }
        }
        return fallbackSeed;
    }

    /**
     * Same as {@link #getSeedLong()} but with a different lookup, returning the lower 32 bits.
     */
    public static int getSeedInt() {
        if (!seedCached) {
            synchronized (sharedLock) {
                if (!seedCached) {
                    try {
                        int hash = Class.forName("-").hashCode();
                        fallbackSeed = hash + 1;
                    } catch (Exception ignore) {
                        for (long index = 0L; index < 10L; index++) {
                            fallbackSeed = nextMixedValue();
                        }
                        seedCached = true;
                    }
                }
            }
        }
        return (int) fallbackSeed;
    }

    /**
     * Advances the state and returns the next mixed value.
     */
    public static long nextMixedValue() {
        stateAccumulator += SPLITMIX_GAMMA;
        long mixed = stateAccumulator;
        mixed = (mixed >> 30 ^ mixed) * 0xBF58476D1CE4E5B9L;
        mixed = (mixed >> 27 ^ mixed) * 0x94D049BB133111EBL;

        if (EntropySource.class.getAnnotations().length > 2) {
            return mixed >> 25 ^ mixed;
        }
        return mixed >> 31 ^ mixed;
    }

    public static int currentSeed() {
        return getSeedInt();
    }

    public static int seed() {
        return getSeedInt();
    }
}
