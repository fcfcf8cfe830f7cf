package app.keyboard;

import android.graphics.Bitmap;

/** Supplies the bitmap of an image tile that has none loaded yet. */
public interface BitmapFetcher {
    Bitmap fetchBitmap(ImageTile tile);
}
