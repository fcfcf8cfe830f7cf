/*
 * Forwards each animator frame to the controller's root layer, copying the controller animator's
 * current value into that layer's progress whenever a root layer exists.
 */
package app.keyboard;

import android.animation.ValueAnimator;

public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final Controller owner;
	
	public AnimationUpdateListener(Controller controller) {
		this.owner = controller;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		if(Controller.getRootLayer(owner) != null)
			Controller.getRootLayer(owner).setProgress(Controller.getAnimator(owner).getCurrentValue());
	}

}
