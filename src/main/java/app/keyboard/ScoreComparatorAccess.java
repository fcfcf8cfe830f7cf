package app.keyboard;

/** The owner of a comparator of word frequency records. */
public interface ScoreComparatorAccess {
}
