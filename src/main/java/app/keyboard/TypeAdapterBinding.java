/*
 * Pairs a declared type and a runtime type with the TypeWriter that serializes them, and gives
 * that pairing a readable toString. The description is built in order: a computed prefix, the
 * runtime type name, a separator, the declared type name, another separator, the adapter, and a
 * computed suffix.
 */
package app.keyboard;

/**
 * Binds a type adapter to the types it handles.
 */
public final class TypeAdapterBinding implements AdapterFactory {
    /**
     * The declared type handled by this adapter.
     */
    public final Class<?> declaredType;

    /**
     * The runtime type handled by this adapter.
     */
    public final Class<?> runtimeType;

    /**
     * The adapter used for these types.
     */
    public final TypeWriter typeAdapter;

    public TypeAdapterBinding(Class<?> declaredType, Class<?> runtimeType, TypeWriter typeAdapter) {
        this.declaredType = declaredType;
        this.runtimeType = runtimeType;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Decode the description prefix
        short key = (short) (RandomSource.seedInt() ^ 0x6a01);
        // Key and step are recomputed from RandomSource.seedInt on each call, so the prefix
        // depends on that source's current value.
        short step = (short) (RandomSource.seedInt() ^ 0x2ca0);
        int[] prefix = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            ByteDecoder decoder = ByteDecoder.forChar(c);
            // Each output character's index is the input's index plus (position × step) XOR key,
            // mapped back to a character through the same ByteDecoder.
            prefix[index] = decoder.fromIndex((index * step ^ key) + decoder.toIndex(c));
            index++;
        }
        StringBuilder described = builder.append(new String(prefix, 0, index)).append(runtimeType.getName())
                .append(ZipUtils.decodeAlt("\n", (short) (RandomSource.seedInt() ^ 0x50b6), (short) (RandomSource.seedInt() ^ 0x4ced))).append(declaredType.getName())
                .append(StringUtils.decode("", (short) (SeedRandom.getSeed() ^ 0xffffdb21),
                (short) (SeedRandom.getSeed() ^ 0xffffab8d))).append(typeAdapter);
        // Decode the description suffix
        short suffixKey = (short) (Entropy.getIdentityHash() ^ 0x2436);
        int[] suffix = new int["".length()];
        CharCursor suffixCursor = new CharCursor("");
        int suffixIndex = 0;
        while (suffixCursor.hasNext()) {
            int c = suffixCursor.next();
            ByteDecoder decoder = ByteDecoder.forChar(c);
            // Each suffix character's index is the input's index minus (suffixKey XOR position).
            suffix[suffixIndex] = decoder.fromIndex(decoder.toIndex(c) - (suffixKey ^ suffixIndex));
            int carry = 1;
            // This loop adds one to suffixIndex using bitwise carries, e.g. 3: sum 2 and carry 2,
            // then sum 0 and carry 4, then sum 4 and carry 0, giving 4.
            while (carry != 0) {
                int sum = suffixIndex ^ carry;
                carry = (suffixIndex & carry) << 1;
                suffixIndex = sum;
            }
        }
        return described.append(new String(suffix, 0, suffixIndex)).toString();
    }
}
