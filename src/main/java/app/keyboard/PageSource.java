package app.keyboard;

/** Gives the pages (grids of keys) a paged keyboard shows, the first page holding recent keys. */
public interface PageSource {
    /** The grid of the given category and page within it. */
    SuggestionGrid getGrid(int category, int page);

    SuggestionGrid getPageGrid(int position);

    int getPageCount();

    int getPrimaryPageId();

    boolean isPrimaryPageShown();
}
