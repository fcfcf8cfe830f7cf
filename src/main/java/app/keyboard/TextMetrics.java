/*
 * Caches single-character text bounds measured by Paint, keyed by the character, the text size
 * truncated to int, and which of three stock typefaces is set. getCharHeight and getCharWidth each
 * lock their own SparseArray, and that lock also guards the shared Rect they measure into.
 * getStringWidth measures whole strings without caching, locking its own Rect.
 */
package app.keyboard;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * Static class to cache Paint text height/width measurements, so that repeated
 * Paint.getTextBounds calls for the same character, size and typeface are avoided.
 */
public final class TextMetrics {
  public static final char[] letterMChars = new char[] {'M'};
  public static final char[] digitEightChars = new char[] { '8' };
  /**
   * Maps cacheKey results to measured heights; entries are only added, never removed.
   */
  public static final SparseArray<Float> heightCache = new SparseArray<>();
  public static final Rect tempHeightBounds = new Rect();
  public static final SparseArray<Float> widthCache = new SparseArray<>();
  public static final Rect tempWidthBounds = new Rect();
  public static final Rect tempStringBounds = new Rect();

  /**
   * Returns the height of the first character of the buffer, cached per character, size
   * and typeface.
   */
  public static float getCharHeight(char[] textBuf, Paint paint) {
    // Only textBuf[0] is measured, so an empty array throws ArrayIndexOutOfBoundsException here.
    final int cacheKey = cacheKey(textBuf[0], paint);
    synchronized(heightCache) {
      final Float cacheResult = heightCache.get(cacheKey);
      if (cacheResult != null) {
        return cacheResult.floatValue();
      }
      // tempHeightBounds is shared, and the surrounding lock keeps concurrent callers from
      // overwriting it between measuring and reading.
      paint.getTextBounds(textBuf, 0, 1, tempHeightBounds);
        final float result = tempHeightBounds.height();
      heightCache.put(cacheKey, result);
      return result;
    }
  }

  /**
   * Returns the width of the first character of the buffer, cached per character, size
   * and typeface.
   */
  public static float getCharWidth(char[] textBuf, Paint paint) {
    final int cacheKey = cacheKey(textBuf[0], paint);
    synchronized(widthCache) {
      final Float cacheResult = widthCache.get(cacheKey);
      if (cacheResult != null) {
        return cacheResult.floatValue();
      }
      paint.getTextBounds(textBuf, 0, 1, tempWidthBounds);
      final float result = tempWidthBounds.width();
      widthCache.put(cacheKey, result);
      return result;
    }
  }

  public static int cacheKey(final char textChar, final Paint paint) {
    int fontSize = (int) paint.getTextSize();
    final Typeface type = paint.getTypeface();
    // The character is shifted left 15 bits, then 0x1000 is added for bold and 0x2000 for
    // monospace, plus the size; e.g. 'M' (77) at size 42 bold gives 2523136 + 4096 + 42 = 2527274.
    int result = textChar << 15;
    if(type == Typeface.DEFAULT) {
      result += fontSize;
    } else if (type == Typeface.DEFAULT_BOLD) {
      result += 0x1000;
      result += fontSize;
    } else if (type == Typeface.MONOSPACE) {
      result += 0x2000;
      result += fontSize;
    }
    else result += fontSize;
    return result;
  }

  public static float getMHeight(Paint paint) { return getCharHeight(letterMChars, paint); }
  public static float getMWidth(Paint paint) { return getCharWidth(letterMChars, paint); }
  /**
   * The width of '8' stands for digit width.
   */
  public static float getDigitWidth(Paint paint) {
    return getCharWidth(digitEightChars, paint);
  }

  public static float getStringWidth(String text, Paint paint) {
    // No caching here; the lock only guards the shared tempStringBounds.
    synchronized(tempStringBounds) {
      paint.getTextBounds(text, 0, text.length(), tempStringBounds);
      return tempStringBounds.width();
    }
  }
}
