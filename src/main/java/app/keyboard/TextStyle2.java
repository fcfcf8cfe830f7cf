package app.keyboard;

public class TextStyle2 {

  public final String familyName;
  public final String styleName;
  public final float textSize;
  public final TextAlignment alignment;
  public final int maxLines;
  public final float letterSpacing;
  public final float lineSpacing;
  public final int color;
  public final int backgroundColor;
  public final float alpha;
  public final boolean underlined;

  public TextStyle2(
      String familyName,
      String styleName,
      float size,
      TextAlignment alignment,
      int maxLines,
      float letterSpacing,
      float lineSpacing,
      int color,
      int backgroundColor,
      float alpha,
      boolean underlined) {
    this.familyName = familyName;
    this.styleName = styleName;
    textSize = size;
    this.alignment = alignment;
    this.maxLines = maxLines;
    this.letterSpacing = letterSpacing;
    this.lineSpacing = lineSpacing;
    this.color = color;
    this.backgroundColor = backgroundColor;
    this.alpha = alpha;
    this.underlined = underlined;
  }

  @Override
  public int hashCode() {
    int hash = familyName.hashCode();
    hash = 31 * hash + styleName.hashCode();
    hash = (int) (31 * hash + textSize);
    hash = 31 * hash + alignment.ordinal();
    hash = 31 * hash + maxLines;
    long letterSpacingBits = Float.floatToRawIntBits(letterSpacing);
    hash = 31 * hash + (int) (letterSpacingBits ^ (letterSpacingBits >>> 32));
    hash = 31 * hash + color;
    return hash;
  }
}
