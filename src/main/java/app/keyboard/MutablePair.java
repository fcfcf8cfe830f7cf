/*
 * Mutable pair of two values of one type, with null-tolerant equals and hashCode, so set can
 * refill it and it can be compared by content. Changing its fields while it is stored in a
 * hash-based collection changes its hash.
 */
package app.keyboard;

public class MutablePair<T> {
    public T first;
    public T second;

    public void set(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // Accepts any MutablePair whatever its type argument; the fields are then compared with
        // objectsEqual.
        if (!(o instanceof MutablePair)) {
            return false;
        } else {
            MutablePair p = (MutablePair) o;
            return (objectsEqual(p.first, this.first)) &&
                   (objectsEqual(p.second, this.second));
        }
    }

    /**
     * True for the same reference, including both null; otherwise it defers to a.equals(b), so a
     * null a with a non-null b gives false.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public int hashCode() {
        // The XOR of the field hashes is order-independent: ("a","b") and ("b","a") hash alike
        // without being equal, and a pair of two equal values hashes to 0.
        return (first == null ? 0 : first.hashCode())
                ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        // String.valueOf prints a null field as "null" instead of throwing.
        StringBuilder sb = new StringBuilder().append(
            ZipIntegrityChecker.decodeString("",
                (short)(EntropySource.getSeedInt() ^ 0x99C4))).append(String.valueOf(first));
        int _seed = (short)(SeedProvider.getSeed() ^ 0x3C49);
        int[] _chars = new int["".length()];
        CharCursor _cc = new CharCursor("");
        int _pos = 0;
        while (_cc.hasNext()) {
            int _c = _cc.nextChar();
            ByteDecoder _dec = ByteDecoder.forCode(_c);
            int _code = _dec.offset(_c);

            short _k1 = ShortTable.table[_pos % ShortTable.table.length];

            int _mask = _k1 ^ (_seed + _seed + _pos);
            int _result = _mask + _code;

            _chars[_pos] = _dec.transform(_result);
            // Always advances by exactly one: pos 2 gives 0 + 3 = 3, and pos 3 gives 1 + 3 = 4.
            _pos = (_pos & 1) + (_pos | 1);
        }
        sb.append(new String(_chars, 0, _pos)).append(String.valueOf(second));

        int _p1 = (short)(RandomSource.seedInt() ^ 0x34D8);
        short _k2 = (short)(RandomSource.seedInt() ^ 0x7660);

        int[] _chars2 = new int["".length()];
        CharCursor _cc2 = new CharCursor("");
        int _pos2 = 0;
        while (_cc2.hasNext()) {
            int _c = _cc2.nextChar();
            ByteDecoder _dec2 = ByteDecoder.forCode(_c);
            int _code2 = _dec2.offset(_c);

            int _result2 = _code2 - (_p1 + _pos2) + _k2;

            _chars2[_pos2] = _dec2.transform(_result2);
            _pos2 = (_pos2 & 1) + (_pos2 | 1);
        }
        sb.append(new String(_chars2, 0, _pos2));

        return sb.toString();
    }
}
