/*
 * Animator listener that, when an animation starts, asks its TransitionHost to apply the stored
 * transition state to the target bounds, passing false as the third argument. The other callbacks
 * keep AnimatorListenerAdapter's empty defaults.
 */
package app.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class TransitionStartListener extends AnimatorListenerAdapter {
    public final TransitionHost owner;
    public final Bounds2 target;
    public final TransitionState layoutChange;

    public TransitionStartListener(TransitionHost owner, Bounds2 target, TransitionState layoutChange) {
        this.owner = owner;
        this.target = target;
        this.layoutChange = layoutChange;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.owner.applyTransition(this.target, this.layoutChange, false);
    }
}
