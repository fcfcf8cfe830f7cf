/*
 * Copies a fixed set of text-styling values from a TypedArray into immutable public fields.
 * fromAttributes first checks the array's present indexes against relevantIndexSet and only then
 * calls the constructor. The constructor reads each value by a fixed integer index, through
 * AttributeReader helpers or TypedArray.getColor.
 */
package app.keyboard;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.SparseIntArray;

public final class FontAttributes {

	public static final int[] relevantIndexes = {

	};

	/**
	 * Used as an int set: a stored value of 1 marks membership, and lookups pass a default of 0 so
	 * absent indexes read as 0.
	 */
	public static final SparseIntArray relevantIndexSet = new SparseIntArray();

	static {
		for (int index : relevantIndexes) {
			relevantIndexSet.put(index, 1);
		}
	}

	// Returns null when none of the relevant attributes is set.
	public static FontAttributes fromAttributes(final TypedArray attrs) {
		// Walks only the indexes actually present in attrs via getIndexCount and getIndex, and
		// returns on the first one found in the set.
		for (int index = 0, count = attrs.getIndexCount(); index < count; ++index) {
			if (relevantIndexSet.get(attrs.getIndex(index), 0) != 0) {
				return new FontAttributes(attrs);
			}
		}
		return null;
	}

	public FontAttributes(final TypedArray attrs) {
		// With no value at index 28 the typeface stays null instead of getting a default;
		// otherwise the stored int is passed to Typeface.defaultFromStyle.
		this.typeface = attrs.hasValue(28) ? Typeface.defaultFromStyle(
				attrs.getInt(28, 0)
		) : null;
		this.minTextSize = AttributeReader.getFraction(attrs, 17);
		this.minTextSizeType = AttributeReader.getDimensionPixelSize(attrs, 17);
		this.textSize = AttributeReader.getFraction(attrs, 15);
		this.maxTextSizeType = AttributeReader.getDimensionPixelSize(attrs, 15);
		this.maxTextSize = AttributeReader.getFraction(attrs, 16);
		this.shadowRadius = AttributeReader.getFraction(attrs, 11);
		this.letterSpacing = AttributeReader.getFraction(attrs, 22);
		this.lineHeight = AttributeReader.getFraction(attrs, 8);
		this.fontFeatures = AttributeReader.getFraction(attrs, 19);
		// Each color falls back to 0 when absent, so an unset color cannot be told apart from one
		// explicitly set to 0.
		this.textColor = attrs.getColor(25, 0);
		this.shadowColor = attrs.getColor(26, 0);
		this.highlightColor = attrs.getColor(27, 0);
		this.linkColor = attrs.getColor(3, 0);
		this.hintColor = attrs.getColor(10, 0);
		this.backgroundColor = attrs.getColor(6, 0);
		this.outlineColor = attrs.getColor(21, 0);
		this.strokeColor = attrs.getColor(20, 0);
		this.underlineColor = attrs.getColor(18, 0);

		// The padding fields pass an explicit 0f fallback, unlike the getFraction calls above,
		// which take no fallback argument.
		this.paddingStart = AttributeReader.getFractionOr(attrs, 9, 0f);
		this.paddingEnd = AttributeReader.getFractionOr(attrs, 14, 0f);
		this.paddingTop = AttributeReader.getFractionOr(attrs, 7, 0f);
	}

	public final Typeface typeface;
	public final float minTextSize;
	public final float maxTextSize;
	public final float textSize;
	public final int minTextSizeType;
	public final int maxTextSizeType;

	public final float paddingTop;
	public final float paddingStart;
	public final float paddingEnd;
	public final float shadowRadius;

	public final float letterSpacing;
	public final float lineHeight;
	public final float fontFeatures;

	public final int textColor;
	public final int shadowColor;
	public final int highlightColor;
	public final int linkColor;
	public final int hintColor;
	public final int backgroundColor;
	public final int outlineColor;
	public final int underlineColor;
	public final int strokeColor;
}
