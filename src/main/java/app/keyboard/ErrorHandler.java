/*
 * Decides for each throwable whether to record it in the log and return, or to abort the caller
 * with an exception. Both message texts are built at runtime from a seed. Only throwables that
 * DrawUtils.isNetworkException accepts are kept from propagating.
 */
package app.keyboard;

/**
 * <p>This class implements {@link ErrorCallback2}: throwables accepted by
 * {@code DrawUtils.isNetworkException} are logged, any other is rethrown
 * wrapped in an {@link IllegalStateException}.
 */
public class ErrorHandler implements ErrorCallback2<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        if(DrawUtils.isNetworkException(throwable)) {
            // The log message is decoded one character at a time, and each code point is shifted
            // by a key-table entry mixed with the seed and the position.
            short s = (short) (SeedRandom.getSeed() ^ 0xffffab93);
            int[] codes = new int["".length()];
            CharReader reader = new CharReader("");
            int i = 0;
            while(reader.hasNext()) {
                int c = reader.next();
                CharCodec codec = CharCodec.of(c);
                int code = codec.toCode(c);
                short[] keys = KeyTable.KEYS;
                codes[i] = codec.fromCode(code - (keys[i % keys.length] ^ (s + i)));
                i++;
            }
            ErrorLog.log(new String(codes, 0, i), throwable);
        } else {
            short s = (short) (NoiseSource.readSeed() ^ 0xffff851f);
            int[] codes = new int["".length()];
            CharReader reader = new CharReader("");
            int i = 0;
            while(reader.hasNext()) {
                int c = reader.next();
                CharCodec codec = CharCodec.of(c);
                int code = codec.toCode(c);
                codes[i] = codec.fromCode(s + s + i + code);
                i++;
            }
            // The original throwable is kept as the cause, so its stack trace survives the
            // rethrow.
            throw new IllegalStateException(new String(codes, 0, i), throwable);
        }
    }
}
