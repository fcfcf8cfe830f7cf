/*
 * A ByteDecoder for one range of code points. offset subtracts 2048. transform takes a
 * non-negative remainder against a divisor derived from SaltSource and adds 2048 back. isValid
 * bounds the accepted values with two derived limits.
 */
package app.keyboard;

public final class SurrogateCodec extends ByteDecoder {
    public static final int RANGE_SIZE = 63488;
    /**
     * Equal to the 2048 that transform adds and offset subtracts.
     */
    public static final int OFFSET = 2048;
    public static final int SUPPLEMENTARY_START = 65536;

    public static int positiveMod(int value, int divisor) {
        int remainder = value % divisor;
        // Java's % keeps the sign of the dividend. For a negative remainder, (r & d) + (r | d)
        // equals r + d, which brings it into range: -3 % 10 is -3, and the result becomes 7.
        return remainder < 0 ? (remainder & divisor) + (remainder | divisor) : remainder;
    }

    @Override
    public int transform(int value) {
        // With a positive divisor, the result is at least 2048 and less than 2048 plus the
        // divisor.
        return positiveMod(value, SaltSource.getSalt() ^ 0xcc78c41a) + 2048;
    }

    @Override
    public int width() {
        return 0x499a79fd ^ 0x3a26be67 ^ 0x73bc3f9a;
    }

    @Override
    public int offset(int value) {
        // value - 2048 by bitwise addition
        int carry = -2048;
        // Adding -2048 bit by bit is the same as subtracting 2048, so 2050 becomes 2.
        while (carry != 0) {
            int sum = value ^ carry;
            carry = (value & carry) << 1;
            value = sum;
        }
        return value;
    }

    @Override
    public boolean isValid(int value) {
        // Values below the seed-derived lower bound are rejected before the upper bound is
        // checked.
        if (value < (NoiseSource.readSeed() ^ (0x3546936a ^ 0x41369fc))) {
            return false;
        }
        return value < (0x782f7e65 ^ 0x782e7e65);
    }
}
