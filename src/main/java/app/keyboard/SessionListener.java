/*
 * Adds each written suggestion to the owner's collector and notifies the owner after every
 * addition, then once more when writing finishes.
 */
package app.keyboard;

public class SessionListener extends ValueWriter {
    public final ListenerDelegate owner;
    public SessionListener(ListenerDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void writeValue(Suggestion suggestion) {
        owner.collector.add(suggestion);
        owner.notifyChanged();
    }

    @Override
    public void onDone() {
        owner.notifyChanged();
    }
}
