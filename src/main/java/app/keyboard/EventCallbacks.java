/*
 * Callback contract for reset, selection, handle, item and index events, plus createHandle, which
 * builds a MoreKeysPanelListener for a given point and item.
 */
package app.keyboard;

public interface EventCallbacks {
    void onReset();
    void onSelectionCleared(Bounds2 selectionBounds, boolean hasSelection);
    void onSelectionChanged(Bounds2 selectionBounds, boolean hasSelection);
    void onHandleReleased(RecyclerItem item);
    void onItemChanged(RecyclerItem item, boolean changed);
    void onIndexChanged(int index);

    MoreKeysPanelListener createHandle(Bounds2 point, RecyclerItem item);
}
