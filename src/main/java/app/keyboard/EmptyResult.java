/*
 * A KeyframeTrack with no keyframes. It reports itself empty, covers 0 to 1, and contains no
 * progress value. getCurrentKeyframe and isInRange throw IllegalStateException, so callers must
 * check isEmpty before calling them.
 */
package app.keyboard;

public final class EmptyResult<T> implements KeyframeTrack<T> {
    public EmptyResult() {}

    @Override
    public Keyframe<T> getCurrentKeyframe() {
        short key = (short) (SeedRandom.getSeed() ^ 0xffffb8e5);
        int[] decoded = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            ByteDecoder decoder = ByteDecoder.forCode(codePoint);
            int value = decoder.offset(codePoint);
            // (key & index) + (key | index) is key + index. On the next line, the same identity
            // adds shift to value.
            int shift = (key & index) + (key | index);
            decoded[index] = decoder.transform((shift & value) + (shift | value));
            // index + 1 by bitwise addition
            int carry = 1;
            while (carry != 0) {
                int sum = index ^ carry;
                carry = (index & carry) << 1;
                index = sum;
            }
        }
        String message = new String(decoded, 0, index);
        throw new IllegalStateException(message);
    }

    @Override
    public boolean isInRange(float progress) {
        throw new IllegalStateException(CryptoUtil.decryptStringOffset("", (short) (EntropySource.getSeedInt() ^ 0x3eb)));
    }

    @Override
    public boolean containsProgress(float progress) {
        // No progress value is inside an empty track, so this never defers to isInRange.
        return false;
    }

    @Override
    public float getStartProgress() {
        return 0.0F;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public float getEndProgress() {
        return 1.0F;
    }
}
