/*
 * Immutable pair of two long values, both set once in the constructor.
 */
package app.keyboard;

public class LongPair {

    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        super();
        this.first = first;
        this.second = second;
    }
}
