package app.keyboard;

import java.util.List;

/** A content of a layer's tree (shape, group, path, stroke). */
public interface TreeNode {
    String getName();

    void connect(List<TreeNode> contentsBefore, List<TreeNode> contentsAfter);
}
