package app.keyboard;

/** Told how far the pager has scrolled between two pages. */
public interface ProgressListener {
    void onProgress(int position, float positionOffset);
}
