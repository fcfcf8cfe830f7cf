/*
 * Holds a gradient as parallel arrays, where the stop position at index i belongs to the color at
 * index i. It can overwrite itself with a blend of two other gradients. lerp checks only that both
 * inputs have the same color count. On a match it writes interpolated positions and blended colors
 * into this instance's own arrays. Otherwise it builds a message naming both counts and throws
 * IllegalArgumentException without touching any array.
 */
package app.keyboard;

public class GradientColor {
    public final int[] colors;
    public final float[] positions;

    /**
     * Keeps the given arrays themselves. The getters return the same arrays, so a change made
     * through a getter or by lerp is seen by every holder of them.
     */
    public GradientColor(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public float[] getPositions() {
        return this.positions;
    }

    public int[] getColors() {
        return this.colors;
    }

    /**
     * The size is taken from colors alone; positions is not checked against it.
     */
    public int getSize() {
        return this.colors.length;
    }

    /**
     * Loops to first.colors.length, so this instance's arrays and both inputs' positions must have
     * at least that many entries, or an ArrayIndexOutOfBoundsException is thrown partway through,
     * after some entries have already been written.
     */
    public void lerp(GradientColor first, GradientColor second, float fraction) {
        if (first.colors.length == second.colors.length) {
            int index = 0;
            while (index < first.colors.length) {
                this.positions[index] = GeometryUtil.lerpFloat(first.positions[index], second.positions[index], fraction);
                // blendColors takes the fraction first, unlike lerpFloat, which takes it last.
                this.colors[index] = ColorUtils.blendColors(fraction, first.colors[index], second.colors[index]);
                // increments the index by carry propagation
                int carry = 1;
                while (carry != 0) {
                    int partial = index ^ carry;
                    carry = (index & carry) << 1;
                    index = partial;
                }
            }
            return;
        } else {
            StringBuilder builder = new StringBuilder();
            short key = (short) (RandomSource.seedInt() ^ 0x1d36);
            int[] prefixChars = new int["".length()];
            CharCursor prefixCursor = new CharCursor("");
            int prefixIndex = 0;
            while (prefixCursor.hasNext()) {
                int code = prefixCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(code);
                int offset = decoder.offset(code);
                short[] table = ShortTable.table;
                short tableEntry = table[prefixIndex % table.length];
                // Starts from twice the key, and the loop then adds prefixIndex. For example, key
                // 5 at index 3 gives 13.
                int sum = key + key;
                int carry = prefixIndex;
                while (carry != 0) {
                    int partial = sum ^ carry;
                    carry = (sum & carry) << 1;
                    sum = partial;
                }
                // The loop that follows adds offset to tableEntry ^ sum using the same carry
                // technique.
                int mixed = tableEntry ^ sum;
                while (offset != 0) {
                    int partial = mixed ^ offset;
                    offset = (mixed & offset) << 1;
                    mixed = partial;
                }
                prefixChars[prefixIndex] = decoder.transform(mixed);
                int increment = 1;
                while (increment != 0) {
                    int partial = prefixIndex ^ increment;
                    increment = (prefixIndex & increment) << 1;
                    prefixIndex = partial;
                }
            }

            StringBuilder message = builder.append(new String(prefixChars, 0, prefixIndex)).append(first.colors.length)
                    .append(StringCodec.unmask("", (short) (EntropySource.getSeedInt() ^ 0xffff816b), (short) (EntropySource.getSeedInt() ^ 0xffffcb30)))
                    .append(second.colors.length);
            short base = (short) (NoiseSource.readSeed() ^ 0xffff8662);
            short step = (short) (NoiseSource.readSeed() ^ 0xffffaa3b);
            int[] suffixChars = new int["".length()];
            CharCursor suffixCursor = new CharCursor("");
            int suffixIndex = 0;
            while (suffixCursor.hasNext()) {
                int code = suffixCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(code);
                int offset = decoder.offset(code);
                // (suffixIndex * step) ^ base, to which the offset is then added by carry
                // propagation.
                int mixed = suffixIndex * step ^ base;
                while (offset != 0) {
                    int partial = mixed ^ offset;
                    offset = (mixed & offset) << 1;
                    mixed = partial;
                }
                suffixChars[suffixIndex] = decoder.transform(mixed);
                // Equals suffixIndex + 1.
                suffixIndex = (suffixIndex & 1) + (suffixIndex | 1);
            }

            String text = message.append(new String(suffixChars, 0, suffixIndex)).toString();
            // Thrown only when the color counts differ; the message has the form prefix, first
            // count, separator, second count, suffix.
            throw new IllegalArgumentException(text);
        }
    }
}
