package app.keyboard;

/**
 * Told the outcome of a yes/no request (e.g. whether the asked permissions were granted).
 */
public interface BooleanCallback {
    void onToggled(boolean state);
}
