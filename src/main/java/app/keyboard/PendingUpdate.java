package app.keyboard;

import android.content.ContentValues;
import android.content.Context;

/**
 * Stores the given values when their state value is 2; otherwise logs and skips them.
 */
final public class PendingUpdate implements ContextTask {
    public static final String TAG =
            MaskDecoder.decode("", (short) (MaskSeed.value() ^ 0xffffe098)) +
                            PendingUpdate.class.getSimpleName();
    public final String accountName;
    public final ContentValues values;

    public PendingUpdate(String accountName, ContentValues values) {
        Object[] details = new Object[4];
        {
            short key = (short) (SaltSeed.value() ^ 0xffffa9a7);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codePoints[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + key + key + count));
                count++;
            }
            details[0] = new String(codePoints, 0, count);
        }
        details[1] = accountName;
        {
            short key = (short) (MaskSeed.value() ^ 0xffffeaac);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                short[] keys = KeyTable.keys;
                codePoints[count] = mapper.fromIndex(
                        mapper.toIndex(codePoint) - (keys[count % keys.length] ^ (key + count)));
                count++;
            }
            details[2] = new String(codePoints, 0, count);
        }
        details[3] = values;
        ThrowableUtil.discard(details);
        this.accountName = accountName;
        this.values = values;
    }

    @Override
    public void apply(Context context) {
        final ContentValues values = this.values;
        if (values == null) {
            short key = (short) (KeySeed.value() ^ 0x532d);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codePoints[count] = mapper.fromIndex(key + key + count + mapper.toIndex(codePoint));
                count++;
            }
            Logger3.log(
                    TAG,
                    new String(codePoints, 0, count));
            return;
        }

        short stateKey = (short) (XorSeed.value() ^ 0x5e6e);
        int[] stateCodePoints = new int["".length()];
        CodePointReader stateReader = new CodePointReader("");
        int stateCount = 0;
        while (stateReader.hasMore()) {
            int codePoint = stateReader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            stateCodePoints[stateCount] = mapper.fromIndex((stateKey ^ stateCount) + mapper.toIndex(codePoint));
            stateCount++;
        }
        int iconId = values.getAsInteger(new String(stateCodePoints, 0, stateCount));
        if (2 != iconId) {
            String icon = values.getAsString(MaskDecoder.decodeWithPair("",
                    (short) (XorSeed.value() ^ 0x7aa9), (short) (XorSeed.value() ^ 0x4d82)));

            String prefix = OffsetDecoder.decode("", (short) (ShiftSeed.value() ^ 0x34ac));
            short key = (short) (SaltSeed.value() ^ 0xffff813c);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasMore()) {
                int codePoint = reader.nextCodePoint();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                short[] keys = KeyTable.keys;
                codePoints[count] = mapper.fromIndex(
                        (keys[count % keys.length] ^ (key + key + count)) + mapper.toIndex(codePoint));
                count++;
            }
            String msg = prefix + icon + new String(codePoints, 0, count) + iconId
                    + PairDecoder.decodeText("",
                    (short) (SaltSeed.value() ^ 0xffff9dcb), (short) (SaltSeed.value() ^ 0xffffb0f7));
            Logger3.log(
                    TAG,
                    msg);
            return;
        }
        ThrowableUtil.discard(
                PairDecoder.decodeLabel("", (short) (MaskSeed.value() ^ 0xffffacf2),
                        (short) (MaskSeed.value() ^ 0xffffa003)));

        DatabaseHelper2.upsert(
                DatabaseHelper2.resolveAccountId(context, accountName),
                values);

        ClientBinder.dispatch(LocaleUtils2.parseLocale(values.getAsString(
                        TableDecoder.decode("", (short) (KeySeed.value() ^ 0x5c85),
                                (short) (KeySeed.value() ^ 0x1d59)))), context,
                false);
    }
}
