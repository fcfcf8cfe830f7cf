/*
 * Listens to an Animation that belongs to a StripAnimator. When the animation ends, it moves the
 * owner from a fading state to its settled state through StripAnimator's static helpers. Start and
 * repeat events do nothing.
 */
package app.keyboard;

import android.view.animation.Animation;

/**
 * StripAnimator 内部动画生命周期监听器.
 */
public class AnimationEndListener implements Animation.AnimationListener {

    public final StripAnimator owner;

    public AnimationEndListener(StripAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The state is read when the animation ends. If the owner is neither fading in nor fading
        // out at that point, the default branch leaves it as it is.
        switch (StripAnimator.stateOf(owner)) {
            case FADING_IN:
                StripAnimator.applyState(owner, PanelState.VISIBLE);
                break;
            case FADING_OUT:
                StripAnimator.applyState(owner, PanelState.HIDDEN);
                break;
            default:
                break;
        }
    }
}
