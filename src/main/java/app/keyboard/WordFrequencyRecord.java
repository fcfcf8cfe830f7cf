package app.keyboard;

/** A word with the score it was given. */
public class WordFrequencyRecord {
    public final String word;
    public final float score;

    public WordFrequencyRecord(String word, float score) {
        this.word = word;
        this.score = score;
    }

    public float getScore() {
        return score;
    }
}
