/*
 * Contract with two no-argument callbacks, onStart and onStop, for start and stop events.
 */
package app.keyboard;

public interface LifecycleListener {
    void onStart();

    void onStop();
}
