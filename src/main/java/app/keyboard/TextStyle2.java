/*
 * Immutable value bundling text, font, size, alignment, tracking, line height, baseline shift,
 * fill and stroke colors, stroke width and stroke order.
 */
package app.keyboard;

public class TextStyle2 {

  public final String text;
  public final String fontName;
  public final float textSize;
  public final TextAlignment alignment;
  public final int tracking;
  public final float lineHeight;
  public final float baselineShift;
  public final int color;
  public final int strokeColor;
  public final float strokeWidth;
  public final boolean strokeOverFill;

  public TextStyle2(
      String text,
      String fontName,
      float size,
      TextAlignment alignment,
      int tracking,
      float lineHeight,
      float baselineShift,
      int color,
      int strokeColor,
      float strokeWidth,
      boolean strokeOverFill) {
    this.text = text;
    this.fontName = fontName;
    textSize = size;
    this.alignment = alignment;
    this.tracking = tracking;
    this.lineHeight = lineHeight;
    this.baselineShift = baselineShift;
    this.color = color;
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
    this.strokeOverFill = strokeOverFill;
  }

  /**
   * Mixes text, font, size, alignment ordinal, tracking, line height bits and color with
   * multiplier 31; baselineShift, strokeColor, strokeWidth and strokeOverFill do not affect the
   * hash.
   */
  @Override
  public int hashCode() {
    // text and fontName must be non-null, or this throws NullPointerException.
    int hash = text.hashCode();
    hash = 31 * hash + fontName.hashCode();
    // The size is added as a float and the sum truncated, e.g. hash 10 with size 12.5 gives (int)
    // 322.5 = 322.
    hash = (int) (31 * hash + textSize);
    hash = 31 * hash + alignment.ordinal();
    hash = 31 * hash + tracking;
    // The raw int bits widen to long with sign extension, so for a negative lineHeight the high
    // half is all ones and the fold flips the low bits.
    long lineHeightBits = Float.floatToRawIntBits(lineHeight);
    hash = 31 * hash + (int) (lineHeightBits ^ (lineHeightBits >>> 32));
    hash = 31 * hash + color;
    return hash;
  }
}
