package app.keyboard;

/**
 * Combines several flags into a single readiness state. The state is never
 * ready while touch exploration is active.
 */
public final class ReadinessState {

    public boolean visible;
    public boolean attached;
    public boolean suspended;
    public boolean enabled;

    /**
     * For internal use only. Updates the ready state.
     */
    private void refresh() {

        this.enabled = (
            this.visible && this.suspended && this.attached
            && !AccessibilityHelper.getInstance().isTouchExplorationActive()
        );

    }

    public void setVisible(boolean visible) {

        this.visible = visible;
        refresh();

    }

    public void setAttached(boolean attached) {

        this.attached = attached;
        refresh();

    }

    /**
     * Stores the inverse of the given flag.
     */
    public void setSuspended(boolean suspended) {

        this.suspended = !suspended;
        refresh();

    }

    /**
     * Returns the last computed ready state.
     */
    public boolean isReady() {

        return this.enabled;

    }

}
