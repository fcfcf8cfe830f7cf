/*
 * Callback with a single method, onError, that receives an Exception.
 */
package app.keyboard;

public interface ErrorCallback {
    void onError(Exception error);
}
