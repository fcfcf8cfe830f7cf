/*
 * Relays content-listener events to a ListenerDelegate. Start always reaches the delegate's
 * handleStart. Update and end reach the delegate's current listener only when one is set;
 * otherwise they are dropped.
 */
package app.keyboard;

public class ForwardingListener implements ContentListener {
    public final ListenerDelegate target;

    public ForwardingListener(ListenerDelegate listenerDelegate) {
        this.target = listenerDelegate;
    }

    @Override
    public void onStart() {
        this.target.handleStart();
    }

    @Override
    public void onUpdate(MoreKeysPanelListener panel) {
        if (ListenerDelegate.getListener(this.target) != null) {
            ListenerDelegate.getListener(this.target).onUpdate(panel);
        }
    }

    @Override
    public void onEnd() {
        if (ListenerDelegate.getListener(this.target) != null) {
            ListenerDelegate.getListener(this.target).onEnd();
        }
    }
}
