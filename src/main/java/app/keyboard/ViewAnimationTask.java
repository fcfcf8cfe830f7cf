/*
 * Starts the owner's fade-in: only when its state is HIDDEN or FADING_OUT is the state set to
 * FADING_IN and the animation started on its view; other states are left alone.
 */
package app.keyboard;

public class ViewAnimationTask implements Runnable {
    public final StripAnimator owner;

    public ViewAnimationTask(StripAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (StripAnimator.stateOf(owner)) {
            case HIDDEN:
            case FADING_OUT:
                StripAnimator.applyState(owner, PanelState.FADING_IN);
                StripAnimator.viewOf(owner).startAnimation(StripAnimator.animationOf(owner));
                return;
        }
    }
}
