/*
 * Callbacks a list host makes for item events: binding a holder, reset and clear, clicks and long
 * clicks, and item change, add, remove and move. It also includes a canDrop query.
 */
package app.keyboard;

public interface ItemCallback {

    boolean canDrop();

    void onBind(Bounds2 holder);

    void onReset();

    void onClear();

    void onItemClick(RecyclerItem item);

    void onItemChanged(RecyclerItem item, int action);

    void onItemAdded(RecyclerItem item);

    void onItemRemoved(RecyclerItem item);

    void onItemMoved(RecyclerItem from, int srcPosition, int dstPosition);

    void onItemLongClick(RecyclerItem item);

}
