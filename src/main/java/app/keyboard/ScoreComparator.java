/*
 * Orders WordFrequencyRecord entries from the highest score to the lowest.
 */
package app.keyboard;

import java.util.Comparator;

public class ScoreComparator implements Comparator<WordFrequencyRecord> {
	public ScoreComparator() {
	}

	public ScoreComparator(ScoreComparatorAccess access) {
		this();
	}

	@Override
	public int compare(WordFrequencyRecord lhs, WordFrequencyRecord rhs) {
		// Swapping the arguments gives descending order: 0.9 sorts before 0.4. Float.compare ranks
		// NaN above every value, so NaN scores come first.
		return Float.compare(rhs.getScore(), lhs.getScore());
	}
}
