/*
 * Runs a fade state machine over one view. The constructor preloads fade-out and fade-in
 * animations keyed by PanelState, all sharing one listener. show and fadeWithOffset both go
 * through applyFade, which acts only on a visible view. From VISIBLE it either starts the
 * fading-out animation or an immediate fade-out that jumps to HIDDEN, and then always reschedules
 * hideRunnable. reset cancels the pending runnable, clears the animation and returns to VISIBLE.
 * Every state change passes through setState, and the static accessors expose view, current
 * animation and state to code holding an instance.
 */
package app.keyboard;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.runtime2.R;

import java.util.HashMap;

public class StripAnimator implements ProgressListener {
	public View view;
	/**
	 * Starts as VISIBLE and changes only through setState.
	 */
	public PanelState state;
	/**
	 * Only FADING_OUT and FADING_IN get entries, so currentAnimation returns null in VISIBLE and
	 * HIDDEN.
	 */
	public HashMap<PanelState, Animation> animations;
	public Animation.AnimationListener animationListener;
	/**
	 * Posted on the view with a delay; every scheduling removes earlier posts first, so at most
	 * one is pending.
	 */
	public Runnable hideRunnable;

	public static View viewOf(StripAnimator animator) {
		return animator.view;
	}

	public static Animation animationOf(StripAnimator animator) {
		return animator.currentAnimation();
	}

	public static PanelState stateOf(StripAnimator animator) {
		return animator.state;
	}

	public static void applyState(StripAnimator animator, PanelState state) {
		animator.setState(state);
	}

	public StripAnimator(View view) {
		// Listener and runnable are created with this instance before the loop below attaches the
		// listener to each preloaded animation.
		this.animationListener = new AnimationEndListener(this);
		this.hideRunnable = new ViewAnimationTask(this);
		this.view = view;
		this.state = PanelState.VISIBLE;
		this.animations = new HashMap<>();
		PanelState[] states = PanelState.values();
		Context context = view.getContext();
		for (PanelState state : states) {
			Animation animation = null;
			switch (state) {
				case VISIBLE:
					break;
				case HIDDEN:
					break;
				case FADING_OUT:
					animation = AnimationUtils.loadAnimation(context, R.anim.suggestion_strip_fadeout);
					break;
				case FADING_IN:
					animation = AnimationUtils.loadAnimation(context, R.anim.suggestion_strip_fadein);
					break;
				default:
					break;
			}
			// VISIBLE and HIDDEN load nothing and so get no map entry.
			if (animation != null) {
				animation.setAnimationListener(this.animationListener);
				this.animations.put(state, animation);
			}
		}
	}

	public boolean fadeWithOffset(float offset) {
		// Uses the pre-fade-in delay resource as the hide delay, while show uses the initial-delay
		// resource.
		return applyFade(offset, this.view.getContext().getResources().getInteger(R.integer.suggestion_strip_pre_fadein_delay));
	}

