/*
 * AdapterFactory holding a Class in Qd and a TypeWriter in Kd; its only behavior is toString.
 */
package app.keyboard;

public final class Jk implements AdapterFactory {
    public final Class Qd;
    public final TypeWriter Kd;

    public Jk(Class type, TypeWriter adapter) {
        this.Qd = type;
        this.Kd = adapter;
    }

    /**
     * Joins a prefix, the class name, a separator, the writer's own toString and a suffix. Each
     * literal part is rebuilt from code points every time the method is called.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(ReflectionHelper.decodeStringWithKeys("", (short)(EntropySource.getSeedInt() ^ 0xffff9e7a), (short)(EntropySource.getSeedInt() ^ 0xffffaf3e)))
                .append(this.Qd.getName());
        short separatorSeed = (short) (SeedGenerator.getCachedSeed() ^ 0xffffd3d6);
        int[] separatorCodes = new int["".length()];
        CodePointReader separatorReader = new CodePointReader("");
        int i = 0;
        while (separatorReader.hasNext()) {
            int ch = separatorReader.next();
            CharCodec codec = CharCodec.of(ch);
            // The separator adds seed + i at index i; for example, seed 2 at index 1 adds 3.
            separatorCodes[i] = codec.encode(separatorSeed + i + codec.decode(ch));
            i++;
        }
        builder.append(new String(separatorCodes, 0, i)).append(this.Kd);
        short suffixSeed = (short) (SeedProvider.getSeed() ^ 0x1492);
        int[] suffixCodes = new int["".length()];
        CodePointReader suffixReader = new CodePointReader("");
        int j = 0;
        while (suffixReader.hasNext()) {
            int ch = suffixReader.next();
            CharCodec codec = CharCodec.of(ch);
            // The suffix adds three times the seed plus the index, so seed 2 at index 1 adds 7.
            suffixCodes[j] = codec.encode(suffixSeed + suffixSeed + suffixSeed + j + codec.decode(ch));
            j++;
        }
        return builder.append(new String(suffixCodes, 0, j)).toString();
    }
}
