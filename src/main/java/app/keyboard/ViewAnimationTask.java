package app.keyboard;

public class ViewAnimationTask implements Runnable {
    public final StripAnimator owner;

    public ViewAnimationTask(StripAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (StripAnimator.stateOf(owner)) {
            case IDLE:
            case WAITING:
                StripAnimator.applyState(owner, PanelState.ANIMATING);
                StripAnimator.viewOf(owner).startAnimation(StripAnimator.animationOf(owner));
                return;
        }
    }
}
