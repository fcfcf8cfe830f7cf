/*
 * Models a path as an ordered list of string parts plus an optional GestureHandler, and tests a
 * target string against the part at a given index. appendPart and withHandler never change the
 * receiver; each returns a copy made by the copy constructor. The matching methods compare parts
 * against the target and against constant strings built character by character on every call.
 * Several of them also look one part ahead or check the last part through lastPartMatches.
 */
package app.keyboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NavigationPath {
    /**
     * A fixed-size list backed by the varargs array when built from strings, but an ArrayList when
     * copied; only copies accept add.
     */
    public final List<String> parts;
    public GestureHandler handler;

    public NavigationPath(String... parts) {
        super();
        this.parts = Arrays.asList(parts);
    }

    public NavigationPath(NavigationPath copy) {
        super();
        // Copying into an ArrayList is what lets appendPart add to the new path; the handler
        // reference is shared, not copied.
        this.parts = new ArrayList<String>(copy.parts);
        this.handler = copy.handler;
    }

    public NavigationPath appendPart(String part) {
        NavigationPath path = new NavigationPath(this);
        // Works even when this path's own list is fixed-size, because path holds a new ArrayList.
        path.parts.add(part);
        return path;
    }

    public NavigationPath withHandler(GestureHandler handler) {
        NavigationPath path = new NavigationPath(this);
        path.handler = handler;
        return path;
    }

    public GestureHandler getHandler() {
        return this.handler;
    }

    /**
     * Returns true when src equals the constant that isEmptyPart compares against, or when the
     * part at index equals src or either of two constant strings; an index past the end gives
     * false.
     */
    public boolean matchesAt(String src, int index) {
        if(this.isEmptyPart(src)) {
            return true;
        }

        if(index >= this.parts.size()) {
            return false;
        }

        if(!this.parts.get(index).equals(src) && !this.parts.get(index).equals(AppApkLocator.decryptOffset("", (short) (RandomSource.seedInt() ^ 0x131d)))) {
            String part = this.parts.get(index);
            short key = (short) (EntropySource.getSeedInt() ^ 0xffffd405);
            short step = (short) (EntropySource.getSeedInt() ^ 0xffff9231);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int pos = 0;
            while(cursor.hasNext()) {
                int ch = cursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(ch);
                int value = decoder.offset(ch);
                short[] table = ShortTable.table;
                short tableKey = table[pos % table.length];
                int doubled = (key & key) + (key | key);
                int scaled = pos * step;
                // + binds tighter than ^, so this is tableKey ^ (2 * key + pos * step); the loop
                // below then adds value by ripple carry.
                int sum = tableKey ^ (doubled & scaled) + (doubled | scaled);
                // Adds value to sum through carry propagation.
                while(value != 0) {
                    int partial = sum ^ value;
                    value = (sum & value) << 1;
                    sum = partial;
                }
                codes[pos] = decoder.transform(sum);
                pos = (pos & 1) + (pos | 1);
            }
            if(!part.equals(new String(codes, 0, pos))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Result codes: 0 when isEmptyPart accepts target, 1 when the part at index differs from a
     * built constant, 0 when index is the last part, otherwise 2 if the next part equals target
     * and 0 if not. index must be below parts.size(), or get throws.
     */
    public int statusAt(String target, int index) {
        if(this.isEmptyPart(target)) {
            return 0;
        }

        String part = this.parts.get(index);
        short key = (short) (SeedProvider.getSeed() ^ 0x45b7);
        short step = (short) (SeedProvider.getSeed() ^ 0x175c);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int pos = 0;
        while(cursor.hasNext()) {
            int ch = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            int sum = (key & pos) + (key | pos) + decoder.offset(ch);
            codes[pos] = decoder.transform((sum & step) + (sum | step));
            ++pos;
        }

        if(!part.equals(new String(codes, 0, pos))) {
            return 1;
        }

        if(index == this.parts.size() - 1) {
            return 0;
        }

        // Advances index by one through carry propagation.
        int carry = 1;
        while(carry != 0) {
            int partial = index ^ carry;
            carry = (index & carry) << 1;
            index = partial;
        }

        switch(this.parts.get(index).equals(target) ? 1 : 0) {
            case 0: {
                return 0;
            }
            default: {
                return 2;
            }
        }
    }

    /**
     * When the part at index is not the dst constant, true needs that part to equal target or a
     * second constant, and index to be the last position, or second-to-last with lastPartMatches
     * true. An index at or past size gives false.
     */
    public boolean matchesEnd(String target, int index) {
        int size = this.parts.size();
        boolean result = false;
        if(index >= size) {
            return false;
        }

        int last = index == this.parts.size() - 1 ? 1 : 0;
        String part = this.parts.get(index);
        String dst = StringUtils.decodeXor("", (short) (Entropy.getIdentityHash() ^ 0xb15), (short) (Entropy.getIdentityHash() ^ 0x4f75));
        if(!part.equals(dst)) {
            int matched = !part.equals(target)
                    && !part.equals(ZipUtils.decodeAlt("", (short) (SeedRandom.getSeed() ^ 0xffff8ecd), (short) (SeedRandom.getSeed() ^ 0xffffe678))) ? 0 : 1;
            return (last != 0 || index == this.parts.size() - 2 && this.lastPartMatches()) && matched != 0 ? true : result;
        }

        // Here the part equals dst. If the next part equals target, true needs index at size - 2,
        // or at size - 3 with lastPartMatches; with 5 parts that is index 3, or index 2.
        if((last == 0 && this.parts.get(1 + index).equals(target) ? 1 : 0) != 0) {
            // Computes size - 2 through carry propagation.
            int sizeMinusTwo = this.parts.size();
            int carry = -2;
            while(carry != 0) {
                int partial = sizeMinusTwo ^ carry;
                carry = (sizeMinusTwo & carry) << 1;
                sizeMinusTwo = partial;
            }
            if(index != sizeMinusTwo) {
                int currentSize = this.parts.size();
                // (currentSize & ~2) + (currentSize | ~2) equals currentSize - 3
                if(index != (currentSize & ~2) + (currentSize | 0xfffffffd) || !this.lastPartMatches()) {
                    return result;
                }
            }
            return true;
        }

        // A dst part in last position matches on its own, whatever target is.
        if(last != 0) {
            return true;
        }

        int carry = 1;
        while(carry != 0) {
            int partial = index ^ carry;
            carry = (index & carry) << 1;
            index = partial;
        }

        // Only the part right after index may be compared; with 5 parts, index 3 moves on to part
        // 4, while index 2 becomes 3 and stops here with false.
        if(index < this.parts.size() - 1) {
            return false;
        }

        return this.parts.get(index).equals(target);
    }

    /**
     * True at once when target equals one built constant. Otherwise, at the last position, the
     * last part must equal a second constant, and earlier indexes give true. An index past the end
     * throws from get.
     */
    public boolean matchesFinal(String target, int index) {
        short key = (short) (EntropySource.getSeedInt() ^ 0xffffa9da);
        short step = (short) (EntropySource.getSeedInt() ^ 0xffffc80f);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int pos = 0;
        while(cursor.hasNext()) {
            int ch = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            codes[pos] = decoder.transform(decoder.offset(ch) - ((pos * step) ^ key));
            ++pos;
        }

        boolean equals = new String(codes, 0, pos).equals(target);
        boolean result = true;
        if(equals) {
            return true;
        }

        if(index >= this.parts.size() - 1) {
            String part = this.parts.get(index);
            short lastKey = (short) (MersenneTwister.nextInt() ^ 0x33af);
            short lastStep = (short) (MersenneTwister.nextInt() ^ 0x10ce);
            int[] lastCodes = new int["".length()];
            CharCursor lastCursor = new CharCursor("");
            int lastPos = 0;
            while(lastCursor.hasNext()) {
                int ch = lastCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(ch);
                lastCodes[lastPos] = decoder.transform(decoder.offset(ch) - (lastKey + lastPos) - lastStep);
                ++lastPos;
            }
            if(!part.equals(new String(lastCodes, 0, lastPos))) {
                result = false;
            }
        }

        return result;
    }

    private boolean isEmptyPart(String part) {
        return StringUtils.decodeWithOffset("", (short) (SeedProvider.getSeed() ^ 0x2e07), (short) (SeedProvider.getSeed() ^ 0x947)).equals(part);
    }

    /**
     * Compares the last part with a constant built here; an empty parts list makes get(-1) throw
     * IndexOutOfBoundsException.
     */
    private boolean lastPartMatches() {
        List<String> list = this.parts;
        // Computes size - 1 through carry propagation.
        int lastIndex = list.size();
        int carry = -1;
        while(carry != 0) {
            int partial = lastIndex ^ carry;
            carry = (lastIndex & carry) << 1;
            lastIndex = partial;
        }

        String lastPart = list.get(lastIndex);
        short key = (short) (NoiseSource.readSeed() ^ 0xffffae9c);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int pos = 0;
        while(cursor.hasNext()) {
            int ch = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            int value = decoder.offset(ch);
            short[] table = ShortTable.table;
            short tableKey = table[pos % table.length];
            int doubled = (key & key) + (key | key);
            // As in matchesAt, this is tableKey ^ (2 * key + pos), but without a step factor.
            int sum = tableKey ^ (doubled & pos) + (doubled | pos);
            while(value != 0) {
                int partial = sum ^ value;
                value = (sum & value) << 1;
                sum = partial;
            }

            codes[pos] = decoder.transform(sum);
            // Ripple-carry addition of 1 to pos, the same increment written out bit by bit.
            int step = 1;
            while(step != 0) {
                int partial = pos ^ step;
                step = (pos & step) << 1;
                pos = partial;
            }
        }

        return lastPart.equals(new String(codes, 0, pos));
    }

    @Override
    public String toString() {
        // Produces a prefix constant, the parts list, a second constant, whether a handler is set,
        // and a closing brace.
        StringBuilder sb = new StringBuilder();
        short key = (short) (SeedRandom.getSeed() ^ 0xfffffb25);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int pos = 0;
        while(cursor.hasNext()) {
            int ch = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(ch);
            codes[pos] = decoder.transform((key & pos) + (key | pos) + decoder.offset(ch));
            int carry = 1;
            while(carry != 0) {
                int previous = pos;
                pos ^= carry;
                carry = (previous & carry) << 1;
            }
        }

        return sb.append(new String(codes, 0, pos)).append(this.parts)
                .append(CryptoUtil.decryptStringOffset("", (short) (SeedRandom.getSeed() ^ 0xffffbfc7))).append(this.handler != null).append('}')
                .toString();
    }
}
