/*
 * A static listener list: register adds to it, and onSettingsChanged passes the reloaded
 * FeedbackSettings to each listener in registration order.
 */
package app.keyboard;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the registered listeners when the cached settings values were reloaded. */
public final class SettingsObserver {
    public interface Listener {
        void onSettingsChanged(FeedbackSettings settings);
    }

    /**
     * Copy-on-write, so a notification walks a snapshot while other threads register; a listener
     * added twice is called twice.
     */
    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private SettingsObserver() {
    }

    public static void register(Listener listener) {
        listeners.add(listener);
    }

    public static void onSettingsChanged(FeedbackSettings settings) {
        for (Listener listener : listeners) {
            listener.onSettingsChanged(settings);
        }
    }
}
