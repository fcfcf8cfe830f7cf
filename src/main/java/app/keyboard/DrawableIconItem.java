/*
 * Layer item that returns its fixed drawable at alpha 128 of 255.
 */
package app.keyboard;

import android.graphics.drawable.Drawable;

/**
 * An item that shows a provided drawable at half opacity.
 */
public final class DrawableIconItem extends StyleLayer {
	public final Drawable drawable;

	public DrawableIconItem(WordTracker controller, Drawable drawable, int minLength, int maxLength, int minWords, int maxWords) {
		super(controller, minLength, maxLength, minWords, maxWords);
		this.drawable = drawable;
	}

	@Override
	public Drawable getDrawable(DrawableArray drawables, int priority) {
		// The alpha is set on the drawable instance itself, so any other holder of that instance
		// also sees 128.
		drawable.setAlpha(128);
		return drawable;
	}
}
