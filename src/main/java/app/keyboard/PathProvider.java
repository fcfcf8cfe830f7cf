/*
 * A tree node that can also supply an android.graphics.Path.
 */
package app.keyboard;

import android.graphics.Path;

public interface PathProvider extends TreeNode {
  Path getPath();
}
