/*
 * Holds a fixed set of layout numbers (total, half, columns, rows, depth and a dimension array)
 * chosen by a code passed to the constructor. Three codes are accepted: 1, and two values computed
 * from seed getters. Any other code raises IllegalArgumentException. Each accepted code supplies
 * its own constants and loads a class by a decoded name. It then finds a declared method taking
 * (int, int, int, int, int[]), the same signature as setup, and invokes it on this instance to
 * fill the fields.
 */
package app.keyboard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class Grid
{
    public int total;
    public int half;
    public int rows;
    public int columns;
    public int depth;
    public int[] dimensions;

    public Grid(int gridVal) throws Throwable {
        if (gridVal != 1) {
            // variantCode is both the second accepted code and the length of dims in the two non-1
            // branches, so it must be at least 2 for dims[1] to be written.
            int variantCode = SeedGenerator.getCachedSeed() ^ (0x736456a7 ^ 0xdf94a483);
            if (gridVal != variantCode) {
                // This is the third accepted code; a value matching none of the three ends here
                // with a decoded message.
                if (gridVal != (SeedRandom.getSeed() ^ (0x6ae30b94 ^ 0xa0a1ae76))) {
                    int messageKey = SeedGenerator.getCachedSeed() ^ 0x530f6513;
                    String message = ZipIntegrityChecker.decodeShifted("", (short) (SeedRandom.getSeed() ^ messageKey));
                    throw new IllegalArgumentException(message);
                }
                int total = SeedMask.getSeed() ^ 0xa3441f78;
                int columns = EntropySource.getSeedInt() ^ (0x43000e6f ^ 0xeec29c2c);
                int rows = 0xe19d2d8 ^ 0xe19d2d0;
                int depth = 0x643b3f57 ^ 0x655314f9 ^ 0x1682bad;
                // Only the first two entries are set; any further entries stay 0.
                int[] dims = new int[variantCode];
                dims[0] = 12;
                dims[1] = 16;
                int classKey = EntropySource.getSeedInt() ^ 0x523d500d;
                Class<?> gridClass = Class.forName(CryptoUtil.decryptString("", (short) (NoiseSource.readSeed() ^ classKey)));
                // getDeclaredMethod matches parameter types exactly, so this array must list four
                // int slots and then int[] in the target's order, or NoSuchMethodException is
                // thrown.
                Class[] paramTypes = new Class[0x60445f05 ^ 0x466c520f ^ 0x26280d0f];
                paramTypes[0] = int.class;
                paramTypes[1] = int.class;
                paramTypes[SeedProvider.getSeed() ^ 0xcc783c18] = int.class;
                paramTypes[SeedOffset.getSeed() ^ (0x4f8266e3 ^ 0x673440f6)] = int.class;
                paramTypes[SeedOffset.getSeed() ^ 0x28b62612] = int[].class;
                // Arguments follow the same slot order: total, columns, rows, depth, then dims.
                // invoke unboxes the Integers for the int parameters.
                Object[] args = new Object[SeedMask.getSeed() ^ 0xa3441f75];
                args[0] = total;
                args[1] = columns;
                args[0x29822cc8 ^ 0x45ac8ffa ^ 0x6c2ea330] = rows;
                args[SeedMask.getSeed() ^ (0xb48d15e ^ 0xa80cce2d)] = depth;
                args[0x66de4673 ^ 0x53eeafa4 ^ 0x3530e9d3] = dims;
                Method setupMethod = gridClass.getDeclaredMethod(ReflectionHelper.decodeStringSum("", (short) (NoiseSource.readSeed() ^ (0x3a6e5d8f ^ 0x6a77f4f5 ^ 0xafe60f98))), paramTypes);
                try {
                    // setAccessible is needed because the target may be private, as setup is.
                    setupMethod.setAccessible(true);
                    setupMethod.invoke(this, args);
                } catch (InvocationTargetException ite) {
                    // invoke wraps anything the target throws, so the cause is rethrown to give
                    // callers the original exception; this is why the constructor declares
                    // Throwable.
                    throw ite.getCause();
                }
            } else {
                int total = 0x41f017ed ^ 0x41f017eb;
                int columns = 0x5b0d6f56 ^ 0xbe2cae5 ^ 0x50efa5a6;
                int rows = 0x57e0ae58 ^ 0x144bddc6 ^ 0x43ab7396;
                int depth = 0x7bd9203a ^ 0x7bd92039;
                // This branch has the same shape as the one above, with its own constants and dims
                // 9 and 12.
                int[] dims = new int[variantCode];
                dims[0] = 9;
                dims[1] = 12;
                int classKey = EntropySource.getSeedInt() ^ (0x253a63af ^ 0x77075633);
                Class<?> gridClass = Class.forName(ZipIntegrityChecker.decodeRotated("", (short) (EntropySource.getSeedInt() ^ classKey)));
                Class[] paramTypes = new Class[Entropy.getIdentityHash() ^ (0x49b52e1e ^ 0x4e9d40d3)];
                paramTypes[0] = int.class;
                paramTypes[1] = int.class;
                paramTypes[SeedMask.getSeed() ^ (0x550ae978 ^ 0xf64ef60a)] = int.class;
                paramTypes[SeedGenerator.getCachedSeed() ^ (0x570a67c1 ^ 0xfbfa95e4)] = int.class;
                paramTypes[0x3a92d206 ^ 0x3a269840 ^ 0xb44a42] = int[].class;
                Object[] args = new Object[SeedGenerator.getCachedSeed() ^ (0x6d88e3a2 ^ 0xc1781181)];
                args[0] = total;
                args[1] = columns;
                args[0x4d11c4c8 ^ 0x63eda880 ^ 0x2efc6c4a] = rows;
                args[0x5075ade4 ^ 0x5075ade7] = depth;
                args[0x28a3498c ^ 0x326ff97e ^ 0x1accb0f6] = dims;
                Method setupMethod = gridClass.getDeclaredMethod(ReflectionHelper.decodeStringXor("", (short) (Entropy.getIdentityHash() ^ (0x10fc130b ^ 0x10fc7290))), paramTypes);
                try {
                    setupMethod.setAccessible(true);
                    setupMethod.invoke(this, args);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            }
        } else {
            int total = 0x27d7ff3c ^ 0xfd1804f ^ 0x28067f77;
            int columns = 0x4ce02d83 ^ 0x4ce02d97;
            // Unlike the other values in this branch, rows comes from a seed getter rather than a
            // literal.
            int rows = NoiseSource.readSeed() ^ (0x31c2cb0c ^ 0x97399d);
            int depth = 0x39b4d61c ^ 0x39b4d61e;
            // A one-element array, so getDimensions on a grid built with code 1 returns length 1.
            int[] dims = {8};
            int classKey = SeedGenerator.getCachedSeed() ^ 0x530f78fd;
            Class<?> gridClass = Class.forName(CryptoUtil.decryptStringWithKey("", (short) (SeedRandom.getSeed() ^ classKey), (short) (SeedRandom.getSeed() ^ (0x75bb173d ^ 0x8a449413))));
            Class[] paramTypes = new Class[0x76a2808c ^ 0x76a28089];
            paramTypes[0] = int.class;
            paramTypes[1] = int.class;
            paramTypes[0x3cff4f40 ^ 0x3cff4f42] = int.class;
            paramTypes[SeedRandom.getSeed() ^ (0x1d768047 ^ 0xd73425a5)] = int.class;
            paramTypes[SeedRandom.getSeed() ^ (0x58558d55 ^ 0x921728b0)] = int[].class;
            Object[] args = new Object[SeedRandom.getSeed() ^ (0x351fb881 ^ 0xff5d1d65)];
            args[0] = total;
            args[1] = columns;
            args[0x47529fe5 ^ 0x47529fe7] = rows;
            args[EntropySource.getSeedInt() ^ (0x3dfbb3a ^ 0xae1d2963)] = depth;
            args[0x6a6808d0 ^ 0x6a6808d4] = dims;
            short nameKey = (short) (Entropy.getIdentityHash() ^ (0x15f651ed ^ 0x15f62d27));
            // The method name is decoded per character by subtracting nameKey + length, summed
            // with the carry loop. length is both the write index and the final character count.
            int[] nameChars = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int code = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(code);
                int offset = decoder.offset(code);
                int shift = nameKey;
                int carry = length;
                while (carry != 0) {
                    int sum = shift ^ carry;
                    carry = (shift & carry) << 1;
                    shift = sum;
                }
                nameChars[length] = decoder.transform(offset - shift);
                length++;
            }
            Method setupMethod = gridClass.getDeclaredMethod(new String(nameChars, 0, length), paramTypes);
            try {
                setupMethod.setAccessible(true);
                setupMethod.invoke(this, args);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
        }
    }
    
    // Invoked reflectively from the constructor
    private void setup(int total, int columns, int rows, int depth, int... ints) {
        this.total = total;
        // Integer division truncates toward zero: a total of 7 gives 3, and -7 gives -3.
        this.half = total / 2;
        this.columns = columns;
        this.rows = rows;
        this.depth = depth;
        // The varargs array is stored as passed, so it is the same array the constructor built.
        this.dimensions = ints;
    }
    
    public int[] getDimensions() {
        // Returns a copy, so callers cannot change the stored array; throws NullPointerException
        // if dimensions was never set.
        return Arrays.copyOf(dimensions, dimensions.length);
    }
}
