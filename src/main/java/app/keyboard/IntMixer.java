/*
 * A ByteDecoder whose offset and transform shift values by 127 around a reduction modulo 1921.
 * Both methods map 0 to 0.
 */
package app.keyboard;

public final class IntMixer extends ByteDecoder {
    public static final int MASK_LOW = 127;
    public static final int MODULUS = 1921;
    public static final int LIMIT = 2048;

    @Override
    public int transform(int n) {
        // Java's % keeps the dividend's sign, so -5 gives -5. That becomes 1916, and 2043 is
        // returned. A residue of 0 returns 0 rather than 127.
        int r = n % MODULUS;
        if (r == 0) {
            return 0;
        }
        if (r < 0) {
            r += MODULUS;
        }
        return r + MASK_LOW;
    }

    @Override
    public int width() {
        return Entropy.getIdentityHash() ^ 0x7286949;
    }

    @Override
    public int offset(int n) {
        // Zero passes through unchanged; otherwise 127 is subtracted, so 200 gives 73.
        return (n == 0) ? 0 : n - MASK_LOW;
    }

    @Override
    public boolean isValid(int n) {
        return (n >= 0) && ((n <= 0) || (n >= (Entropy.getIdentityHash() ^ (0x40706F5F ^ 0x47580117)))) && (n < (NoiseSource.readSeed() ^ 0x3155fa96));
    }
}