	private boolean applyFade(float offset, int offset2) {
		// An invisible view gets no log, no state change and no scheduling; show reacts to this
		// false result by calling reset.
		if (this.view.getVisibility() != View.VISIBLE) {
			return false;
		}
		// decode the obfuscated log text
		short formatKey = (short) (Entropy.getIdentityHash() ^ 0x4e91);
		int[] formatChars = new int["".length()];
		CodePointReader formatReader = new CodePointReader("");
		int formatLength = 0;
		while (formatReader.hasNext()) {
			int codePoint = formatReader.next();
			CharCodec codec = CharCodec.of(codePoint);
			formatChars[formatLength] = codec.fromValue(codec.toValue(codePoint) - (formatKey ^ formatLength));
			formatLength++;
		}
		String message = String.format(new String(formatChars, 0, formatLength), this.state, Float.valueOf(offset));
		short tagKey = (short) (SeedProvider.getSeed() ^ 0x5fe0);
		short tagStep = (short) (SeedProvider.getSeed() ^ 0x1e69);
		int[] tagChars = new int["".length()];
		CodePointReader tagReader = new CodePointReader("");
		int tagLength = 0;
		while (tagReader.hasNext()) {
			int codePoint = tagReader.next();
			CharCodec codec = CharCodec.of(codePoint);
			int value = codec.toValue(codePoint);
			short mask = KeyTable.KEYS[tagLength % KeyTable.KEYS.length];
			int shift = tagKey + tagKey + tagLength * tagStep;
			tagChars[tagLength] = codec.fromValue((mask ^ shift) + value);
			tagLength++;
		}
		Logger3.log(new String(tagChars, 0, tagLength), message);
		switch (this.state) {
			case VISIBLE:
				// Offsets from 0 to 1, e.g. 0.5, move to FADING_OUT. setState must run before
				// currentAnimation so the lookup returns the fade-out animation rather than null
				// for VISIBLE.
				if (0.0f <= offset && offset <= 1.0f) {
					setState(PanelState.FADING_OUT);
					this.view.removeCallbacks(this.hideRunnable);
					this.view.startAnimation(currentAnimation());
					break;
				} else {
					// Out-of-range offsets, such as the -1 from show, play a freshly loaded
					// immediate fade-out with no listener attached and set HIDDEN directly.
					this.view.removeCallbacks(this.hideRunnable);
					this.view.startAnimation(AnimationUtils.loadAnimation(this.view.getContext(), R.anim.suggestion_strip_fadeout_immediate));
					setState(PanelState.HIDDEN);
					break;
				}
			// Any state other than VISIBLE starts no animation, but the hide is still rescheduled
			// below.
			default:
				break;
		}
		// The second argument is the postDelayed delay in milliseconds.
		scheduleHide(offset2);
		return true;
	}

	private void setState(PanelState newState) {
		// Null or unchanged states are ignored without logging.
		if (newState != null && !this.state.equals(newState)) {
			// decode the obfuscated log text
			short formatKey = (short) (MersenneTwister.nextInt() ^ 0x6e98);
			int[] formatChars = new int["".length()];
			CodePointReader formatReader = new CodePointReader("");
			int formatLength = 0;
			while (formatReader.hasNext()) {
				int codePoint = formatReader.next();
				CharCodec codec = CharCodec.of(codePoint);
				formatChars[formatLength] = codec.fromValue(formatKey + formatLength + codec.toValue(codePoint));
				formatLength++;
			}
			String message = String.format(new String(formatChars, 0, formatLength), this.state, newState);
			short tagKey = (short) (SeedRandom.getSeed() ^ 0xffffd7b9);
			int[] tagChars = new int["".length()];
			CodePointReader tagReader = new CodePointReader("");
			int tagLength = 0;
			while (tagReader.hasNext()) {
				int codePoint = tagReader.next();
				CharCodec codec = CharCodec.of(codePoint);
				int value = codec.toValue(codePoint);
				tagChars[tagLength] = codec.fromValue(tagKey + tagKey + tagKey + tagLength + value);
				tagLength++;
			}
			Logger3.log(new String(tagChars, 0, tagLength), message);
			this.state = newState;
		}
	}

	public PanelState getState() {
		return this.state;
	}

	private Animation currentAnimation() {
		return this.animations.get(this.state);
	}

	private void scheduleHide(int offset) {
		String message = String.format(ZipUtils.decodeSimple("", (short) (RandomSource.seedInt() ^ 0x16af), (short) (RandomSource.seedInt() ^ 0x48a8)), this.state);
		Logger3.log(ReflectionHelper.decodeStringWithKeys("", (short) (RandomSource.seedInt() ^ 0x7b7f), (short) (RandomSource.seedInt() ^ 0x395c)), message);
		// Removing first means repeated calls push the pending run back instead of stacking
		// several.
		this.view.removeCallbacks(this.hideRunnable);
		this.view.postDelayed(this.hideRunnable, offset);
	}

	public void show() {
		int initialDelay = this.view.getContext().getResources().getInteger(R.integer.suggestion_strip_pre_fadein_delay_initial);
		// The -1 offset always takes the immediate path when the strip is VISIBLE.
		if (!applyFade(-1.0f, initialDelay)) {
			reset();
		}
	}

	public void reset() {
		// Clearing the animation and the pending runnable before the state change keeps a queued
		// hide from firing after the reset.
		this.view.setAnimation(null);
		this.view.removeCallbacks(this.hideRunnable);
		setState(PanelState.VISIBLE);
	}
}
