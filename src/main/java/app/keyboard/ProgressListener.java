package app.keyboard;

/** Told how far the pager has scrolled between two pages. */
public interface ProgressListener {
    boolean fadeWithOffset(float positionOffset);
}
