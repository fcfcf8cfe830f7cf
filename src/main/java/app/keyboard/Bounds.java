package app.keyboard;

public final class Bounds {

    /**
     * Accepts the values but keeps none of them.
     */
    public Bounds(int corridorWidth, int correctionXBounds,
            int correctionYBounds, int totalTime, int minimumTimeSinceDown) {
    }
}
