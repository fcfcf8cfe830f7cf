/*
 * Holds one immutable event entry and turns it into a ContentValues row or a short text form. The
 * constructor only stores its seven arguments. toContentValues writes each field under a column
 * key that is built when the method runs, from short keys formed by XORing helper-returned ints
 * with constants and passing them through decoder helpers. It also converts the duration to whole
 * seconds. toString joins the name, locale and priority with keys built the same way.
 */
package app.keyboard;

import android.content.ContentValues;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EventRecord {
    public final long amount;
    public final String label;
    public final Locale locale;
    public final String name;
    public final int priority;
    /**
     * Kept in milliseconds here; toContentValues stores it as whole seconds instead.
     */
    public final long durationMillis;
    public final String value;

    public EventRecord(String name, Locale locale, String value, String label, long amount, long durationMillis, int priority) {
        this.name = name;
        this.locale = locale;
        this.value = value;
        this.label = label;
        this.amount = amount;
        this.durationMillis = durationMillis;
        this.priority = priority;
    }

    /**
     * Puts seven entries, one per field, into a new ContentValues. A null label is stored as an
     * empty string, and each number is boxed so that the matching typed put overload is chosen.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        String name = this.name;
        values.put(StringDecoder.decode("", (short) (RandomSource.seedInt() ^ 0x2d79), (short) (RandomSource.seedInt() ^ 0x6a15)), name);
        String localeText = this.locale.toString();
        values.put(SingleKeyDecoder.decode("", (short) (SeedProvider.getSeed() ^ 0xffffc205)), localeText);
        String value = this.value;
        // column names are decoded at runtime
        short valueKey = (short) (SeedGenerator.getCachedSeed() ^ 0x2b2a);
        // One int slot per source character; the decoded string is cut to the filled count when
        // the loop ends.
        int[] valueChars = new int["".length()];
        CharCursor valueCursor = new CharCursor("");
        int valueIndex = 0;
        while (valueCursor.hasNext()) {
            int code = valueCursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            int offset = decoder.offset(code);
            short[] table = ShortTable.table;
            short tableEntry = table[valueIndex % table.length];
            // The loop below adds carry into sum with XOR and a shifted AND until no carry is
            // left. Starting both at the key gives twice the key, kept as an int without
            // truncating back to a short.
            int sum = valueKey;
            int carry = valueKey;
            // doubles the key by carry propagation
            while (carry != 0) {
                int partial = sum ^ carry;
                carry = (sum & carry) << 1;
                sum = partial;
            }
            // Because + binds tighter than ^, this is tableEntry ^ (sum + valueIndex), plus
            // offset. For example, with a key of 3, sum is 6, so index 2 gives tableEntry ^ 8
            // before the offset is added.
            valueChars[valueIndex] = decoder.transform((tableEntry ^ sum + valueIndex) + offset);
            valueIndex++;
        }
        values.put(new String(valueChars, 0, valueIndex), value);
        String label = this.label;
        // Stores an empty string rather than null, so the label column always gets a string value.
        String labelOrEmpty = label == null ? "" : label;
        values.put(StringCodec.unmask("", (short) (DeviceKeyUtils.getDeviceSeed() ^ 0xffffbe8f), (short) (DeviceKeyUtils.getDeviceSeed() ^ 0xffffa15c)), labelOrEmpty);
        // toSeconds truncates, so 1999 ms is stored as 1 and 999 ms as 0.
        Long seconds = TimeUnit.MILLISECONDS.toSeconds(this.durationMillis);
        values.put(StringCodec.unshift("", (short) (NoiseSource.readSeed() ^ 0xffff8d36), (short) (NoiseSource.readSeed() ^ 0xffffe8cb)), seconds);
        Long amount = this.amount;
        short amountBase = (short) (SeedProvider.getSeed() ^ 0xffffbf76);
        short amountShift = (short) (SeedProvider.getSeed() ^ 0xffffcc1f);
        int[] amountChars = new int["".length()];
        CharCursor amountCursor = new CharCursor("");
        int amountIndex = 0;
        while (amountCursor.hasNext()) {
            int code = amountCursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            int offset = decoder.offset(code);
            int shifted = amountBase + amountIndex;
            // (a & b) + (a | b) equals a + b, so each code is shifted + offset - amountShift.
            amountChars[amountIndex] = decoder.transform((shifted & offset) + (shifted | offset) - amountShift);
            // (i & 1) + (i | 1) is i + 1: for i = 2 it is 0 + 3, and for i = 3 it is 1 + 3.
            amountIndex = (amountIndex & 1) + (amountIndex | 1);
        }
        values.put(new String(amountChars, 0, amountIndex), amount);
        Integer priority = this.priority;
        values.put(StringCodec.unscramble("", (short) (SeedGenerator.getCachedSeed() ^ 0xbea), (short) (SeedGenerator.getCachedSeed() ^ 0x3f3f)), priority);
        return values;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(ShortKeyDecoder.decode("", (short) (IdentitySeed.getSeed() ^ 0x649d))).append(this.name)
                .append(PairKeyDecoder.decode("", (short) (EntropySource.getSeedInt() ^ 0xffff83fe), (short) (EntropySource.getSeedInt() ^ 0xffffcb09)))
                .append(this.locale);
        short base = (short) (RandomSource.seedInt() ^ 0x125d);
        short step = (short) (RandomSource.seedInt() ^ 0x699a);
        int[] chars = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int index = 0;
        while (cursor.hasNext()) {
            int code = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(code);
            // Parsed as offset - ((index * step) ^ base), so each character depends on its
            // position.
            chars[index] = decoder.transform(decoder.offset(code) - (index * step ^ base));
            index++;
        }
        return builder.append(new String(chars, 0, index)).append(this.priority).toString();
    }
}
