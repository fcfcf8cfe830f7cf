package app.keyboard;

/**
 * Thresholds of gesture stroke detection; distances are in key widths, times in milliseconds.
 */
public final class StyleAttributes {
    public static final StyleAttributes DEFAULT = new StyleAttributes();

    /** Time after fast typing during which no gesture starts. */
    public int gestureDelay = 350;
    /** Speed (key widths a second) above which a move counts as fast. */
    public float scale = 1.5f;
    /** Time over which the dynamic thresholds decay. */
    public int holdDuration = 450;
    /** Dynamic time threshold, from and to. */
    public int fadeDuration = 300;
    public int sampleCount = 20;
    /** Dynamic distance threshold, from and to. */
    public float threshold = 6.0f;
    public float ratio = 0.35f;
    /** Minimum distance between two sampled points. */
    public float fraction = 1.0f / 6.0f;
    /** Minimum time and speed of a stroke to be recognized. */
    public int delayMillis = 100;
    public float sensitivity = 5.5f;
}
