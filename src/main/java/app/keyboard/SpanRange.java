/*
 * Subclass of StyleLayer that passes all five constructor arguments to the superclass unchanged.
 */
package app.keyboard;

public class SpanRange extends StyleLayer {
    public SpanRange(WordTracker tracker, int i, int i2, int i3, int i4) {
        super(tracker, i, i2, i3, i4);
    }
}
