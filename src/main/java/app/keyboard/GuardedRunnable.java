/*
 * Runs the wrapped action only while the target reports a host, marking the target active just
 * before the action runs.
 */
package app.keyboard;

public class GuardedRunnable implements Runnable {
    public final DictionaryHolder2 target;
    public final Runnable action;

    public GuardedRunnable(DictionaryHolder2 target, Runnable action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        // With no host, neither setActive nor the action runs.
        if (target.getHost() == null) return;
        target.setActive(true);
        action.run();
    }
}
