package app.keyboard;

import java.util.List;

/** A content of a layer's tree (shape, group, path, stroke). */
public interface TreeNode {
    String getName();

    /** Hands it the contents listed after it in its group (and after its group in the parents) and those listed before it. */
    void connect(List<TreeNode> contentsAfter, List<TreeNode> contentsBefore);
}
