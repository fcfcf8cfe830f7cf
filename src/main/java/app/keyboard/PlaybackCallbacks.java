package app.keyboard;

/**
 * Playback callbacks for prepare, release, and play or seek events carrying an Animator2 and time.
 */
public interface PlaybackCallbacks {
    void onPlayAt(Animator2 animator, long time);

    void onPrepare();

    void onRelease();

    void onSeekTo(Animator2 animator, long time);
}
