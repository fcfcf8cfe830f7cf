package app.keyboard;

/**
 * A pair of two float values.
 */
public class FloatPair {
    public float first;
    public float second;

    public FloatPair(float first, float second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Creates a {@link FloatPair} with default values of {@code 1.0f} and {@code 1.0f}.
     */
    public FloatPair() {
        this(1.0f, 1.0f);
    }

    /**
     * Gets the first value in the pair.
     *
     * @return  the first part of the pair.
     */
    public float getFirst() {
        return first;
    }

    /**
     * Gets the second value in the pair.
     *
     * @return the second part of the {@link FloatPair}.
     */
    public float getSecond() {
        return second;
    }

    /**
     * Sets both parts of the pair with the given values.
     *
     * @param first     the first part of the pair.
     * @param second    the second part of the pair.
     */
    public void set(float first, float second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Checks if the given values match the values found in the pair.
     *
     * @param first     the check against the first part of the pair.
     * @param second    the check against the second part of the pair.
     *
     * @return whether both parts of the pair matches the given values.
     */
    public boolean matches(float first, float second) {
        return this.first == first && this.second == second;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(getFirst());
        final short key = (short)(SeedProvider.getSeed() ^ 0x671f);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharTable table = CharTable.of(c);
            int code = table.toCode(c);
            codes[count] = table.fromCode(code - (key + key + count));
            count++;
        }
        return builder.append(new String(codes, 0, count)).
                append(getSecond()).
                toString();
    }
}
