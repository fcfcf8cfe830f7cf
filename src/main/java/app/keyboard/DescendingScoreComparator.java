/*
 * Sorts (word, score) pairs by score from highest to lowest. The constructor ignores its
 * ScoreSource argument.
 */
package app.keyboard;

import androidx.core.util.Pair;

import java.util.Comparator;

public class DescendingScoreComparator implements Comparator<Pair<String, Float>> {
    public DescendingScoreComparator(ScoreSource scoreSource) {
    }

    @Override
    public int compare(Pair<String, Float> pair, Pair<String, Float> pair2) {
        float floatVal1 = pair.second.floatValue();
        float floatVal2 = pair2.second.floatValue();
        // A larger second score returns 1, which puts it first. Scores 0.4 and 0.9 give 1, so 0.9
        // comes first.
        if (floatVal2 > floatVal1) {
            return 1;
        }
        // Equal scores give 0. If either score is NaN, both comparisons are false, so it also
        // gives 0.
        return floatVal1 > floatVal2 ? -1 : 0;
    }
}
