package app.keyboard;

/** The owner of a comparator of scored words. */
public interface ScoreSource {
}
