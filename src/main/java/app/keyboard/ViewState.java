/*
 * Mutable holder of enabled, visible and selected flags plus an integer state.
 */
package app.keyboard;

public final class ViewState {

    public boolean enabled;

    public int state;

    public boolean visible;

    public boolean selected;
}
