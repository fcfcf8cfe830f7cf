package app.keyboard;

import java.util.ListIterator;

/** A content that changes the contents before it in its group (e.g. merges or repeats them). */
public interface ListVisitor {
    void visit(ListIterator<TreeNode> contents);
}
