/*
 * Produces pseudo-random ints by scrambling a 128-bit counter. nextInt hands out four ints per
 * block; when they run out, it copies the counter into internalState, increments the counter, and
 * scrambles the copy. nextLong joins two consecutive ints. getIdentityHash caches one derived
 * value behind a double-checked lock. All state is static, and nextInt itself takes no lock.
 */
package app.keyboard;

public class Entropy {
    public static long SEED_A = 2633204372895037732L;
    public static long SEED_B = 7402211814589023144L;
    public static long SEED_C = 6022403087096866417L;
    public static long SEED_D = 2811088874540132988L;
    public static boolean initialized = false;
    public static long cachedHash = 4L;
    public static Object lock = new Object();
    // 128-bit counter, advanced each time a new block is generated
    public static int[] initialState = {(int) SEED_A, (int) SEED_B, (int) SEED_C, (int) SEED_D};
    public static int[] internalState = new int[4];
    /**
     * Starts at 4 so that the very first nextInt call generates a block.
     */
    public static int current = 4;

    public static int nextInt() {
        if (current > 3) {
            current = 0;
            System.arraycopy(initialState, 0, internalState, 0, 4);
            initialState[3]++;
            // Word 3 is the least significant: a word that wraps from -1 to 0 carries into the
            // word before it.
            if (initialState[3] == 0) {
                initialState[2]++;
                if (initialState[2] == 0) {
                    initialState[1]++;
                    if (initialState[1] == 0) {
                        initialState[0]++;
                    }
                }
            }
            scramble(internalState);
        }
        if (Entropy.class.toString().equals("")) {
            return internalState[current];
        }
        return internalState[current++];
    }

    public static int getIdentityHash() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    try {
                        // If this lookup succeeds, initialized stays false, so later calls enter
                        // the lock and repeat the lookup. Only the exception path draws ten longs,
                        // keeps the last one, and sets the flag.
                        int clsHash = Class.forName("_=").hashCode();
                        cachedHash = clsHash + 1;
                    } catch (Exception e) {
                        for (long i = 0L; i < 10L; i++) {
                            cachedHash = nextLong();
                        }
                        initialized = true;
                    }
                }
            }
        }
        return (int) cachedHash;
    }

    public static long nextLong() {
        // Masking the second int stops sign extension, so a high int of 1 and a low int of -1 give
        // 0x1FFFFFFFF rather than -1.
        return (long) nextInt() << 32 | nextInt() & 0xffffffffL;
    }

    public static void scramble(int[] state) {
        int[] constants = {1323038458, 1788940415};
        int[] multipliers = {-845247145, -766435501};
        // Each of the ten rounds multiplies words 1 and 3, mixes in the high halves of those
        // products, and XORs in constants scaled by the round number.
        for (int round = 1; round <= 10; round++) {
            int[] temp = {constants[0] * round, constants[1] * round};
            int[] newState = new int[4];
            newState[0] = state[1] * multipliers[0];
            newState[2] = state[3] * multipliers[1];
            newState[3] = multiplyHigh(state[1], multipliers[0]) ^ temp[0] ^ state[0];
            newState[1] = multiplyHigh(state[3], multipliers[1]) ^ temp[1] ^ state[2];
            System.arraycopy(newState, 0, state, 0, 4);
        }
    }

    public static int multiplyHigh(int a, int b) {
        // Returns the upper 32 bits of the signed 64-bit product: 0x7FFFFFFF * 4 = 0x1FFFFFFFC, so
        // the result is 1.
        return (int) ((long) a * b >> 32);
    }
}
