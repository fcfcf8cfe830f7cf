package app.keyboard;

/**
 * Holds fixed progress parameters together with a running maximum and
 * done, cancelled and dirty flags.
 */
public class ProgressState {

    public final FeedbackSettings source;
    public final Segment config;
    public final long timeMillis;
    public final int startIndex;
    public final int endIndex;

    public int maxIndex = 0;
    public boolean done = false;
    public boolean cancelled = false;
    public boolean dirty = false;

    public ProgressState(FeedbackSettings source, Segment config, long timeMillis, int startIndex,
                         int endIndex) {

        this.source = source;
        this.config = config;
        this.timeMillis = timeMillis;
        this.startIndex = startIndex;
        this.endIndex = endIndex;

    }

    public void updateMax(int newObserved) {

        maxIndex = Math.max(maxIndex, newObserved);

    }

    public int getMaxIndex() {

        return maxIndex;

    }

    public void markDone() {

        done = true;

    }

    public boolean isDone() {

        return done;

    }

    public void markCancelled() {

        cancelled = true;

    }

    public boolean isCancelled() {

        return cancelled;

    }

    public void markDirty() {

        dirty = true;

    }

    public boolean isDirty() {

        return dirty;

    }

}
