package app.keyboard;

/** Broadcast work of {@link DefaultsReceiver}: applies the keyboard services' current state again. */
public final class BroadcastTask {
    private BroadcastTask() {
    }

    public static void run() {
        KeyboardServices services = KeyboardServices.getInstance();
        if (services != null) {
            services.applyState(services.currentState());
        }
    }
}
