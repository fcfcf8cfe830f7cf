package app.keyboard;

import android.graphics.Typeface;

/** Hands an animation's text its fonts: a ready typeface, or the asset path of a font family. */
public interface FontLoader {
    Typeface fetchFont(String fontFamily);

    String getFontPath(String fontFamily);
}
