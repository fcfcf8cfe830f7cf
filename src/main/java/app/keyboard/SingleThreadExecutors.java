/*
 * Holds single-thread scheduled executors and hands one out for each tag. Two of them are built
 * when the class loads. Each runs on its own named thread, and each thread name is rebuilt one
 * code point at a time from a stored string. getExecutor maps a known tag to one of these two
 * executors and throws for any other tag. A non-null primaryExecutor takes precedence over every
 * tag.
 */
package app.keyboard;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class SingleThreadExecutors {
    /**
     * When this is non-null, getExecutor returns it for every tag, including tags it would
     * otherwise reject.
     */
    public static ScheduledExecutorService primaryExecutor;

    public static ScheduledExecutorService defaultExecutor;

    public static ScheduledExecutorService secondaryExecutor;

    // The executor thread names are stored encoded and decoded here.
    static {
        // Each code point is turned into a value by its CharMapper. That value is lowered by
        // (length * step) ^ key and mapped back. Multiplication binds before XOR, so the amount
        // changes with the position.
        short key = (short) (SeedSource.value() ^ 0x5356);
        short step = (short) (SeedSource.value() ^ 0x463e);
        // The buffer is sized by the stored string's char count. That count bounds the number of
        // code points, since a code point takes one or two chars.
        int[] nameChars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            nameChars[length] = mapper.fromValue(mapper.toValue(codePoint) - (length * step ^ key));
            length++;
        }
        defaultExecutor = newSingleThreadExecutor(new String(nameChars, 0, length));

        short offset = (short) (MaskSource.value() ^ 0xfffff47f);
        short shift = (short) (MaskSource.value() ^ 0xffffd195);
        int[] secondChars = new int["".length()];
        CodePointReader secondReader = new CodePointReader("");
        int secondLength = 0;
        while (secondReader.hasNext()) {
            int codePoint = secondReader.nextCodePoint();
            CharMapper mapper = CharMapper.forCodePoint(codePoint);
            int value = mapper.toValue(codePoint);
            // This second name uses a linear amount, offset + index + shift, instead of the
            // XOR-based amount used for the first name.
            secondChars[secondLength] = mapper.fromValue(value - (offset + secondLength) - shift);
            secondLength++;
        }
        secondaryExecutor = newSingleThreadExecutor(new String(secondChars, 0, secondLength));
    }

    public static ScheduledExecutorService newSingleThreadExecutor(String name) {
        // Each call creates a new executor with its own thread, named through NamedThreadFactory.
        // Tasks run one at a time on that thread.
        ThreadFactory threadFactory = new NamedThreadFactory(name, null);
        return Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public static ScheduledExecutorService getExecutor(String tag) {
        ScheduledExecutorService executorService = primaryExecutor;
        if (executorService != null) {
            return executorService;
        }
        // This follows the switch-on-string pattern. The hash code picks the candidate name and
        // equals confirms it. match stays -1 when either test fails.
        int match = -1;
        // A null tag throws NullPointerException here, but only when primaryExecutor is unset.
        int hashCode = tag.hashCode();
        if (hashCode != -2059826726) {
            if (hashCode == 568383495) {
                short key = (short) (OffsetSource.value() ^ 0xffffc208);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int length = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.nextCodePoint();
                    CharMapper mapper = CharMapper.forCodePoint(codePoint);
                    int value = mapper.toValue(codePoint);
                    chars[length] = mapper.fromValue(key + length + value);
                    length++;
                }
                if (tag.equals(new String(chars, 0, length))) {
                    match = 0;
                }
            }
        } else {
            short key = (short) (ShiftSource.value() ^ 0x7b71);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharMapper mapper = CharMapper.forCodePoint(codePoint);
                int value = mapper.toValue(codePoint);
                // The amount added is 3 * key + index, so it rises by one at each position.
                chars[length] = mapper.fromValue(key + key + key + length + value);
                length++;
            }
            if (tag.equals(new String(chars, 0, length))) {
                match = 1;
            }
        }
        // A match of 0 returns defaultExecutor and 1 returns secondaryExecutor. A match of -1
        // throws IllegalArgumentException with a rebuilt prefix followed by the tag.
        if (match != 0) {
            if (match == 1) {
                return secondaryExecutor;
            }
            short key = (short) (SeedSource.value() ^ 0x4362);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CharMapper mapper = CharMapper.forCodePoint(codePoint);
                int value = mapper.toValue(codePoint);
                chars[length] = mapper.fromValue(value - (key + key + length));
                length++;
            }
            String message = new String(chars, 0, length) + tag;
            throw new IllegalArgumentException(message);
        }
        return defaultExecutor;
    }
}
