/*
 * Static stack of named trace sections, active only when tracingEnabled. beginSection stores the
 * name and start time at sectionDepth and opens a TraceCompat section. endSection pops it, checks
 * that the name matches, closes the section and returns the elapsed milliseconds. sectionNames and
 * startTimes are not allocated here and must hold at least 20 entries before tracing is enabled.
 */
package app.keyboard;

import androidx.core.os.TraceCompat;

public class TraceSections {
    public static String[] sectionNames;
    public static long[] startTimes;
    public static int sectionDepth;
    public static int skippedSections;
    public static boolean sectionsOpen;
    public static boolean tracingEnabled = false;

    public static void beginSection(String sectionName) {
        if (!tracingEnabled) return;

        // Nesting is capped at 20: deeper begins are only counted in skippedSections, with no
        // TraceCompat call.
        if (sectionDepth == 20) {
            skippedSections++;
        } else {
            sectionNames[sectionDepth] = sectionName;
            startTimes[sectionDepth] = System.nanoTime();
            TraceCompat.beginSection(sectionName);
            sectionDepth++;
        }
    }

    public static float endSection(String expectedName) {
        // Skipped sections are unwound first, before the tracingEnabled check, so each over-depth
        // begin is matched by an end that returns 0 and leaves real sections untouched.
        if (skippedSections > 0) {
            skippedSections--;
            return 0;
        }

        if (!tracingEnabled) return 0;

        // Decrementing first makes sectionDepth the index of the innermost open section; ending
        // with none open reaches -1 and throws.
        sectionDepth--;

        if (sectionDepth == -1) {
            short seed = (short)(SeedProvider.getSeed() ^ 0x6B2C);
            int[] chars = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int pos = 0;
            while (cursor.hasNext()) {
                int c = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(c);
                int code = decoder.offset(c);
                short[] table = ShortTable.table;
                int key = table[pos % table.length] ^ (seed + seed + pos);
                chars[pos] = decoder.transform(key + code);
                pos++;
            }
            throw new IllegalStateException(new String(chars, 0, pos));
        }

        // A name mismatch means begin and end calls are not properly nested; the exception message
        // includes both the expected and the recorded name.
        if (!expectedName.equals(sectionNames[sectionDepth])) {
            throw new IllegalStateException(
                ReflectionHelper.decodeStringXor("",
                    (short)(SeedReader.readSeed() ^ 0xFFFF8245)
                ) +
                expectedName +
                CryptoUtil.decryptStringWithKey("",
                    (short)(SeedRandom.getSeed() ^ 0xFFFFD688),
                    (short)(SeedRandom.getSeed() ^ 0xFFFFF41B)
                ) +
                sectionNames[sectionDepth] +
                ZipIntegrityChecker.decodeString("",
                    (short)(Entropy.getIdentityHash() ^ 0x3527)
                )
            );
        }

        TraceCompat.endSection();
        // Converts nanoseconds to milliseconds: 2,500,000 ns becomes 2.5f.
        return (System.nanoTime() - startTimes[sectionDepth]) / 1000000f;
    }
}
