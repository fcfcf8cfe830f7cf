/*
 * Tree node that draws itself with a transform and alpha, and writes its bounds into a
 * caller-supplied RectF.
 */
package app.keyboard;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface Renderable extends TreeNode {
  void draw(Canvas canvas, Matrix matrix, int alpha);

  void getBounds(RectF bounds, Matrix matrix, boolean includeParents);
}
