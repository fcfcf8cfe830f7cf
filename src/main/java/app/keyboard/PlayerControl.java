package app.keyboard;

/**
 * Player contract: query playing and prepared state, release, and seek to a position.
 */
public interface PlayerControl {
    boolean isPlaying();

    boolean isPrepared();

    void release();

    void seekTo(long position);
}
