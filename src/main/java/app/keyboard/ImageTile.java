package app.keyboard;

import android.graphics.Bitmap;

/** Tile with a size, a label, a description and an optional icon bitmap. */
public class ImageTile {
  public final int width;
  public final int height;
  public final String label;
  public final String description;
  // Set later through setIcon.
  public Bitmap icon;

  public ImageTile(int width, int height, String label, String description, String icon) {
    this.width = width;
    this.height = height;
    this.label = label;
    this.description = description;
  }

  /**
   * Width of the tile.
   */
  public int getWidth() {
    return width;
  }

  /**
   * Height of the tile.
   */
  public int getHeight() {
    return height;
  }

  /**
   * Label text on the tile.
   */
  public String getLabel() {
    return label;
  }

  /**
   * Description text of the tile.
   */
  public String getDescription() {
    return description;
  }

  /**
   * Icon bitmap.
   */
  public Bitmap getIcon() {
    return icon;
  }

  /**
   * Set icon bitmap.
   */
  public void setIcon(Bitmap icon) {
    this.icon = icon;
  }
}
