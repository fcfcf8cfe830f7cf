/*
 * Reads four shape settings from a TypedArray at fixed indexes, with defaults of 0 for spacing and
 * size and 4 for count.
 */
package app.keyboard;

import android.content.res.TypedArray;

public final class ShapeAttributes {
  public final double spacing;
  public final double angle;
  public final double size;
  public final int count;

  public ShapeAttributes(TypedArray source) {
    spacing = source.getDimension(30, 0);
    final int seed = source.getInteger(27, 0);
    // A value of zero or less falls back to 15 degrees. For example, 0 gives about 0.2618 radians
    // and 30 gives about 0.5236.
    angle = seed <= 0 ? Math.toRadians(15) : Math.toRadians(seed);
    size = source.getDimension(28, 0);
    count = source.getInteger(29, 4);
  }
}
